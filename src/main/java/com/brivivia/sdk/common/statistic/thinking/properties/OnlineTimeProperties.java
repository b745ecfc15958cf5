/*
 * Builds a JSON object with two online-time counters and passes it to
 * ThinkingAnalyticsBridge.userAdd. reportOnlineTime writes the same value under both keys, and any
 * exception is caught and printed.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTimeProperties {

    public final JSONObject jsonObject;

    public OnlineTimeProperties() {
        this.jsonObject = new JSONObject();
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * 游戏总在线时长
     */
    public void setGameTotalOnlineTime(int i) throws JSONException {
        this.jsonObject.put("game_total_online_time", i);
    }

    /**
     * 总在线时长
     */
    public void setTotalOnlineTime(int i) throws JSONException {
        this.jsonObject.put("total_online_time", i);
    }

    /**
     * For example, reportOnlineTime(120) sends
     * {"game_total_online_time":120,"total_online_time":120}. The unit is whatever the caller
     * passes.
     */
    public static void reportOnlineTime(int onlineTime) {
        try {
            OnlineTimeProperties onlineTimeProperties = new OnlineTimeProperties();
            onlineTimeProperties.setGameTotalOnlineTime(onlineTime);
            onlineTimeProperties.setTotalOnlineTime(onlineTime);
            ThinkingAnalyticsBridge.userAdd(onlineTimeProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
