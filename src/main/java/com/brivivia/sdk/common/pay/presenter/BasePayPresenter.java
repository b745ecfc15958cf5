/*
 * Shared base for the payment-channel presenters. It keeps the Activity and the created
 * PayOrderTask that subclasses read in startPay, and defines PayView, the callbacks every channel
 * uses to report its outcome.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

public abstract class BasePayPresenter <V> extends BaseWorkerPresenter<V> {

    public PayOrderTask payTask;
    public Activity activity;

    public BasePayPresenter(V view, Activity activity, PayOrderTask payTask) {
        super(view);
        this.activity = activity;
        this.payTask = payTask;
    }

    public abstract void startPay();

    public interface PayView {

        void showLoading();

        void hideLoading();

        void onPaySuccess();

        void onPayFailed(String msg);

        void onPayCancel();

        void onPayLaunched();

    }
}
