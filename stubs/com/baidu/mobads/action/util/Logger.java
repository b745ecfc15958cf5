package com.baidu.mobads.action.util;

import android.util.Log;

/**
 * Stand-in for Baidu OCPC's logger (the Baidu action SDK is not served by any registry): logcat
 * lines while BaiduAction.setPrintLog(true) is on.
 */
public final class Logger {
    private static final String TAG = "BaiduAction";

    public static boolean printLog;

    public static void debug(String msg) {
        if (printLog) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (printLog) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (printLog) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (printLog) {
            Log.e(TAG, msg);
        }
    }
}
