/*
 * A name and colour pair shown as a tag. Gson fills both strings by their keys wherever it builds
 * one, and the Parcel methods copy the pair in name-then-colour order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 标签 (GameActivityInfo "label", AppInfo "tags"/"tag" entries)
 */
public class TagInfo implements Parcelable {

    @SerializedName("name")
    private String name;
    /**
     * Colour text such as "#FF7634"; it is not checked here.
     */
    @SerializedName("color")
    private String color;

    public TagInfo() {
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The Parcel constructor must read in the same order, name first and then colour, or the
        // two values swap.
        dest.writeString(this.color);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public TagInfo(Parcel in) {
        this.name = in.readString();
        this.color = in.readString();
    }

    /**
     * Android reads this CREATOR by name to rebuild tags and arrays of tags.
     */
    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
