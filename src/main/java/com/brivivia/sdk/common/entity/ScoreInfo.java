/*
 * An empty Parcelable with no fields, so parcelling it writes nothing and rebuilding it from a
 * Parcel reads nothing; every instance is alike. If Gson builds one from JSON, every key is
 * ignored because there is no field to fill.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评分 (AppInfo "starinfo"). No caller reads its values.
 */
public class ScoreInfo implements Parcelable {

    public ScoreInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public ScoreInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<ScoreInfo> CREATOR = new Creator<ScoreInfo>() {
        @Override
        public ScoreInfo createFromParcel(Parcel source) {
            return new ScoreInfo(source);
        }

        @Override
        public ScoreInfo[] newArray(int size) {
            return new ScoreInfo[size];
        }
    };
}
