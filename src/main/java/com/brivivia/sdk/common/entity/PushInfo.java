/*
 * Holds one push message from the server's list. Gson builds a list of these from a JSON array by
 * the annotated keys, and the Parcel methods let a message travel between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order, because the Parcel
 * carries no keys. A key missing from the JSON leaves an int field at 0 and a string null, so a
 * message without "pushtype" has type 0, which is none of 1, 2 or 3.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息 (1001 list entries)
 */
public class PushInfo implements Parcelable {

    @SerializedName("msgid")
    private int msgId;
    /**
     * 1 text, 2 app, 3 update.
     */
    @SerializedName("pushtype")
    private int pushType;
    /**
     * 1 cannot be closed and offers only "exit game".
     */
    @SerializedName("messagetype")
    private int messageType;
    /**
     * 2 shows the message every time; otherwise once per id.
     */
    @SerializedName("showlimit")
    private int showLimit;
    @SerializedName("content")
    private String content;
    @SerializedName("jumpurl")
    private String jumpUrl;

    public PushInfo() {
    }

    /**
     * Parses a JSON array by the SerializedName keys; a null or empty string yields null,
     * and malformed JSON throws.
     */
    public static List<PushInfo> parse(String json) {
        // The anonymous TypeToken subclass keeps the element type ArrayList<PushInfo> past
        // erasure. With a plain List.class, Gson would build maps instead of PushInfo objects.
        // Input "[]" returns an empty list rather than null.
        Type listType = new TypeToken<ArrayList<PushInfo>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    public int getMsgId() {
        return msgId;
    }

    public int getPushType() {
        return pushType;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getContent() {
        return content;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.msgId);
        dest.writeInt(this.pushType);
        dest.writeInt(this.messageType);
        dest.writeInt(this.showLimit);
        dest.writeString(this.content);
        dest.writeString(this.jumpUrl);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public PushInfo(Parcel in) {
        this.msgId = in.readInt();
        this.pushType = in.readInt();
        this.messageType = in.readInt();
        this.showLimit = in.readInt();
        this.content = in.readString();
        this.jumpUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single messages and arrays of
     * them from a Parcel.
     */
    public static final Creator<PushInfo> CREATOR = new Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel source) {
            return new PushInfo(source);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };
}
