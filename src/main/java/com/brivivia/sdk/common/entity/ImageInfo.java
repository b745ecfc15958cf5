/*
 * Empty Parcelable: neither direction moves any values, so a list of these comes back as the same
 * number of blank objects. Any field added must be written and read in the same order in both
 * methods.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片 (AppInfo "imglist" entries). No caller reads its values.
 */
public class ImageInfo implements Parcelable {

    public ImageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public ImageInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
