/*
 * Config with no fields, read by Gson and carried as an empty Parcelable. With no declared fields,
 * Gson skips every key, so parse returns an empty object for any JSON object and null only for
 * null or empty input.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 赠送积分配置 (802 "givingscore"). It is only held by SdkGlobalConfig; no caller reads its
 * values.
 */
public class GivingScoreInfo implements Parcelable {

    public GivingScoreInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static GivingScoreInfo parse(String json) {
        // A JSON array or bare number still throws, because the target is an object type.
        return new Gson().fromJson(json, GivingScoreInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    /**
     * Since Gson fills nothing, an instance from parse and one from a Parcel are identical.
     */
    public GivingScoreInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
        @Override
        public GivingScoreInfo createFromParcel(Parcel source) {
            return new GivingScoreInfo(source);
        }

        @Override
        public GivingScoreInfo[] newArray(int size) {
            return new GivingScoreInfo[size];
        }
    };
}
