/*
 * Sub-account intro config, read from JSON by Gson and passed between components as a Parcelable.
 * Gson fills the fields by reflection through their SerializedName keys, so renaming a Java field
 * is harmless but changing a key breaks parsing. The Parcel layout is string, string, int, and the
 * constructor must read in that order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 小号介绍配置 (802 "alt_intro")
 */
public class AltIntroInfo implements Parcelable {

    @SerializedName("content")
    private String introContent;
    @SerializedName("tips")
    private String tips;
    /**
     * Most sub accounts a user may hold; 0 when the key is missing.
     */
    @SerializedName("maxcount")
    private int maxCount;

    /**
     * Gson needs this no-arg constructor to create the object before it fills the fields.
     */
    public AltIntroInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static AltIntroInfo parse(String json) {
        // Gson sets the private fields directly, so the class needs no setters; a text whose key
        // is missing stays null.
        return new Gson().fromJson(json, AltIntroInfo.class);
    }

    public String getIntroContent() {
        return introContent;
    }

    public String getTips() {
        return tips;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.introContent);
        dest.writeString(this.tips);
        dest.writeInt(this.maxCount);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public AltIntroInfo(Parcel in) {
        this.introContent = in.readString();
        this.tips = in.readString();
        this.maxCount = in.readInt();
    }

    public static final Creator<AltIntroInfo> CREATOR = new Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel source) {
            return new AltIntroInfo(source);
        }

        @Override
        public AltIntroInfo[] newArray(int size) {
            return new AltIntroInfo[size];
        }
    };
}
