/*
 * Pays from the platform's own coin balance instead of an external channel. startPay schedules a
 * background message, and the background handler creates the order directly from PayState and
 * UserSession data. On success it copies the new balances from the response into the cached user
 * info. Results go back as UI messages that end in either onPaySuccess or showPayError, carrying
 * the server code and message. No PayOrderTask is passed to the base class, so the inherited
 * payTask stays null here.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.os.Message;

import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.CreateOrderTask;

/**
 * 平台币支付
 */

public class BalancePayPresenter extends BasePayPresenter<BalancePayPresenter.CoinPayView> {

    public final int MSG_START = 16;
    public final int MSG_SHOW_LOADING = 32;
    public final int MSG_HIDE_LOADING = 34;
    public final int MSG_RESULT = 35;
    public final int MSG_ERROR = 36;


    public BalancePayPresenter(CoinPayView view, Activity activity) {
        super(view, activity, null);
    }

    @Override
    public void startPay() {
        sendEmptyBackgroundMessageDelayed(MSG_START, 300);
    }

    /**
     * Collects the pending PayInfo, the channel code, the session identity and the app id, and
     * hands them to CreateOrderTask.requestCreateOrder. It returns null when PayState holds no
     * PayInfo, which handleBackgroundMessage reports as error code -1.
     */
    public final CreateOrderTask buildOrderTask() {
        PayInfo payInfo = PayState.getPayInfo();
        if (payInfo == null) {
            return null;
        }
        int channelCode = PayState.getChannelCode();
        String accountId = UserSession.getUserId();
        String userName = UserSession.getUserName();
        String token = UserSession.getToken();
        long appId = SdkContext.getAppId();
        int money = payInfo.getMoney();
        float coinOfMoney = payInfo.getCoinOfMoney();
        String orderId = payInfo.getOrderId();
        String serverId = payInfo.getServerId();
        String serverName = payInfo.getServerName();
        String roleId = payInfo.getRoleId();
        String roleName = payInfo.getRoleName();
        String roleLevel = payInfo.getRoleLevel();
        String couponId = payInfo.getCoupon();
        String ext = payInfo.getExt();

        CreateOrderTask orderTask = new CreateOrderTask().requestCreateOrder(channelCode,
                userName, token, appId, 1, money,
                coinOfMoney, orderId, serverId, roleId, roleName, couponId, ext,
                accountId, serverName, roleLevel);
        return orderTask;
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_START) {
            sendEmptyUiMessage(MSG_SHOW_LOADING);
            CreateOrderTask orderTask = buildOrderTask();
            sendEmptyUiMessage(MSG_HIDE_LOADING);
            // With no PayInfo there is no message object, so the UI side falls back to the default
            // failure text with code -1.
            if(orderTask == null){
                Message message = obtainUiMessage();
                message.what = MSG_ERROR;
                message.arg1 = -1;
                message.sendToTarget();
                return;
            }
            // The order number is stored before the success check, so PayState holds it even when
            // the order fails.
            PayState.setOrderNo(orderTask.getOrderId());
            if (orderTask.isSuccess()) {
                // 下单成功，减去平台币余额，并抛出回调

                float change = orderTask.getCoin();
                // The cached coin and black-coin balances are replaced with the values from the
                // order response rather than computed on the device.
                float black = (float) orderTask.getBlackCoin();
                UserSession.getUserInfo().setCoin(change);
                UserSession.getUserInfo().setBlackCoin(black);

                Message message = obtainUiMessage();
                message.what = MSG_RESULT;
                message.sendToTarget();
            } else {
                Message message = obtainUiMessage();
                message.what = MSG_ERROR;
                message.obj = orderTask.getMessage();
                // arg1 carries the server's error code and obj its message; both are passed on to
                // showPayError.
                message.arg1 = orderTask.getCode();
                message.sendToTarget();
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                mView.showLoading();
                break;
            case MSG_HIDE_LOADING:
                mView.hideLoading();
                break;
            case MSG_RESULT:
                mView.onPaySuccess();
                break;
            case MSG_ERROR:
                String msgStr = "支付失败";
                Object obj = msg.obj;
                if (obj != null && obj instanceof String) {
                    msgStr = (String) obj;
                }
                mView.showPayError(msg.arg1, msgStr);
                break;
        }
    }

    /**
     * Adds a code-aware error callback; this presenter reports failures through showPayError
     * rather than onPayFailed.
     */
    public interface CoinPayView extends PayView{

        void showPayError(int code, String msg);

    }

}
