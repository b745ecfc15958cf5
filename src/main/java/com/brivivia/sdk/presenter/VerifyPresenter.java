/*
 * Runs a phone registration for the verify screen. startVerify stores user name, secret and code
 * in fields and queues background message 16. The handler calls PhoneRegisterTask.requestRegister
 * and posts onVerifySuccess with the user info, or onVerifyFailed with the task message, on the UI
 * thread.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.PhoneRegisterTask;

public class VerifyPresenter extends BaseWorkerPresenter<VerifyPresenter.VerifyView> {

    public String userName;
    public String secret;
    public String code;

    public VerifyPresenter(VerifyView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 16) {
            // The fields are read when the message is handled. If startVerify is called twice
            // before then, both queued messages use the newest values.
            final PhoneRegisterTask task = new PhoneRegisterTask().
                    requestRegister(userName, secret, code);
            if (task.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onVerifySuccess(task.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onVerifyFailed(task.getMessage());
                    }
                });
            }
        }
    }

    public void startVerify(String username, String password, String code) {
        this.userName = username;
        this.secret = password;
        this.code = code;
        sendEmptyBackgroundMessage(16);
    }

    public interface VerifyView {

        void onVerifySuccess(UserInfo userInfo);

        void onVerifyFailed(String message);
    }
}
