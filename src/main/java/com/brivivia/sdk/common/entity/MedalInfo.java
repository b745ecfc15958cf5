/*
 * Parcelable with no values: writing stores nothing and reading restores nothing, so each instance
 * comes back blank. A new field needs a matching write in writeToParcel and read in the Parcel
 * constructor, in the same position.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 勋章 (UserInfo "medallist" entries). No caller reads its values.
 */
public class MedalInfo implements Parcelable {

    public MedalInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public MedalInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<MedalInfo> CREATOR = new Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel source) {
            return new MedalInfo(source);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };
}
