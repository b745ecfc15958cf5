/*
 * Channel branding config: names and image URLs read from JSON by Gson and passed between
 * components as a Parcelable. All five values are strings with no defaults, so each getter returns
 * null when its key was absent. The Parcel order brandName, coinName, floatIconUrl, icon, iconUrl
 * must be the same in the writer and the constructor.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 渠道定制配置 (802 "chl_made_conf"): the brand that replaces "BTGO" in texts and its images.
 */
public class ChlConfInfo implements Parcelable {

    @SerializedName("brandname")
    private String brandName;
    @SerializedName("coinname")
    private String coinName;
    @SerializedName("floaticon")
    private String floatIconUrl;
    /**
     * Logo shown as the avatar of messages.
     */
    @SerializedName("icon")
    private String icon;
    /**
     * Image shown at the top of the pay screen.
     */
    @SerializedName("payicon")
    private String iconUrl;

    public ChlConfInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static ChlConfInfo parse(String json) {
        return new Gson().fromJson(json, ChlConfInfo.class);
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCoinName() {
        return coinName;
    }

    public String getFloatIconUrl() {
        return floatIconUrl;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns the value of the payicon key, not the icon key; getIcon returns that one.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All five values are strings, so swapping two writes would raise no error; the values
        // would simply come back swapped after reading.
        dest.writeString(this.brandName);
        dest.writeString(this.coinName);
        dest.writeString(this.floatIconUrl);
        dest.writeString(this.icon);
        dest.writeString(this.iconUrl);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public ChlConfInfo(Parcel in) {
        this.brandName = in.readString();
        this.coinName = in.readString();
        this.floatIconUrl = in.readString();
        this.icon = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel source) {
            return new ChlConfInfo(source);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };
}
