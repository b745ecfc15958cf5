/*
 * Carries the details of one alt account, namely its id, nickname, recharge total, overtime, coin,
 * tip and ext values, as read from JSON by Gson and passed between components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 小号详情
 */

public class AltAccountInfo implements Parcelable {

    /**
     * 角色ID
     */
    @SerializedName("altid")
    private String altId;

    /**
     * 角色名
     */
    @SerializedName("altnickname")
    private String altnickName;

    /**
     * 角色充值
     */
    @SerializedName("alttotalmoney")
    private String alttotalMoney;

    @SerializedName("overtime")
    private int overTime;

    @SerializedName("coin")
    private float coin;

    @SerializedName("tip")
    private String tip;

    @SerializedName("ext")
    private String ext;

    public String getAltNickName() {
        return altnickName;
    }


    /**
     * Returns the recharge total as the raw string from JSON; AccountRoleInfo maps the same
     * alttotalmoney key to a float instead.
     */
    public String getAltTotalMoney() {
        return alttotalMoney;
    }

    /**
     * No-argument constructor that creates an empty instance for Gson to fill field by field.
     */
    public AltAccountInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(altId);
        parcel.writeString(altnickName);
        parcel.writeString(alttotalMoney);
        parcel.writeInt(overTime);
        parcel.writeFloat(coin);
        parcel.writeString(tip);
        parcel.writeString(ext);
    }

    /**
     * Reads all seven fields in the order writeToParcel writes them, with overTime as an int and
     * coin as a float in the same positions; the two methods must change together.
     */
    public AltAccountInfo(Parcel in) {

        altId = in.readString();
        altnickName = in.readString();
        alttotalMoney = in.readString();
        overTime = in.readInt();
        coin = in.readFloat();
        tip = in.readString();
        ext = in.readString();

    }

    public static final Parcelable.Creator<AltAccountInfo> CREATOR = new Parcelable.Creator<AltAccountInfo>() {
        @Override
        public AltAccountInfo createFromParcel(Parcel in) {
            return new AltAccountInfo(in);
        }

        @Override
        public AltAccountInfo[] newArray(int size) {
            return new AltAccountInfo[size];
        }
    };
}
