/*
 * Declares two no-argument callbacks, so an answer carries no extra data.
 */
package com.brivivia.sdk.api;

/**
 * Answer of the privacy consent dialog.
 */
public interface OnPrivacyListener {

    void onAgree();

    void onDisAgree();
}
