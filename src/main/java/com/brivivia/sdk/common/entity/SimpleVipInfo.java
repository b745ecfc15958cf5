/*
 * One VIP table entry with no fields. writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so the two stay in step trivially and every instance is alike.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * VIP 表 (AppInfo "viptableinfo" entries). No caller reads its values.
 */
public class SimpleVipInfo implements Parcelable {

    public SimpleVipInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public SimpleVipInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    /**
     * Android reads this CREATOR by name; newArray lets an array or list of entries be
     * unparcelled.
     */
    public static final Creator<SimpleVipInfo> CREATOR = new Creator<SimpleVipInfo>() {
        @Override
        public SimpleVipInfo createFromParcel(Parcel source) {
            return new SimpleVipInfo(source);
        }

        @Override
        public SimpleVipInfo[] newArray(int size) {
            return new SimpleVipInfo[size];
        }
    };
}
