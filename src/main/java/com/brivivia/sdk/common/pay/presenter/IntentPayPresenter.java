package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * Presenter that expects the pay result to come back as an Activity result carrying a "resultCode"
 * extra.
 */
public class IntentPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {

    public IntentPayPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
    }

    @Override
    public void startPay() {
        // Only the loading state is shown; the three getters below ignore their return values and
        // do not start any payment.
        mView.showLoading();
        payTask.getPayData();
        payTask.getOrderId();
        payTask.getPayType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            mView.onPayFailed("未支付");
            return;
        }
        // An intent with no extras makes bundle null, and the next line then throws.
        Bundle bundle = intent.getExtras();
        String payResult = bundle.getString("resultCode");
        if (!TextUtils.isEmpty(payResult)) {
            // Only a case-insensitive "success" counts as paid; an empty, missing or other value
            // is reported as not paid.
            if (payResult.equalsIgnoreCase("success")) {
                mView.onPaySuccess();
                return;
            }
        }
        mView.onPayFailed("未支付");
    }
}
