/*
 * Runs an Alipay payment for an order that has already been created. startPay schedules a
 * background message, the background handler feeds the order's pay data to the Alipay SDK's payV2
 * call, and the returned map travels back as a UI message. handleUiMessage turns the map's result
 * status into exactly one PayView callback, with show-loading and hide-loading messages around the
 * call. The view, activity and PayOrderTask come from BasePayPresenter, so payTask must be
 * non-null before startPay runs.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.brivivia.sdk.common.pay.entity.PayResult;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

import java.util.Map;

/**
 * 支付宝支付
 */

public class AlipayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {


    public final int MSG_START = 16;
    public final int MSG_SHOW_LOADING = 32;
    public final int MSG_HIDE_LOADING = 34;
    public final int MSG_RESULT = 35;
    public final int MSG_ERROR = 36;


    public AlipayPresenter(PayView view, Activity activity, PayOrderTask payTask){
        super(view, activity, payTask);

    }

    @Override
    public void startPay() {
        // The 300 ms delay only postpones the work; everything else happens in
        // handleBackgroundMessage.
        sendEmptyBackgroundMessageDelayed(MSG_START, 300);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_START) {
            final String payData = payTask.getPayData();
            sendEmptyUiMessage(MSG_SHOW_LOADING);
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the Alipay flow returns, which is why it sits on the background
            // path with the loading messages queued around it.
            Map<String, String> result = alipay.payV2(payData, true);
            // This is queued ahead of the result message, so loading is hidden before the success
            // or failure callback runs.
            sendEmptyUiMessage(MSG_HIDE_LOADING);

            Message resultMsg = obtainUiMessage();
            resultMsg.what = MSG_RESULT;
            resultMsg.obj = result;
            resultMsg.sendToTarget();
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
                String err = "支付失败";
                Object obj = msg.obj;
                // A missing or non-Map result falls through to the generic failure text.
                if (obj != null && obj instanceof Map) {
                    PayResult payResult = new PayResult((Map) obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(resultStatus)) {
                        mView.onPaySuccess();
                    } else if ("6001".equals(resultStatus)) {
                        // 该笔订单取消
                        mView.onPayCancel();
                    } else if ("8000".equals(resultStatus)) {
                        // 该笔订单正在处理中
                        mView.onPayFailed("正在处理交易，请稍候");
                    } else if ("6002".equals(resultStatus)) {
                        // 网络连接错误
                        mView.onPayFailed("网络连接错误");
                    } else {
                        // 其他支付错误
                        mView.onPayFailed(err);
                    }
                }else {
                    mView.onPayFailed(err);
                }
                break;
            case MSG_ERROR:
                // A String payload becomes the failure text; any other payload keeps the default.
                String msgStr = "支付失败";
                obj = msg.obj;
                if (obj != null && obj instanceof String) {
                    msgStr = (String) obj;
                }
                mView.onPayFailed(msgStr);
                break;
        }
    }

}
