/*
 * Keeps SDK-wide state in static fields, so every caller in the process sees one login flag, one
 * float button and one consent lookup. The float button lives between showFloatView and
 * removeFloatView. Show builds it lazily and reuses it for the same activity; remove releases it
 * and clears the field.
 */
package com.brivivia.sdk.api;

import android.app.Activity;

import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.utils.SettingPreferences;

/**
 * SDK-wide state that the SDK's own classes share with {@link BTGoSDK}: the login-in-progress
 * flag, the float button, and the stored privacy consent.
 */
public class SDKApi {

    /**
     * Set when the login flow starts; cleared when the login screen closes or loading the config
     * fails. {@link BTGoSDK#login} ignores a call while it is set.
     */
    public static volatile boolean sIsLogining;

    /**
     * The float button over the game; null until the first showFloatView and after removal.
     */
    public static FloatBarController floatBar;

    /**
     * Shows the float button over the given activity; a button over another activity is removed
     * first, since it belongs to that activity's window.
     */
    public static void showFloatView(Activity activity) {
        if (floatBar != null && !FloatBarController.isActivityCurrent(activity)) {
            removeFloatView();
        }
        if (floatBar == null) {
            floatBar = new FloatBarController(activity);
        }
        // When the activity has not changed, the existing instance is shown again, so no second
        // button is built.
        floatBar.show();
    }

    public static void removeFloatView() {
        if (floatBar != null) {
            floatBar.release();
            // Clearing the field after release lets the next showFloatView build a fresh button.
            floatBar = null;
        }
    }

    /**
     * Whether the user agreed to the privacy policy in the SDK's consent dialog.
     */
    public static boolean isAgreePrivacy() {
        return SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy();
    }
}
