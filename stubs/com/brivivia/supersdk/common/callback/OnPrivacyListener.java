// Stand-in for the plug-in host (the "super SDK" in the game): the game's consent callback.
// Written from what BTGoSdkPlugin calls; it is not the host's code.
package com.brivivia.supersdk.common.callback;

/**
 * Told when the player has agreed to the privacy policy.
 */
public interface OnPrivacyListener {

    void onAgree();
}
