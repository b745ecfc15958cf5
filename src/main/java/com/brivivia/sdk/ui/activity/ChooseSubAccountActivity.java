/*
 * Shows the logged-in user's avatar, name and sub-accounts so one can be chosen. It also shows a
 * tips banner that leads to an external app. onCreate loads the session user and finishes at once
 * if there is none, so initViews can rely on userInfo and imageLoader being set. The presenter's
 * check reports back through onCheckPassed, which fills the banner via refreshTips. Pressing back
 * logs the session out before closing.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.ExternalAppJumper;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.AccountCheckPresenter;
import com.brivivia.sdk.ui.dialog.TwoButtonDialog;
import com.brivivia.sdk.ui.widget.SubAccountView;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;

import java.util.List;

public class ChooseSubAccountActivity extends BaseSideActivity<AccountCheckPresenter> implements AccountCheckPresenter.AccountCheckView, View.OnClickListener
{
    public UserInfo userInfo;
    public ImageLoader imageLoader;
    public ImageView avatarView;
    public SubAccountView subAccountList;
    public TextView currentAccountName;
    public TextView addAccountButton;
    public AlphaRelativeLayout tipsContainer;
    public TextView tipsTitle;
    public TextView tipsContent;
    public boolean pendingResume;

    @Override
    public int getContentLayoutResId()
    {
        return ResourceLookup.Layout.ppxActivityChooseSubAccount;
    }

    @Override
    public void onCheckPassed()
    {
        refreshTips();
    }

    /**
     * A shield flag of 1 hides the banner, and the true return tells refreshTips to stop.
     * initViews calls it only for the hiding.
     */
    public final boolean hideTipsIfDisabled()
    {
        if (SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1)
        {
            tipsContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public AccountCheckPresenter initPresenter()
    {
        return new AccountCheckPresenter(this);
    }

    public final void initViews()
    {
        avatarView = findViewById(ResourceLookup.Id.ppxIvHead);
        subAccountList = findViewById(ResourceLookup.Id.viewSubAccount);
        currentAccountName = findViewById(ResourceLookup.Id.ppxTvAccount);
        addAccountButton = findViewById(ResourceLookup.Id.ppxTvChangeAccount);
        tipsContainer = findViewById(ResourceLookup.Id.ppxLayoutToApp);
        tipsTitle = findViewById(ResourceLookup.Id.ppxTvAppTitle);
        tipsContent = findViewById(ResourceLookup.Id.ppxTvAppIntro);

        addAccountButton.setOnClickListener(this);
        findViewById(ResourceLookup.Id.ivTitleService).setOnClickListener(this);

        // imageLoader must be created in onCreate before initViews runs, because it is used here
        // without a check.
        imageLoader.display(
            avatarView,
            ResourceLookup.Drawable.ppxIconSdkHead,
            ResourceLookup.Drawable.ppxIconSdkHead,
            userInfo.getUserHeadUrl()
        );

        currentAccountName.setText(userInfo.getUserName());
        List<SubAccountInfo> subAccounts = userInfo.getSubAccountInfos();
        // A null or empty list leaves the SubAccountView as the layout defines it.
        if (subAccounts != null && subAccounts.size() > 0)
        {
            subAccountList.showSubAccounts(subAccounts);
        }

        hideTipsIfDisabled();
        // On a cloud device the add-account button is hidden; otherwise it is shown explicitly.
        if (DeviceHelper.isRunningOnCloud())
        {
            addAccountButton.setVisibility(View.GONE);
        }
        else
        {
            addAccountButton.setVisibility(View.VISIBLE);
        }
    }

    public final void refreshTips()
    {
        if (hideTipsIfDisabled())
        {
            return;
        }

        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The banner shows only when both the recharge and the coupon texts are non-empty. The
        // title is rendered as HTML and the content as plain text.
        boolean hasTips = otherConfigInfo != null
            && !TextUtils.isEmpty(otherConfigInfo.getRechargeTips())
            && !TextUtils.isEmpty(otherConfigInfo.getCouponTips());

        if (hasTips)
        {
            tipsContainer.setVisibility(View.VISIBLE);
            tipsTitle.setText(Html.fromHtml(otherConfigInfo.getRechargeTips()));
            tipsContent.setText(otherConfigInfo.getCouponTips());
            tipsContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Jumps to the app with this page's name path as the source, then records a
                    // tracking event for this page.
                    ExternalAppJumper.jumpToGameApp(JumpInfo.fromLocalSource(getPageNamePath()));
                    EventTracker.trackToBox("小号选择页");
                }
            });
        }
        else
        {
            tipsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Leaving this screen by back ends the session, so no account stays logged in without a
        // chosen sub-account.
        UserSession.logout();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        if (v == addAccountButton)
        {
            new TwoButtonDialog(this).show();
        }
        else if (v.getId() == ResourceLookup.Id.ivTitleService)
        {
            SdkNavigator.openCurrentServiceCenter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader();
        userInfo = UserSession.getUserInfo();
        // Without a session user, the screen cannot be built. It finishes before initViews, which
        // dereferences userInfo.
        if (userInfo == null)
        {
            showNotice("数据有误");
            finish();
            return;
        }

        // Starts the presenter's check; passing it calls onCheckPassed, which may show the tips
        // banner.
        mPresenter.checkAndNotify();
        setTitle("选择小号");
        setPageName("选择小号");
        initViews();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Welfare sync starts on each resume unless pendingResume is set. The flag is cleared
        // after every resume, so one setting skips only a single resume.
        if (!pendingResume)
        {
            SdkCommonUtils.startWelfareSync();
        }
        pendingResume = false;
    }

    @Override
    public boolean hasCloseButton()
    {
        return false;
    }
}
