/*
 * Holds the system message state from one JSON object. Gson fills four fields by their keys, and
 * the getters return them unchanged. Unlike most entities here, it is not Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 系统消息状态 (502): the red dot, the time of the latest message and its title and summary.
 * The message screen reads it through its getters.
 */
public class SysMsgStateInfo {

    /**
     * 1 shows the red dot.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("lasttime")
    private long lastTime;
    @SerializedName("content")
    private String content;
    @SerializedName("title")
    private String title;

    public SysMsgStateInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static SysMsgStateInfo fromJson(String json) {
        // A JSON object without "state" gives state 0, so the red dot stays hidden. Without
        // "lasttime" the time is 0, and absent "title" or "content" give null.
        return new Gson().fromJson(json, SysMsgStateInfo.class);
    }

    /**
     * Red dot state; 1 shows it.
     */
    public int getState() {
        return state;
    }

    /**
     * Time of the latest message, saved as SystemMsgLastTime once the messages are read.
     */
    public long getLastTime() {
        return lastTime;
    }

    /**
     * Summary of the latest message.
     */
    public String getContent() {
        return content;
    }

    /**
     * Title of the latest message.
     */
    public String getTitle() {
        return title;
    }
}
