/*
 * Describes one server opening: its name and an opening time that arrives in seconds. The getter
 * turns that time into milliseconds so it can be compared with other millisecond times.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 开服信息 (813 list entries, AppInfo "serverlist")
 */
public class ServerInfo implements Parcelable {

    @SerializedName("servername")
    private String serverName;
    /**
     * Seconds, like the page's "servertime".
     */
    @SerializedName("opentime")
    private long openTime;

    public ServerInfo() {
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * In milliseconds, to compare with PageData.getServerTime().
     */
    public long getOpenTime() {
        // The field stays in seconds and the multiplication happens on each read. It is done as a
        // long, so it cannot overflow int: 1,600,000,000 s returns 1,600,000,000,000 ms.
        return openTime * 1000;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serverName);
        // The raw seconds are parcelled, not the getter's milliseconds, so a rebuilt copy still
        // multiplies only once.
        dest.writeLong(this.openTime);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public ServerInfo(Parcel in) {
        this.serverName = in.readString();
        this.openTime = in.readLong();
    }

    public static final Creator<ServerInfo> CREATOR = new Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
