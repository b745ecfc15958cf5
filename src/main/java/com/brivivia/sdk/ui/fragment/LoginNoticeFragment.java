/*
 * Shows the in-progress login screen inside LoginActivity, with a status message and an option
 * that asks the host's presenter to cancel the login. Text passed to setMessage is kept in
 * pendingMessage, so it can arrive before the view exists and is applied once onViewCreated binds
 * messageView.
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
 * 正在登录时的提示页面
 */
public class LoginNoticeFragment extends BaseFragment implements View.OnClickListener {

    public LoginActivity loginActivity;

    /**
     * Holds the latest message until it can be shown; null means none was set yet.
     */
    public String pendingMessage;
    public TextView messageView;
    public TextView actionView;

    public static LoginNoticeFragment newInstance() {
        LoginNoticeFragment fragment = new LoginNoticeFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentLoginLoading;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.messageView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvUsername);
        this.actionView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvChangeAccount);
        this.actionView.setOnClickListener(this);
        // Applies text from a setMessage call made before the view was built, such as one right
        // after newInstance.
        if (this.pendingMessage != null) {
            this.messageView.setText(this.pendingMessage);
        }
        // In limited mode the cancel option is removed from the layout (GONE).
        if (SdkContext.isLimited()) {
            this.actionView.setVisibility(View.GONE);
        } else {
            this.actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this.actionView) {
            this.loginActivity.getPresenter().cancelLogin();
        }
    }

    public void setMessage(String message) {
        this.pendingMessage = message;
        // Before onViewCreated the view is still null, so the text is only stored and shown later.
        if (this.messageView != null) {
            this.messageView.setText(this.pendingMessage);
        }
    }

}
