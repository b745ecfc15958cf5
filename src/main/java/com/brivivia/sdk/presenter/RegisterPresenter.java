/*
 * Runs a phone registration. startRegister stores phone, SMS code, password and extra in fields
 * and queues background message 16. The handler posts onRegisterStart, calls SmsQuickLoginTask
 * with those fields, then posts onRegisterSuccess with the user info or onRegisterFailed with the
 * task message, each on the UI thread.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.SmsQuickLoginTask;

public class RegisterPresenter extends BaseWorkerPresenter<RegisterPresenter.RegisterView> {

    public String mobile;
    public String smsCode;
    public String password;
    public String extra;

    public RegisterPresenter(RegisterView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 16) {
            // Posted before the request, so the view hears of the start before any result arrives.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.onRegisterStart();
                }
            });
            // The fields are read at handling time. If startRegister is called twice before this
            // runs, both queued messages send the latest values.
            final SmsQuickLoginTask task = new SmsQuickLoginTask().
                    requestQuickLogin(mobile, smsCode, password, extra);
            if (task.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onRegisterSuccess(task.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onRegisterFailed(task.getMessage());
                    }
                });
            }
        }
    }

    public void startRegister(String phone, String smsCode, String password, String extra) {
        this.mobile = phone;
        this.smsCode = smsCode;
        this.password = password;
        this.extra = extra;
        sendEmptyBackgroundMessage(16);
    }

    public interface RegisterView {

        void onRegisterStart();

        void onRegisterSuccess(UserInfo userInfo);

        void onRegisterFailed(String message);
    }
}
