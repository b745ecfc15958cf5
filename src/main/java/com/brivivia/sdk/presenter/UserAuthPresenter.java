/*
 * Checks an order's status. requestFetch queues background message 16 with the order id. The
 * handler notifies onFetchStart, waits three seconds, then calls OrderStatusTask with the
 * session's user name and token. A success that carries user info replaces the session user and
 * broadcasts USER_INFO_CHANGED, which UserInfoChangePresenter2 listens for. The view then gets the
 * state, amount, time, message and download tip. A no-data answer calls onRetry, and any other
 * failure calls onDataFailed.
 */
package com.brivivia.sdk.presenter;

import android.content.Intent;
import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.OrderStatusTask;

public class UserAuthPresenter extends BaseWorkerPresenter<UserAuthPresenter.UserAuthView> {

    public UserAuthPresenter(UserAuthView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 16) {
            Object obj = msg.obj;
            if (obj instanceof String) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onFetchStart();
                    }
                });
                try {
                    // Blocks this handler for 3000 ms, so nothing else queued on it is handled
                    // meanwhile. An interrupt only cuts the pause short, and the request still
                    // goes ahead.
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String orderId = (String) obj;
                // User name and token are read after the pause, so a session change during the
                // wait is used.
                String userName = UserSession.getUserName();
                String token = UserSession.getToken();
                final OrderStatusTask task = new OrderStatusTask().
                        requestOrderStatus(orderId, userName, token);
                if (task.isSuccess()) {
                    UserInfo userInfo = task.getUserInfo();
                    if (userInfo != null) {
                        UserSession.login(userInfo);
                        // 发送消息，通知UI刷新
                        Intent intent = new Intent(SDKActions.USER_INFO_CHANGED);
                        BroadcastUtil.sendBroadcast(intent);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onDataLoaded(task.getState(), task.getMoney(), task.getTimeString(), task.getMessage(), task.getDownloadTip());
                        }
                    });
                } else if (task.hasNoData()) {
                    // hasNoData is consulted only after a failure; it selects onRetry instead of
                    // an error message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onRetry();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onDataFailed(task.getMessage());
                        }
                    });
                }
            }
        }
    }

    public void requestFetch(String orderId) {
        Message msg = obtainBackgroundMessage();
        msg.what = 16;
        // A null id becomes an empty string, so the handler's String check still passes and the
        // request runs with an empty id.
        msg.obj = orderId != null ? orderId : "";
        msg.sendToTarget();
    }

    public interface UserAuthView {

        void onFetchStart();

        void onDataLoaded(int state, int money, String timeString, String errMsg, DownloadAppTipInfo data);

        void onDataFailed(String tip);

        void onRetry();
    }
}
