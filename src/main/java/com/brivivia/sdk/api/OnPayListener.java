/*
 * Callbacks for how a payment ended: success with the order id, failure with a message, or cancel.
 */
package com.brivivia.sdk.api;

/**
 * The game's pay callbacks; SdkCallbacks delivers them on the main thread.
 */
public interface OnPayListener {

    void onPaySuccess(String orderId);

    void onPayFailed(String errorMsg);

    void onPayCancel();
}
