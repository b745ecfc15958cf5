/*
 * Click listener for the pay-result retry dialog that closes the VIP activity held by the given
 * callback.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final PayQueryCallback callback;

    public CancelClickListener(PayQueryCallback payQueryCallback) {
        this.callback = payQueryCallback;
    }

    @Override
    public void onClick(View view) {
        callback.activity.finish();
    }
}
