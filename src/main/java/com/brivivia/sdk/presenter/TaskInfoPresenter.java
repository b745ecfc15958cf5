/*
 * Fetches a welfare text through TaskRunner. The request runs in the task's call() and the result
 * is handled in the callback. The text goes to the view only when the response is non-null and
 * reports success.
 */
package com.brivivia.sdk.presenter;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.data.remote.task.WelfareTextTask;

public class TaskInfoPresenter extends BaseWorkerPresenter<TaskInfoPresenter.InfoView> {

    public TaskInfoPresenter(InfoView view) {
        super(view);
    }

    public void loadInfo() {
        TaskRunner.runTask(new TaskRunner.Task<WelfareTextTask>() {
            @Override
            public WelfareTextTask call() {
                return new WelfareTextTask().requestWelfareText();
            }
        }, new TaskRunner.Callback<WelfareTextTask>() {
            @Override
            public void onResult(WelfareTextTask data) {
                // Failure is silent: a null result or an unsuccessful one leaves the view
                // untouched.
                if (data != null && data.isSuccess()) {
                    mView.showMessage(data.getWelfareText());
                }
            }
        });
    }


    public interface InfoView {
        void showMessage(String msg);
    }
}
