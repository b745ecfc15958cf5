/*
 * Reloads the user state when refreshUserState is called or when a login or logout broadcast
 * arrives. The view is first put into its loading state, then the status request runs in the
 * background handler. A following UI message calls onLoggedIn whenever a view is attached and, if
 * that view is an Activity, still alive.
 */
package com.brivivia.sdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.UserStatusTask;

import java.util.ArrayList;

/**
 * 后台获取用户状态业务处理
 */
public class UserStatePresenter extends BaseWorkerPresenter<UserStatePresenter.UserStateView> {

    public UserStatePresenter(UserStateView userStateView) {
        super(userStateView);
    }

    public void refreshUserState() {
        // With no view attached, nothing is shown and no request is sent, so a broadcast that
        // arrives then has no effect.
        if (mView != null) {
            mView.showLoading();
            sendEmptyBackgroundMessage(MSG_REQUEST_USER_STATE);
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        if (msg.what == MSG_REQUEST_USER_STATE) {
            // The status result is not kept; the UI message is sent once the call returns,
            // whatever it returned.
            new UserStatusTask().requestStatus();
            sendEmptyUiMessage(MSG_USER_STATE_LOADED);
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        // super.handleBroadcast is not called, so the base class does no handling of incoming
        // intents here.
        if (TextUtils.equals(SDKActions.LOGIN_SUCCESS, intent.getAction()) || TextUtils.equals(SDKActions.LOGOUT_SUCCESS, intent.getAction())) {
            refreshUserState();
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        if (msg.what == MSG_USER_STATE_LOADED) {
            // An Activity view that is no longer alive is skipped to avoid touching a finished
            // screen; non-Activity views are called while attached.
            if (mView == null || (mView instanceof Activity && !SdkCommonUtils.isAlive((Activity) mView))) {
                return;
            }
            mView.onLoggedIn();
        }
    }

    @Override
    public void setupActions(ArrayList<String> wantActions) {
        super.setupActions(wantActions);
        wantActions.add(SDKActions.LOGIN_SUCCESS);
        wantActions.add(SDKActions.LOGOUT_SUCCESS);
    }

    public interface UserStateView {
        void showLoading();
        void onLoggedIn();
    }

    private static final int MSG_REQUEST_USER_STATE = 17;
    private static final int MSG_USER_STATE_LOADED = 1;
}
