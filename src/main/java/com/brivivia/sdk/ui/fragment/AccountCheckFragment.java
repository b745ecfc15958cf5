/*
 * Auto-login screen. It shows the username from the arguments, masked in the middle, and a few
 * seconds after each resume logs in with the username, token and userid stored in the arguments.
 * The delay runs as a message on a WeakHandler. Pausing the fragment or tapping switch-login
 * removes the message before it fires. createPageConfig deletes the three credential keys once it
 * reads them, so a login starts at most once per set of arguments. When SdkContext.isLimited is
 * true, the switch-login link is hidden.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * 自动登录
 */

public class AccountCheckFragment extends BaseFragment implements View.OnClickListener {

    public TextView resendView, accountView, versionView;
    /**
     * Shown when the arguments hold no username.
     */
    public String username = "错误账号信息";
    public LoginActivity activity;
    /**
     * Created in onViewCreated. onFragmentPause and onFragmentResume use it without a null check,
     * so they rely on the view having been created first.
     */
    public WeakHandler handler = null;

    public static AccountCheckFragment newInstance() {
        AccountCheckFragment fragment = new AccountCheckFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentAutoLogin;
    }


    /**
     * Holds the fragment through a weak reference, so a pending delayed message does not keep it
     * in memory. If the fragment has been collected, the message is dropped. Every message,
     * whatever its what value, triggers createPageConfig.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<AccountCheckFragment> fragment;

        public WeakHandler(AccountCheckFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountCheckFragment fragment = this.fragment.get();
            if (fragment != null) {
                fragment.createPageConfig();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a LoginActivity, or this cast throws.
        activity = ((LoginActivity) getActivity());
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        handler.removeMessages(0);
    }

    @Override
    public void onFragmentResume(boolean first, boolean isShowToUser) {
        super.onFragmentResume(first, isShowToUser);
        handler.removeMessages(0);
        // Pending messages are removed first, so repeated resumes never queue more than one login
        // attempt. The attempt fires 2000 ms after the latest resume.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new WeakHandler(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            username = bundle.getString("username");
            if (username == null) {
                username = "错误账号信息";
            }
        }
        accountView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvAccount);
        resendView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvSwitchLogin);
        versionView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvSdkVersion);

        // Usernames longer than 7 characters keep their first 3 characters and everything from
        // index 7 on. For example "abcdefghijk" becomes "abc****hijk". Names of 7 characters or
        // fewer are shown in full.
        if (username.length() > 7) {
            accountView.setText(username.substring(0, 3) + "****" + username.substring(7));
        } else {
            accountView.setText(username);
        }

        resendView.setOnClickListener(this);
        versionView.setText(SdkContext.getAppContext().getString(ResourceLookup.StringRes.ppxVersionInfoColon) + "3.1.41");

        if (SdkContext.isLimited()) {
            resendView.setVisibility(View.GONE);
        } else {
            resendView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceLookup.Id.ppxTvSwitchLogin) {
            if (handler != null) {
                handler.removeMessages(0);
            }
            // The pending login is cancelled before switching, so it cannot fire after the user
            // has chosen another way to log in.
            activity.switchToPage(16);
        }
    }

    /**
     * 使用参数中的账号信息执行登录
     */
    public final void createPageConfig() {
        Bundle args = getArguments();
        if (args == null) {
            showToast("登录参数错误");
            return;
        }
        // All three keys must be present. If any is missing, the user sees a toast and no login
        // starts.
        if (!args.containsKey("username") || !args.containsKey("token") || !args.containsKey("userid")) {
            showToast("登录参数错误");
            return;
        }
        String username = getArguments().getString("username");
        String token = getArguments().getString("token");
        String userid = getArguments().getString("userid");
        // Removing the keys makes the login run once. A later resume finds the keys gone and shows
        // the error toast instead of logging in again.
        getArguments().remove("username");
        getArguments().remove("token");
        getArguments().remove("userid");

        // The login starts only when onActivityCreated has already stored the host activity.
        if (activity != null) {
            activity.startLoginWithCredentials(username, token, userid);
        }
    }

}
