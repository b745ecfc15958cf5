/*
 * Holds a user welfare config that has no fields of its own. parse turns any JSON object into an
 * empty instance, and the Parcel methods write and read nothing.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 用户福利配置 (802 "givingcoupon" and "givingcoupon1"). It is only held by SdkGlobalConfig;
 * no caller reads its values.
 */
public class UserWelfareConfigInfo implements Parcelable {

    public UserWelfareConfigInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static UserWelfareConfigInfo parse(String json) {
        // The class declares no fields, so every key of the JSON object is ignored; "{}" and a
        // full object give alike instances. A JSON array in place of an object throws.
        return new Gson().fromJson(json, UserWelfareConfigInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public UserWelfareConfigInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<UserWelfareConfigInfo> CREATOR = new Creator<UserWelfareConfigInfo>() {
        @Override
        public UserWelfareConfigInfo createFromParcel(Parcel source) {
            return new UserWelfareConfigInfo(source);
        }

        @Override
        public UserWelfareConfigInfo[] newArray(int size) {
            return new UserWelfareConfigInfo[size];
        }
    };
}
