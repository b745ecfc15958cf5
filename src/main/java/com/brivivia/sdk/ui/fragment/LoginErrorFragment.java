/*
 * Shows the failed-login screen inside LoginActivity: it binds three text views, turns the tips
 * view into a fixed retry prompt, and sends taps to the host's presenter to retry or cancel the
 * login. setMessage needs onViewCreated to have run first.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.activity.LoginActivity;

/**
 * 登录遇到错误时的页面
 */
public class LoginErrorFragment extends BaseFragment implements View.OnClickListener {

    public LoginActivity loginActivity;

    public TextView messageView;
    public TextView retryView;
    public TextView switchView;

    public static LoginErrorFragment newInstance() {
        LoginErrorFragment fragment = new LoginErrorFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentLoginFailed;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a LoginActivity or this cast throws; onClick uses this field.
        this.loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.messageView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvUsername);
        this.retryView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvTips);
        this.switchView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvChangeAccount);

        this.switchView.setOnClickListener(this);
        this.retryView.setOnClickListener(this);

        this.retryView.setText("登录失败，请点击重试");
        // In limited mode the switch-account option is removed (GONE), so only retry is offered.
        if (SdkContext.isLimited()) {
            this.switchView.setVisibility(View.GONE);
        } else {
            this.switchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by comparing identity with the bound views; other views do nothing.
        if (v == this.retryView) {
            loginActivity.getPresenter().retryLogin();
        } else if (v == this.switchView) {
            this.loginActivity.getPresenter().cancelLogin();
        }
    }

    /**
     * Writes straight to messageView and keeps no copy, so call it only after onViewCreated has
     * bound the view.
     */
    public void setMessage(String message) {
        this.messageView.setText(message);
    }

}
