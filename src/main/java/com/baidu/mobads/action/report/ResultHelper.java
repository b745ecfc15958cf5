/*
 * Routes report outcomes to one process-wide listener held in a static field. Setting a new
 * listener replaces the old one, and with none set both notifications are ignored.
 */
package com.baidu.mobads.action.report;

import org.json.JSONObject;

public class ResultHelper {
    private static IResultListener mResultListener;

    public static void setResultListener(IResultListener resultListener) {
        mResultListener = resultListener;
    }

    public static void onFailed(JSONObject event) {
        if (mResultListener != null) {
            mResultListener.onFailed(event);
        }
    }

    public static void onSuccess(JSONObject event) {
        if (mResultListener != null) {
            mResultListener.onSuccess(event);
        }
    }

    public interface IResultListener {
        void onFailed(JSONObject event);

        void onSuccess(JSONObject event);
    }
}
