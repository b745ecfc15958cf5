/*
 * Runs real-name submission and the real-name status query on the presenter's background thread,
 * and reports to the LoginView on the UI thread. login stores the four inputs in fields and posts
 * MSG_FAST_LOGIN; loadUserInfoDelayed posts MSG_GET_USER_INFO; handleBackgroundMessage handles
 * both. Each task is created and read within the same handler call, and final locals carry its
 * results into the UI runnables.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.RealNameAuthTask;
import com.brivivia.sdk.data.remote.task.RealNameQueryTask;

/**
 * 实名认证业务处理
 */
public class RealNameAuthPresenter extends BaseWorkerPresenter<RealNameAuthPresenter.LoginView> {
    public String account;
    public String password;
    public String code;
    public String token;

    public RealNameAuthPresenter(LoginView loginView) {
        super(loginView);
    }

    @Override
    public void handleBackgroundMessage(Message message) {
        // The base class sees the message first; ids other than the two below then fall through
        // the switch untouched.
        super.handleBackgroundMessage(message);
        switch (message.what) {
            case MSG_FAST_LOGIN:
                // 提交实名认证
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showLoginLoading();
                    }
                });
                // Uses the fields set by login(); they must be assigned before this message is
                // handled.
                final RealNameAuthTask authTask = new RealNameAuthTask().requestRealNameAuth(account, password, code, token);
                if (authTask.isSuccess()) {
                    // 实名认证成功
                    // 更新用户实名认证状态
                    UserSession.getUserInfo().setIsIdentityReg(1);
                    UserSession.getUserInfo().setCardName(code);
                    UserSession.getUserInfo().setCardNumber(token);
                    // 通知UI更新视图
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The session is updated before this runnable is posted, so the view
                            // already finds identity reg 1 in UserSession when onLoginSuccess
                            // runs.
                            mView.onLoginSuccess(authTask.getState(), authTask.getTip(), authTask.getMessage());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only the task's message is passed on, and the session
                            // stays as it was.
                            mView.showLoginError(authTask.getMessage());
                        }
                    });
                }
                break;
            case MSG_GET_USER_INFO:
                // 获取用户认证信息
                String userName = UserSession.getUserName();
                // The user name and token are read when the message is handled, not when it was
                // posted 300 ms earlier.
                String sessionToken = UserSession.getToken();
                final RealNameQueryTask task = new RealNameQueryTask().requestAuthInfo(userName, sessionToken);
                // The view is updated only when the query succeeds with state 1; otherwise nothing
                // is reported.
                if (task.isSuccess() && task.getState() == 1) {
                    // 更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The task's name and id card go into the view's two parameters, in
                            // that order.
                            mView.onUserInfoLoaded(task.getName(), task.getIdcard());
                        }
                    });
                }
                break;
        }
    }

    /**
     * If login is called again before the first message is handled, the fields are overwritten and
     * both runs submit the latest values.
     */
    public void login(String accInfo, String pwdInfo, String codeInfo, String tokenInfo) {
        this.account = accInfo;
        this.password = pwdInfo;
        this.code = codeInfo;
        this.token = tokenInfo;
        // Fields are set before posting so the background handler sees the new values.
        sendEmptyBackgroundMessage(MSG_FAST_LOGIN);
    }

    public void loadUserInfoDelayed() {
        // The query is posted 300 ms later on the background thread.
        sendEmptyBackgroundMessageDelayed(MSG_GET_USER_INFO, 300L);
    }

    public interface LoginView {
        // 展示加载状态
        void showLoginLoading();

        // 认证成功
        void onLoginSuccess(int state, String tip, String message);

        // 认证失败
        void showLoginError(String message);

        // 获取当前的用户认证信息
        void onUserInfoLoaded(String account, String password);
    }

    /**
     * Message ids shared by the senders and handleBackgroundMessage.
     */
    private static final int MSG_FAST_LOGIN = 16;
    private static final int MSG_GET_USER_INFO = 17;
}
