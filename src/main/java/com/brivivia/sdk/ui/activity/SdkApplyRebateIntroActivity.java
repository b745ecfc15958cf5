/*
 * Shows the rebate introduction text that the presenter loads, plus a button that opens the rebate
 * main page. onCreate binds the views before calling loadInfo, so showMessage has its text view
 * ready.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.TaskInfoPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 申请返利介绍页面
 */
public class SdkApplyRebateIntroActivity extends BaseSideTitleActivity<TaskInfoPresenter>
        implements TaskInfoPresenter.InfoView, View.OnClickListener {

    public TextView contentView;
    public AlphaButton actionButton;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkRebateIn;
    }

    @Override
    public TaskInfoPresenter initPresenter() {
        return new TaskInfoPresenter(this);
    }

    @Override
    public void showMessage(String message) {
        // An empty or null message leaves the layout's own text in place; otherwise the message is
        // rendered as HTML.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(Html.fromHtml(message));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // The button is the only view wired to this listener, and it always leads to the
            // rebate main page.
            SdkNavigator.openSdkRebateMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("申请返利");
        setVersionVisible(false);

        contentView = (TextView) findViewById(ResourceLookup.Id.ppxTvContent);
        actionButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnApply);

        actionButton.setOnClickListener(this);

        mPresenter.loadInfo();
    }
}
