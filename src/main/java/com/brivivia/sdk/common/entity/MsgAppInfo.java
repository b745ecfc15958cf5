/*
 * Pairs an app's AppInfo with its JumpInfo target as an entry in an announcement's app list;
 * MessageInfo rebuilds lists of these through CREATOR.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MsgAppInfo implements Parcelable {
    @SerializedName("appinfo")
    private AppInfo appInfo;     //相关App信息

    @SerializedName("actobj")
    private JumpInfo jumpInfo;


    /**
     * The only constructor, used by CREATOR, reads appInfo then jumpInfo, the same order
     * writeToParcel writes them, and either one comes back null if it was written as null.
     */
    public MsgAppInfo(Parcel in) {
        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appInfo, flags);
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public static final Creator<MsgAppInfo> CREATOR = new Creator<MsgAppInfo>() {
        @Override
        public MsgAppInfo createFromParcel(Parcel source) {
            return new MsgAppInfo(source);
        }

        @Override
        public MsgAppInfo[] newArray(int size) {
            return new MsgAppInfo[size];
        }
    };

}
