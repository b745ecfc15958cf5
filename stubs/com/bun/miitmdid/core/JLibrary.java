package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA id SDK's loader (not served by any registry); the real one loads the SDK's
 * native part, which MdidSdkHelper needs first.
 */
public final class JLibrary {
    static Context context;

    public static void InitEntry(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
