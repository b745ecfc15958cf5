/*
 * Creates a server order before any channel-specific payment runs. start schedules a background
 * message, and the background handler builds a PayOrderTask from the pending PayInfo in PayState
 * plus values from UserSession and SdkContext. The outcome returns as UI messages: the view gets
 * showLoading and hideLoading around the call. It then receives either onOrderCreated with the
 * task or onOrderFailed with a code and text.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

import java.util.UUID;

/**
 * 下单
 */

public class OrderPresenter extends BaseWorkerPresenter<OrderPresenter.OrderView> {


    public final int MSG_START = 16;
    public final int MSG_SHOW_LOADING = 32;
    public final int MSG_HIDE_LOADING = 34;
    public final int MSG_RESULT = 35;
    public final int MSG_ERROR = 36;


    public OrderPresenter(OrderView view) {
        super(view);
    }

    public void start() {
        sendEmptyBackgroundMessageDelayed(MSG_START, 300);
    }

    /**
     * Returns null when no PayInfo is pending. Otherwise it returns the task from createOrder,
     * whose isSuccess, getCode, getMessage and getOrderId handleBackgroundMessage then reads.
     */
    public final PayOrderTask buildPayTask() {
        PayOrderTask payTask = null;
        PayInfo payInfo = PayState.getPayInfo();
        if (payInfo == null) {
            return null;
        }
        String accountId = UserSession.getUserId();
        String userName = UserSession.getUserName();
        long appId = SdkContext.getAppId();
        int channelCode = PayState.getChannelCode();
        // The pay type comes from PayState.getPayExtra, not from PayInfo.
        int payType = PayState.getPayExtra();
        int money = payInfo.getMoney();
        String couponId = payInfo.getCoupon();
        String goodsId = payInfo.getGoodsId();
        String altId = payInfo.getAltId();
        String altAppId = payInfo.getAltAppId();

        // Every other pay type sends a fresh random UUID, so two calls for the same PayInfo send
        // different order ids.
        String orderId = UUID.randomUUID().toString();
        if (payType == 1) {
            // pay type 1 sends the game's own order id
            orderId = payInfo.getOrderId();
        }

        String serverId = payInfo.getServerId();
        String serverName = payInfo.getServerName();
        String roleId = payInfo.getRoleId();
        String roleName = payInfo.getRoleName();
        String roleLevel = payInfo.getRoleLevel();
        String ext = payInfo.getExt();
        int isUseSubsidy = payInfo.getIsUseSubsidy();

        payTask = new PayOrderTask().createOrder(userName, appId, channelCode, payType, money, orderId,
                 serverId, roleId, roleName, couponId, goodsId, altId,
                altAppId, ext,accountId, serverName, roleLevel, isUseSubsidy);

        return payTask;
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_START) {
            sendEmptyUiMessage(MSG_SHOW_LOADING);
            PayOrderTask payOrderTask = buildPayTask();
            sendEmptyUiMessage(MSG_HIDE_LOADING);
            // Code -1 with no message object marks the missing-PayInfo case; the UI side then
            // shows the default text.
            if(payOrderTask == null){
                Message message = obtainUiMessage();
                message.what = MSG_ERROR;
                message.arg1 = -1;
                message.sendToTarget();
                return;
            }
            // Stored before the success check, so PayState keeps the order number even for a
            // failed order.
            PayState.setOrderNo(payOrderTask.getOrderId());
            if (payOrderTask.isSuccess()) {
                Message message = obtainUiMessage();
                message.what = MSG_RESULT;
                // The whole task travels to the UI side, so onOrderCreated receives it unchanged.
                message.obj = payOrderTask;
                message.sendToTarget();
            } else {
                Message message = obtainUiMessage();
                message.what = MSG_ERROR;
                message.obj = payOrderTask.getMessage();
                message.arg1 = payOrderTask.getCode();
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
                mView.onOrderCreated((PayOrderTask) msg.obj);
                break;
            case MSG_ERROR:
                // Used whenever obj is not a String, including the null message of the
                // missing-PayInfo case.
                String msgStr = "下单失败";
                Object obj = msg.obj;
                if (obj != null && obj instanceof String) {
                    msgStr = (String) obj;
                }
                mView.onOrderFailed(msg.arg1, msgStr);
                break;
        }
    }

    /**
     * Callbacks for the order step only; payment outcomes go through BasePayPresenter.PayView.
     */
    public interface OrderView {

        void showLoading();

        void hideLoading();

        void onOrderCreated(PayOrderTask orderTask);

        void onOrderFailed(int code, String msg);
    }

}
