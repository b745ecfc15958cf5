package com.torvovio.utils.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Stand-in for the torvovio pay SDK's logger (the SDK's missing part): String.format-style lines to
 * logcat while allowLog is on.
 */
public final class Logger {
    private static final String TAG = "pay-sdk";

    /** Set by SDKConfig.setAllowLog. */
    public static boolean allowLog;

    public static void debug(Object msg, Object... args) {
        if (allowLog) {
            Log.d(TAG, format(String.valueOf(msg), args));
        }
    }

    public static void info(String fmt, Object... args) {
        if (allowLog) {
            Log.i(TAG, format(fmt, args));
        }
    }

    public static void warn(String msg) {
        if (allowLog) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void error(String fmt, Object... args) {
        if (allowLog) {
            Log.e(TAG, format(fmt, args));
        }
    }

    private static String format(String fmt, Object... args) {
        if (fmt == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }
}
