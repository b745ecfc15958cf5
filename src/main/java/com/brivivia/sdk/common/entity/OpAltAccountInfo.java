/*
 * Groups one game's sub-accounts under its app id, name, icon and AppInfo for a list whose rows
 * can expand. Gson fills the server fields, while expandState is local state changed through
 * setExpandState and carried along when the object is parcelled.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 转小号-区服账号
 */
public class OpAltAccountInfo implements Parcelable {
    @SerializedName("appid")
    private String appId;

    @SerializedName("appname")
    private String appName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("appinfo")
    private AppInfo appInfo;

    @SerializedName("altaccountlist")
    private List<AltAccountInfo> altAccountList;

    private int expandState = 0;

    public List<AltAccountInfo> getAltAccountList() {
        return altAccountList;
    }

    public String getAppName() {
        return appName;
    }

    public int getExpandState() {
        return expandState;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The nested AppInfo and the AltAccountInfo list depend on those types' own parcel code, and
     * expandState is written last, so the constructor must also read it last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.icon);
        dest.writeParcelable(this.appInfo, flags);
        dest.writeTypedList(this.altAccountList);
        dest.writeInt(this.expandState);
    }

    public void setExpandState(int expandState) {
        this.expandState = expandState;
    }

    public OpAltAccountInfo() {
    }

    public OpAltAccountInfo(Parcel in) {
        this.appId = in.readString();
        this.appName = in.readString();
        this.icon = in.readString();
        this.appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        this.altAccountList = in.createTypedArrayList(AltAccountInfo.CREATOR);
        this.expandState = in.readInt();
    }

    public static final Creator<OpAltAccountInfo> CREATOR = new Creator<OpAltAccountInfo>() {
        @Override
        public OpAltAccountInfo createFromParcel(Parcel source) {
            return new OpAltAccountInfo(source);
        }

        @Override
        public OpAltAccountInfo[] newArray(int size) {
            return new OpAltAccountInfo[size];
        }
    };
}
