/*
 * Forwards USER_INFO_CHANGED broadcasts, such as the one UserAuthPresenter sends after updating
 * the session, to the view as onUserInfoChanged. setupActions adds that action, and
 * handleBroadcast calls the view only while hasActiveView reports an attached, active view.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

public class UserInfoChangePresenter2 extends BasePresenter<UserInfoChangePresenter2.UserInfoChangeView> {

    public UserInfoChangePresenter2(UserInfoChangeView view) {
        super(view);
    }

    public final boolean hasActiveView() {
        return mView != null && mView.isViewActive();
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        // Other actions, or a detached or inactive view, are ignored.
        if (TextUtils.equals(SDKActions.USER_INFO_CHANGED, action) && hasActiveView()) {
            mView.onUserInfoChanged();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.USER_INFO_CHANGED);
    }

    public interface UserInfoChangeView {

        boolean isViewActive();

        void onUserInfoChanged();
    }
}
