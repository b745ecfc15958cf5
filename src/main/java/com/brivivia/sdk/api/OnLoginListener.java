/*
 * Callbacks for login results: success and account switch both carry the user id and access token.
 */
package com.brivivia.sdk.api;

/**
 * The game's login callbacks; SdkCallbacks delivers them on the main thread.
 */
public interface OnLoginListener {

    void onLoginSuccess(String userId, String accessToken);

    void onSwitchAccount(String userId, String accessToken);

    void onLogout();
}
