package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent GDT's action reporter (the GDT SDK is not served by any registry). It sends
 * nothing: each action is kept in {@link #actions} as {"action_type", "action_param"}, so a test can
 * read them. Actions before init are dropped.
 */
public final class GDTAction {
    public static final List<JSONObject> actions = new ArrayList<JSONObject>();
    private static String userActionSetId;

    public static synchronized void init(Context context, String actionSetId, String secretKey) {
        if (actionSetId == null || secretKey == null) {
            throw new IllegalArgumentException("userActionSetId and secretKey are required");
        }
        userActionSetId = actionSetId;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static synchronized void logAction(String actionType, JSONObject actionParam) {
        if (userActionSetId == null) {
            return;
        }
        try {
            actions.add(new JSONObject().put("action_type", actionType).putOpt("action_param", actionParam));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
