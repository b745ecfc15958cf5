/*
 * Shows a created order as a scan-to-pay screen. startPay opens ScanQRCodeActivity with the order
 * id and pay data and waits for a result. onActivityResult, which the host activity must forward,
 * turns the returned state code into a PayView callback.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;

/**
 * 扫码支付
 */

public class ScanQRPresenter extends BasePayPresenter<BasePayPresenter.PayView> {
    public PayOrderTask orderTask;
    public Activity activity3;
    public static int REQUEST_SCAN_QR = 1133;

    public ScanQRPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        // The task is kept in orderTask instead of the base class, so the inherited payTask stays
        // null.
        super(view, activity, null);
        activity3 = activity;
        orderTask = payTask;

    }

    @Override
    public void startPay() {
        Intent intent = new Intent(activity3, ScanQRCodeActivity.class);
        intent.putExtra("orderId",orderTask.getOrderId());
        intent.putExtra("payData",orderTask.getPayData());
        activity3.startActivityForResult(intent, REQUEST_SCAN_QR);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_QR) {
            if (data == null) {
                mView.onPayFailed("支付未完成");
                return;
            }
            int stateCode = data.getIntExtra(ScanQRCodeActivity.payResultStateKey, -1);
            String msg = data.getStringExtra(ScanQRCodeActivity.payResultMsgKey);
            // Only state 1 is success; a missing extra reads as -1 and reports the returned
            // message.
            if (stateCode == 1) {
                mView.onPaySuccess();
                ToastHelper.show("支付成功");
            } else {
                mView.onPayFailed(msg);
            }
        }
    }

}
