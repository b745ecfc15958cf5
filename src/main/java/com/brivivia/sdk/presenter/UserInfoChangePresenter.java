/*
 * Relays the USER_INFO_CHANGED broadcast to the view. setupActions subscribes to that action, and
 * handleBroadcast calls onUserInfoChanged when it arrives.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 用户信息变化
 */
public class UserInfoChangePresenter extends BaseWorkerPresenter<UserInfoChangePresenter.UserInfoChangeView> {

    public interface UserInfoChangeView {
        void onUserInfoChanged();
    }

    public UserInfoChangePresenter(UserInfoChangeView view) {
        super(view);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        // super.setupActions runs first, and then this action is appended to the same list.
        actions.add(SDKActions.USER_INFO_CHANGED);
    }
}
