/*
 * Click listener for the retry dialog that asks the activity's pay presenter to query the same
 * order again.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final PayQueryCallback callback;

    public RetryClickListener(PayQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.payPresenter.requestFetch(callback.orderId);
    }
}
