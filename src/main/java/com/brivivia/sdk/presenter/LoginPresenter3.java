/*
 * Drives the login screen: requests are queued on the background handler, run against the remote
 * login tasks, and reported as numbered UI messages that handleUiMessage maps to LoginView
 * callbacks. There are three background codes. Code 17 runs the phone, account or token login
 * described by loginType and params. Code 18 runs a password login from a ';'-joined string. Code
 * 19 runs a password reset and clears the stored token. startLogin and cancelLogin share
 * requestId, which the login worker thread compares so that a cancelled or superseded attempt
 * stops before publishing. Successful logins go into UserSession and are reported to EventReporter
 * and EventTracker.
 */
package com.brivivia.sdk.presenter;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseResult;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.AccountLoginTask;
import com.brivivia.sdk.data.remote.task.PasswordResetTask;
import com.brivivia.sdk.data.remote.task.PhoneLoginTask;
import com.brivivia.sdk.data.remote.task.TokenLoginTask;
import com.brivivia.sdk.data.remote.task.UserLoginTask;
import com.brivivia.sdk.data.remote.task.UserTask;

import java.util.List;

public class LoginPresenter3 extends BaseWorkerPresenter<LoginPresenter3.LoginView> {

    /**
     * Identifies the current login attempt. startLogin sets it to the current time in milliseconds
     * and cancelLogin blanks it; the worker in runLoginTask stops whenever its own copy no longer
     * matches.
     */
    public String requestId;

    /**
     * 1 is phone with SMS code, 2 is user name with password, and 3 is user name with token. It
     * picks both the task in runLoginTask and the key read by getAccount.
     */
    public int loginType;

    /**
     * Holds the inputs for the login chosen by loginType, kept so retryLogin can resend them.
     */
    public Bundle params;

