/*
 * Subscribes to the user-info-changed broadcast and forwards each one to the view as
 * onUserInfoChanged.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 用户信息业务处理
 */
public class UserInfoPresenter2 extends BaseWorkerPresenter<UserInfoPresenter2.UserInfoView> {

    public UserInfoPresenter2(UserInfoView userInfoView) {
        super(userInfoView);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.USER_INFO_CHANGED)) {
            // mView is used here without a null check, so the view must stay attached for as long
            // as this broadcast can arrive.
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface UserInfoView {
        void onUserInfoChanged();
    }
}
