/*
 * Runs an SMS login. startLogin stores the account, password, captcha and verify code in public
 * fields and sends code 16. handleBackgroundMessage reads those fields and calls SmsLoginTask,
 * then reports loading, success or failure to the view through runOnUiThread.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.SmsLoginTask;

/**
 * description: 登录
 */
public class LoginPresenter extends BaseWorkerPresenter<LoginPresenter.LoginView> {
    public String account;
    public String password;
    public String captcha;
    public String verifyCode;

    public interface LoginView {

        void showLoginLoading();

        void onLoginSuccess(UserInfo userInfo);

        void onLoginFailed(String failText);
    }

    public LoginPresenter(LoginView view) {
        super(view);
    }


    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        // The fields are read when the message is handled, so a later startLogin before then
        // replaces the credentials that get used.
        if (msg.what == 16) {
            // 显示登录中……
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showLoginLoading();
                }
            });
            // 登录
            final SmsLoginTask loginTask = new SmsLoginTask().requestSmsLogin(account, password, captcha, verifyCode);
            // loginTask is final so these anonymous Runnables can capture it. Each view call is
            // posted through runOnUiThread rather than made directly here.
            if (loginTask.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginSuccess(loginTask.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginFailed(loginTask.getMessage());
                    }
                });
            }
        }
    }

    public void startLogin(String account, String password, String captcha, String verifyCode) {
        this.account = account;
        this.password = password;
        this.captcha = captcha;
        this.verifyCode = verifyCode;
        sendEmptyBackgroundMessage(16);
    }
}
