/*
 * Hands a created order to an H5 cloud-game payment screen and reports the outcome. startPay first
 * passes the pay type and pay data to DeviceHelper.sendPayResult, then posts a UI message that
 * launches H5CloudGamePayActivity for a result. The hosting activity must forward onActivityResult
 * for the outcome to reach the view.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.ui.activity.H5CloudGamePayActivity;

public class H5CloudPayPresenter extends BasePayPresenter<BasePayPresenter.PayView>{
    /**
     * These hold the same activity and task that are passed to the base class.
     */
    public PayOrderTask payTask2;
    public Activity activity2;
    public static int REQUEST_H5_PAY = 1134;

    public H5CloudPayPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
        activity2 = activity;
        payTask2 = payTask;
    }

    @Override
    public void startPay() {
        int payType=payTask.getPayType();
        String payData=payTask.getPayData();
        DeviceHelper.sendPayResult(payType,payData);
        sendEmptyUiMessage(16);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if(msg.what == 16){
            Intent intent = new Intent(activity2, H5CloudGamePayActivity.class);
            intent.putExtra("orderId",payTask2.getOrderId());
            intent.putExtra("payData",payTask2.getPayData());
            // The host activity receives the result under REQUEST_H5_PAY and must pass it on to
            // onActivityResult.
            activity2.startActivityForResult(intent, REQUEST_H5_PAY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_H5_PAY) {
            if (data == null) {
                mView.onPayFailed("未完成支付");
                return;
            }
            int stateCode = data.getIntExtra(H5CloudGamePayActivity.stateCodeKey, -1);
            String msg = data.getStringExtra(H5CloudGamePayActivity.msgKey);
            // Only state code 1 counts as success; a missing code reads as -1 and is reported with
            // the returned message.
            if (stateCode == 1) {
                mView.onPaySuccess();
                ToastHelper.show("支付成功");
            } else {
                mView.onPayFailed(msg);
            }
        }
    }
}
