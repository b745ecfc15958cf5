/*
 * Collects analytics in memory, in static state guarded by the class lock. init opens the gate;
 * setSuperProperties builds a map that track stamps onto every later event; userAdd keeps running
 * numeric totals; and the getters hand out copies. Calls made before init are dropped, except
 * unsetSuperProperty, which works at any time. Events accumulate in a list for the life of the
 * process, and nothing here clears it.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.app.Activity;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.statistic.thinking.properties.BaseProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.OnlineTimeProperties;
import com.brivivia.sdk.common.statistic.thinking.properties.UserProperties;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's bridge to ThinkingData analytics. The ThinkingData library is not in this build, so
 * the bridge keeps what it is sent: the super properties (later values replace earlier ones per
 * key), the user_add totals and the tracked events, each event carrying the super properties of
 * its time. Until init runs, every call is ignored.
 */
public class ThinkingAnalyticsBridge {

    private static boolean initialized;
    private static boolean logEvents;
    private static final JSONObject superProperties = new JSONObject();
    private static final JSONObject userProperties = new JSONObject();
    private static final List<JSONObject> events = new ArrayList<>();

    /**
     * Starts the bridge and sets the game's super properties: the common ones, then the gameplay
     * and subject tags of the SDK config. With enableLog, or with the ThinkingData debug mode of
     * LogUtil, each event is also written to the log.
     */
    public static synchronized void init(Activity activity, boolean enableLog) {
        // Set first, because setSuperProperties and track ignore every call until this is true.
        initialized = true;
        logEvents = enableLog || LogUtil.isOpenThinkingDataDebugMode();
        UserProperties.reportGameStart(SdkGlobalConfig.getInstance().getGamePlayClassify(),
                SdkGlobalConfig.getInstance().getSubjectClassify());
    }

    /**
     * Merges the properties' keys into the super properties.
     */
    public static synchronized void setSuperProperties(BaseProperties properties) {
        if (!initialized || properties == null) {
            return;
        }
        merge(superProperties, properties.getJsonObject());
    }

    public static synchronized void unsetSuperProperty(String key) {
        superProperties.remove(key);
    }

    /**
     * Adds each numeric value to the user property of the same key, as user_add does.
     */
    public static synchronized void userAdd(OnlineTimeProperties properties) {
        if (!initialized || properties == null) {
            return;
        }
        JSONObject values = properties.getJsonObject();
        Iterator<String> keys = values.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // Missing or non-numeric values count as 0: a stored 30 plus an added 15 makes the
                // key 45.0. If a put throws, the rest of this call's keys are skipped.
                userProperties.put(key, userProperties.optDouble(key, 0) + values.optDouble(key, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records an event: its name, the current super properties and then its own properties,
     * which win over a super property of the same key.
     */
    public static synchronized void track(String eventName, JSONObject properties) {
        if (!initialized) {
            return;
        }
        try {
            JSONObject merged = new JSONObject();
            // Super properties go in first and the event's own properties second, so on a shared
            // key the event wins: super {"level":3} with own {"level":5} records 5. A null
            // properties object simply adds nothing.
            merge(merged, superProperties);
            merge(merged, properties);
            JSONObject event = new JSONObject();
            event.put("#event_name", eventName);
            event.put("#time", System.currentTimeMillis());
            // The merged object is a fresh copy, so later changes to the super properties do not
            // alter events already recorded.
            event.put("properties", merged);
            events.add(event);
            if (logEvents) {
                LogUtil.d("thinking", event.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized JSONObject getSuperProperties() {
        // A top-level copy, so changing the returned object leaves the bridge's state alone.
        return copy(superProperties);
    }

    public static synchronized JSONObject getUserProperties() {
        return copy(userProperties);
    }

    public static synchronized List<JSONObject> getEvents() {
        // A new list, so callers cannot add or remove recorded events; the event objects
        // themselves are shared.
        return new ArrayList<>(events);
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns the value itself, so nested objects and arrays are shared between
                // source and target rather than deep-copied.
                target.put(key, source.opt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static JSONObject copy(JSONObject source) {
        JSONObject result = new JSONObject();
        merge(result, source);
        return result;
    }
}
