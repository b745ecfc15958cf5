package com.baidu.mobads.action;

import android.content.Context;

import com.baidu.mobads.action.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for Baidu OCPC's BaiduAction (the Baidu action SDK is not served by any registry). It
 * sends nothing: each action is kept in {@link #actions} as {"action_type", "action_param"} with
 * the OAID, the activation interval and the permissions granted so far, so a test can read them.
 * Actions before init, or while privacy consent is not given, are dropped.
 */
public final class BaiduAction {
    public static final List<JSONObject> actions = new ArrayList<JSONObject>();

    private static int privacyStatus;
    private static int activateIntervalDays;
    private static String oaid;
    private static final Set<String> grantedPermissions = new TreeSet<String>();

    public static void setPrintLog(boolean printLog) {
        Logger.printLog = printLog;
    }

    public static synchronized void init(Context context, long appId, String appKey) {
        if (appId <= 0 || appKey == null) {
            throw new IllegalArgumentException("appId and appKey are required");
        }
        AppIdentity.getInstance().appId = appId;
        AppIdentity.getInstance().appKey = appKey;
        Logger.info("init appId=" + appId);
    }

    public static void setActivateInterval(Context context, int days) {
        activateIntervalDays = days;
    }

    /** 1: the user agreed to the privacy policy. */
    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    /** Keeps which permissions are granted (0 is PERMISSION_GRANTED). */
    public static synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == 0) {
                grantedPermissions.add(permissions[i]);
            } else {
                grantedPermissions.remove(permissions[i]);
            }
            Logger.info("permission " + permissions[i] + (grantResults[i] == 0 ? " granted" : " denied"));
        }
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static synchronized void logAction(String actionType, JSONObject actionParam) {
        if (AppIdentity.getInstance().appId == 0 || privacyStatus != 1) {
            Logger.warn("action dropped: " + actionType);
            return;
        }
        try {
            actions.add(new JSONObject().put("action_type", actionType).putOpt("action_param", actionParam)
                    .putOpt("oaid", oaid).put("activate_interval", activateIntervalDays)
                    .put("permissions", new JSONArray(grantedPermissions)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
