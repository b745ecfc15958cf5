/*
 * Runs a bind request off the UI thread. startBind stores the user name, secret and code in fields
 * and queues background message 16. The handler for that message sends the fields through
 * PasswordChangeTask. It then posts onBindSuccess with the returned user info, or onBindFailed
 * with the task message, back on the UI thread.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.PasswordChangeTask;

public class BindPresenter extends BaseWorkerPresenter<BindPresenter.BindView> {

    public String userName;
    public String secret;
    public String code;

    public BindPresenter(BindView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        // The fields are read here, when the message is handled, not when it is sent. If startBind
        // is called twice before this runs, both queued messages use the newest values.
        if (msg.what == 16) {
            final PasswordChangeTask task = new PasswordChangeTask().
                    requestPasswordChange(userName, secret, code);
            if (task.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onBindSuccess(task.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onBindFailed(task.getMessage());
                    }
                });
            }
        }
    }

    public void startBind(String username, String password, String code) {
        this.userName = username;
        this.secret = password;
        this.code = code;
        sendEmptyBackgroundMessage(16);
    }

    public interface BindView {

        void onBindSuccess(UserInfo userInfo);

        void onBindFailed(String message);
    }
}
