/*
 * Hands a user-status request to TaskRunner and notifies the view only when a result came back,
 * that result reports success and the view is still alive; any other outcome produces no callback
 * at all.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.UserStatusTask;

public class AccountCheckPresenter extends BaseWorkerPresenter<AccountCheckPresenter.AccountCheckView> {

    public AccountCheckPresenter(AccountCheckView accountCheckView) {
        super(accountCheckView);
    }

    public void checkAndNotify() {
        TaskRunner.runTask(new TaskRunner.Task<UserStatusTask>() {
            @Override
            public UserStatusTask call() {
                // A fresh UserStatusTask is built on each call, and whatever requestStatus returns
                // becomes the result passed to onResult.
                UserStatusTask userStatusTask = new UserStatusTask();
                return userStatusTask.requestStatus();
            }
        }, new TaskRunner.Callback<UserStatusTask>() {
            @Override
            public void onResult(UserStatusTask result) {
                if (result != null && result.isSuccess() && SdkCommonUtils.isAlive(mView)) {
                    mView.onCheckPassed();
                }
            }
        });
    }

    public interface AccountCheckView {
        void onCheckPassed();
    }
}
