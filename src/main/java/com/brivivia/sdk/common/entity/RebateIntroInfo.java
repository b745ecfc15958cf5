/*
 * Carries the rebate explanation text. Gson fills the single content field from the "content" key,
 * and the Parcel methods write and read that one string. A JSON object without "content" parses to
 * an instance whose getContent returns null.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 返利说明 (805)
 */
public class RebateIntroInfo implements Parcelable {

    @SerializedName("content")
    private String content;

    public RebateIntroInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static RebateIntroInfo parse(String json) {
        return new Gson().fromJson(json, RebateIntroInfo.class);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content is written as a null string, and the Parcel constructor reads it back as
        // null.
        dest.writeString(this.content);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public RebateIntroInfo(Parcel in) {
        this.content = in.readString();
    }

    /**
     * Android finds this CREATOR by name when it unparcels the object.
     */
    public static final Creator<RebateIntroInfo> CREATOR = new Creator<RebateIntroInfo>() {
        @Override
        public RebateIntroInfo createFromParcel(Parcel source) {
            return new RebateIntroInfo(source);
        }

        @Override
        public RebateIntroInfo[] newArray(int size) {
            return new RebateIntroInfo[size];
        }
    };
}
