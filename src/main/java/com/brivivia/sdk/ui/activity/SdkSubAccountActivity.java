/*
 * Shows the sub accounts held in the current UserSession and offers two buttons that open the sell
 * and recycle screens through SdkNavigator. No presenter is used; the title and views are set up
 * in onCreate through setupViews. Both buttons are hidden when the global config's special shield
 * flag equals 1.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.SubAccountView;

import java.util.List;

/**
 * 页面：小号管理
 */
public class SdkSubAccountActivity extends BaseSideTitleActivity implements View.OnClickListener {
    public SubAccountView accountView;
    public Button primaryButton;
    public Button secondaryButton;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkSubAccount;
    }

    @Override
    public BasePresenter initPresenter() {
        // This page uses no presenter; it reads the user session directly.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("小号管理");
        setVersionVisible(false);
        setupViews();
    }

    public final void setupViews() {
        accountView = (SubAccountView) findViewById(ResourceLookup.Id.viewSubAccount);
        primaryButton = (Button) findViewById(ResourceLookup.Id.tvSellSubAccount);
        secondaryButton = (Button) findViewById(ResourceLookup.Id.tvRecycleSubAccount);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);

        // A null or empty sub-account list leaves accountView as inflated, without calling
        // showSubAccounts.
        List<SubAccountInfo> subAccountList = UserSession.getUserInfo().getSubAccountInfos();
        if (subAccountList != null && subAccountList.size() > 0) {
            accountView.showSubAccounts(subAccountList);
        }

        // Only the value 1 hides both buttons; any other value leaves them visible and clickable.
        if (SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1) {
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two stored buttons; clicks from any other
        // view do nothing.
        if (v == primaryButton) {
            SdkNavigator.openSellSubAccount();
        } else if (v == secondaryButton) {
            SdkNavigator.openRecycleSubAccount();
        }
    }
}
