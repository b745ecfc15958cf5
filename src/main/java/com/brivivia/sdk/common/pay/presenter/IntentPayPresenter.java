/*
 * Starts a payment by opening the order's pay data as a view URI in whichever app handles it, then
 * turns the intent that comes back into success or failure on the view. startPay has to run first
 * so that onActivityResult gets an answer. Only a "resultCode" extra equal to "success", ignoring
 * case, counts as paid.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

public class IntentPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public IntentPayPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
    }

    @Override
    public void startPay() {
        mView.showLoading();
        // The pay app opens the order's pay data and answers with a result.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payTask.getPayData()));
        intent.putExtra("orderid", payTask.getOrderId());
        // The pay type is used as the request code, so it comes back as requestCode in
        // onActivityResult.
        activity.startActivityForResult(intent, payTask.getPayType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            mView.onPayFailed("未支付");
            return;
        }
        String payResult = intent.getStringExtra("resultCode");
        if (!TextUtils.isEmpty(payResult)) {
            if (payResult.equalsIgnoreCase("success")) {
                mView.onPaySuccess();
                return;
            }
        }
        // A missing or empty resultCode, or any value other than success, ends up here as unpaid.
        mView.onPayFailed("未支付");
    }
}
