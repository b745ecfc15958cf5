/*
 * Loads one sub-account's details. loadSubAccount shows loading and runs SubAccountTask for the
 * given id through TaskRunner. The callback passes the SubAccountInfo to the view, or shows the
 * server message as a toast and reports failure.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.task.SubAccountTask;

/**
 * 子账号详情
 */
public class SubAccountPresenter extends BaseWorkerPresenter<SubAccountPresenter.SubAccountView> {

    public interface SubAccountView {

        void onSubAccountLoaded(SubAccountInfo subAccountInfo);

        void showLoading();

        void onSubAccountFailed();
    }

    public SubAccountPresenter(SubAccountView view) {
        super(view);
    }

    public void loadSubAccount(final String accountId) {
        // Loading is shown before the request starts.
        mView.showLoading();
        TaskRunner.runTask(new TaskRunner.Task<SubAccountTask>() {
            @Override
            public SubAccountTask call() {
                return new SubAccountTask().requestSubAccount(accountId);
            }
        }, new TaskRunner.Callback<SubAccountTask>() {
            @Override
            public void onResult(SubAccountTask result) {
                if (result != null && result.isSuccess()) {
                    mView.onSubAccountLoaded(result.getSubAccount());
                } else {
                    // Concatenating with "" turns a null message into the text "null" rather than
                    // throwing.
                    ToastUtil.show("" + result.getMessage());
                    mView.onSubAccountFailed();
                }
            }
        });
    }
}
