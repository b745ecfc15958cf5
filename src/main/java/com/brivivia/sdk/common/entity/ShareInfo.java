/*
 * A Parcelable with no fields, used only as a value that is present or absent. Parcelling writes
 * nothing, unparcelling reads nothing, and an instance built by Gson ignores every JSON key.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享内容 (AppInfo "sharedata", CouponInfo "shareinfo"). Callers only test it for null.
 */
public class ShareInfo implements Parcelable {

    public ShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public ShareInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    /**
     * Android needs this CREATOR by name so that an object holding a ShareInfo can be unparcelled.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
