/*
 * Holds a single download link, read from JSON by Gson and carried as a Parcelable, including as a
 * nested value inside DownloadAppTipInfo. Its Parcel layout is one string, so writer and reader
 * are easy to keep aligned.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 盒子APP信息 (802 "boxshorturl", 202 "download_btgobox_tips.appinfo")
 */
public class BtgoAppInfo implements Parcelable {

    /**
     * Download page of the box app; it is opened in the external browser.
     */
    @SerializedName("url")
    private String downloadUrl;

    public BtgoAppInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static BtgoAppInfo parse(String json) {
        // If the url key is missing, parsing still succeeds and getDownloadUrl returns null, so
        // callers need to check for it.
        return new Gson().fromJson(json, BtgoAppInfo.class);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing url comes back through the Parcel as null.
        dest.writeString(this.downloadUrl);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public BtgoAppInfo(Parcel in) {
        this.downloadUrl = in.readString();
    }

    public static final Creator<BtgoAppInfo> CREATOR = new Creator<BtgoAppInfo>() {
        @Override
        public BtgoAppInfo createFromParcel(Parcel source) {
            return new BtgoAppInfo(source);
        }

        @Override
        public BtgoAppInfo[] newArray(int size) {
            return new BtgoAppInfo[size];
        }
    };
}
