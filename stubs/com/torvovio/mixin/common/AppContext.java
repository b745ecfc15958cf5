package com.torvovio.mixin.common;

import android.content.Context;

/**
 * Stand-in for the torvovio pay SDK's application context holder (the SDK's missing part): the
 * application of this process, read from ActivityThread.currentApplication (hidden API).
 */
public final class AppContext {

    /**
     * Returns null when the process has no application yet.
     */
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
