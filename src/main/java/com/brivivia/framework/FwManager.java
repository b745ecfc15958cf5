/*
 * Holds one process-wide application Context in a static field for code that has no Context of its
 * own. A later init replaces it, and init(null) keeps the earlier one.
 */
package com.brivivia.framework;

import android.content.Context;

/**
 * Holds the application Context that the framework utilities (toasts, broadcasts, network state,
 * preferences) work with. SdkContext.init sets it once the host hands the SDK a Context.
 */
public class FwManager {

    private static Context sContext;

    private FwManager() {
    }

    /**
     * Keeps the application Context of the given one, so no Activity is held.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Uses the given Context itself when it returns no application Context.
        sContext = appContext != null ? appContext : context;
    }

    /**
     * @return the Context given to init, or null before init
     */
    public static Context getContext() {
        return sContext;
    }
}