    public LoginPresenter3(LoginView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 17:
                String requestId = (String) msg.obj;
                // The id passed on is the one captured when the message was sent, not the field,
                // so runLoginTask can detect a later start or cancel.
                runLoginTask(requestId);
                break;
            case 18:
                sendEmptyUiMessage(16);

                String param = (String) msg.obj;

                String username = "";
                String password = "";
                String captcha = "";
                String extra = "";

                // A limit of -1 keeps trailing empty parts, so "bob;pw;;" from startPasswordLogin
                // splits into four parts and captcha and extra become empty strings. A ';' inside
                // any field shifts the parts, and with any count other than four, captcha and
                // extra stay empty.
                String[] paramList = param.split(";", -1);
                username = paramList[0];
                password = paramList[1];
                // the third and fourth parts are only used when both are present
                if (paramList.length == 4) {
                    captcha = paramList[2];
                    extra = paramList[3];
                }

                UserLoginTask result = new UserLoginTask().
                        requestLogin(username, password, captcha, extra);
                // Success needs both the task flag and a user. The session is logged in first,
                // then UI message 6 carries the server message; on failure the message is toasted
                // and UI message 3 follows.
                if (result.isSuccess() && result.getUserInfo() != null) {
                    UserSession.login(result.getUserInfo());

                    Message msgNext = new Message();
                    msgNext.what = 6;
                    msgNext.obj = result.getMessage();
                    sendUiMessage(msgNext);

                    // 上报注册数据
                    EventReporter.onEventRegister(true);
                } else {
                    ToastUtil.show(result.getMessage());

                    sendEmptyUiMessage(3);

                    // 上报注册数据
                    EventReporter.onEventRegister(false);
                }
                // 统计登录事件
                EventTracker.trackAuthEvent(1, result.isSuccess(), result.getMessage());
                break;
            case 19:
                sendEmptyUiMessage(8);

                param = (String) msg.obj;

                // Expects exactly mobile;smsCode;password from startLogout; empty parts are kept.
                paramList = param.split(";", -1);
                username = paramList[0];
                password = paramList[1];
                captcha = paramList[2];

                BaseResult logoutResult = new PasswordResetTask().
                        requestPasswordReset(username, password, captcha);
                // On success the handler sends 9, which calls hideWaiting. On failure it toasts
                // the message and sends 7, which calls onLoginRetry.
                if (logoutResult.isSuccess()) {
                    // Only the locally stored login user is touched: its token is blanked and
                    // saved. With no stored user, nothing changes.
                    UserInfo userInfo = UserInfoStore.findLoginUser();
                    if (userInfo != null) {
                        // 将token清空
                        userInfo.setToken("");
                        // 保存
                        UserInfoStore.saveUser(userInfo);
                    }
                    sendEmptyUiMessage(9);
                } else {
                    ToastUtil.show(logoutResult.getMessage());
                    sendEmptyUiMessage(7);
                }
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        // Runs the view callback for each code the background paths send. Codes 1, 2 and 5 come
        // from runLoginTask; 3, 6 and 16 from the password login; 7, 8 and 9 from the reset path;
        // and 4 from cancelLogin. Unknown codes are ignored.
        switch (msg.what) {
            case 1:
                mView.showWaiting();
                break;
            case 2:
                mView.onLoginSuccess();
                break;
            case 3:
                mView.onLoginFailed();
                break;
            case 4:
                mView.onUiCancel();
                break;
            case 5:
                mView.onSmsSent();
                break;
            case 6:
                // The message is toasted only when it is non-empty; onLoginDone is called either
                // way.
                if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                    ToastUtil.show((String) msg.obj);
                }
                mView.onLoginDone();
                break;
            case 7:
                mView.onLoginRetry();
                break;
            case 8:
                mView.onTokenExpired();
                break;
            case 9:
                mView.hideWaiting();
                break;
            case 16:
                mView.hideLoadingTip();
                break;
        }
    }

    public void retryLogin() {
        // Replays the last loginType and params with a fresh requestId.
        this.startLogin(loginType, params);
    }

    public Bundle getParamsBundle() {
        return params;
    }

    public int getLoginTypeValue() {
        return loginType;
    }

    /**
     * Reads the key that matches loginType: "phone" for 1 and "username" for 2 and 3. Any other
     * type returns an empty string, and a key absent from params gives null.
     */
    public String getAccount() {
        String account = "";
        if (loginType == 1) {
            account = params.getString("phone");
        } else if (loginType == 2) {
            account = params.getString("username");
        } else if (loginType == 3) {
            account = params.getString("username");
        }
        return account;
    }

    public void clearRequestId() {
        requestId = "";
    }

    public void loadPhoneAccounts() {
        // Stored users are loaded through TaskRunner and shown with type 1. loadUsernameAccounts
        // does the same with loadAllUsers and type 0.
        TaskRunner.runTask(new TaskRunner.Task<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() {
                return UserInfoStore.getValidUsers();
            }
        }, new TaskRunner.Callback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> result) {
                mView.showAccounts(result, 1);
            }
        });
    }

    public void loadUsernameAccounts() {
        TaskRunner.runTask(new TaskRunner.Task<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() {
                return UserInfoStore.loadAllUsers();
            }
        }, new TaskRunner.Callback<List<UserInfo>>() {
            @Override
            public void onResult(List<UserInfo> result) {
                mView.showAccounts(result, 0);
            }
        });
    }

    public void startLogin(int loginType, Bundle params) {
        this.loginType = loginType;
        this.params = params;
        requestId = String.valueOf(System.currentTimeMillis());
        Message msg = obtainBackgroundMessage();
        msg.what = 17;
        msg.obj = requestId;
        // Any queued but unhandled login is dropped first, so only the newest start reaches
        // runLoginTask.
        removeBackgroundMessages(17);
        sendBackgroundMessage(msg);
    }

    public void cancelLogin() {
        // Blanking the id makes a running worker return at its next check without sending a
        // result. The queued start is dropped, and UI message 4 calls onUiCancel.
        clearRequestId();
        removeBackgroundMessages(17);
        sendEmptyUiMessage(4);
    }

    public void startPasswordLogin(String username, String password, String captcha, String extra) {
        Message msg = obtainBackgroundMessage();
        msg.what = 18;
        // The fields are joined with ';' for the split in the handler. An earlier queued password
        // login is removed, so only this one runs.
        msg.obj = String.format("%s;%s;%s;%s", username, password, captcha, extra);
        removeBackgroundMessages(18);
        sendBackgroundMessage(msg);
    }

    public void startLogout(String mobile, String smsCode, String password) {
        Message msg = obtainBackgroundMessage();
        msg.what = 19;
        // Joined in the order mobile, smsCode, password; the handler passes the parts to
        // requestPasswordReset in that same order.
        msg.obj = String.format("%s;%s;%s", mobile, smsCode, password);
        removeBackgroundMessages(19);
        sendBackgroundMessage(msg);
    }

    public final void runLoginTask(final String requestId) {
        // The login runs on its own new thread, so the background handler is free at once. Several
        // workers can be alive together, and requestId decides which of them may continue.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // requestId is checked three times: before the wait UI, before the request, and
                // after it returns. Once a worker passes the last check, its result is applied.
                if (!requestId.equals(LoginPresenter3.this.requestId)) {
                    return;
                }
                sendEmptyUiMessage(1);
                if (!requestId.equals(LoginPresenter3.this.requestId)) {
                    return;
                }
                UserTask task = null;
                // loginType must be 1, 2 or 3 here. The matching keys are read from params and one
                // remote task is run.
                if (LoginPresenter3.this.loginType == 1) {
                    String phone = LoginPresenter3.this.params.getString("phone");
                    String smsCode = LoginPresenter3.this.params.getString("smsCode");
                    task = new PhoneLoginTask().requestPhoneLogin(phone, smsCode);
                } else if (LoginPresenter3.this.loginType == 2) {
                    String username = LoginPresenter3.this.params.getString("username");
                    String pwd = LoginPresenter3.this.params.getString("pwd");
                    task = new AccountLoginTask().requestLogin(username, pwd);
                } else if (LoginPresenter3.this.loginType == 3) {
                    String username = LoginPresenter3.this.params.getString("username");
                    String token = LoginPresenter3.this.params.getString("token");
                    String _userId = LoginPresenter3.this.params.getString("userid");
                    task = new TokenLoginTask().requestTokenLogin(username, token, _userId);
                }
                if (!requestId.equals(LoginPresenter3.this.requestId)) {
                    return;
                }
                if (task.isSuccess() && task.getUserInfo() != null) {
                    UserSession.login(task.getUserInfo());
                    sendEmptyUiMessage(2);

                    // A user whose new-user flag is 1 is reported as a registration; any other
                    // user is reported as a login.
                    if (task.getUserInfo().getIsNewUser() == 1) {
                        // 上报注册数据
                        EventReporter.onEventRegister(true);
                    } else {
                        // 上报登录数据
                        EventReporter.onEventLogin(true);
                    }
                } else {
                    // When a token login has finished without success, the stored token is blanked
                    // so retryLogin sends an empty one. onVerifyStart is then called on the UI
                    // thread if a view is attached.
                    if (task instanceof TokenLoginTask) {
                        TokenLoginTask tlt = (TokenLoginTask) task;
                        if (tlt.isFinished()) {
                            params.putString("token", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null) {
                                        mView.onVerifyStart();
                                    }
                                }
                            });
                        }
                    }
                    showToast(task.getMessage());
                    // Every failure toasts the task message and sends UI message 5, which calls
                    // onSmsSent.
                    sendEmptyUiMessage(5);
                    // 上报登录数据
                    EventReporter.onEventLogin(false);
                }
                // 统计登录事件
                EventTracker.trackAuthEvent(2, task.isSuccess(), task.getMessage());
            }
        });
        worker.start();
    }

    /**
     * 登录相关UI回调
     */
    public interface LoginView {
        /**
         * 显示账号信息
         */
        void showAccounts(List<UserInfo> accounts, int loginType);

        void showWaiting();

        void hideWaiting();

        void onSmsSent();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onLoginFailed();

        /**
         * 登录取消
         */
        void onUiCancel();

        void onLoginRetry();

        void onTokenExpired();

        void hideLoadingTip();

        void onLoginDone();

        void onVerifyStart();
    }

}
