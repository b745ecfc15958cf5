/*
 * Describes a promotional popup with an id, title, icon and nested JumpInfo target; fromJson
 * builds it from JSON, and it travels between components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 推广弹窗
 */
public class ActivityPopup implements Parcelable {

    /**
     * 活动Id
     */
    @SerializedName("id")
    private String id;

    /**
     * 标题
     */
    @SerializedName("title")
    private String title;

    /**
     * 图标
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 跳转对象信息
     */
    @SerializedName("actobj")
    private JumpInfo actObj;

    public ActivityPopup(Parcel in) {
        id = in.readString();
        title = in.readString();
        icon = in.readString();
        // The nested JumpInfo is read with its own class loader, matching the writeParcelable call
        // in writeToParcel; the field order here and there must stay the same.
        actObj = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ActivityPopup> CREATOR = new Parcelable.Creator<ActivityPopup>() {
        @Override
        public ActivityPopup createFromParcel(Parcel in) {
            return new ActivityPopup(in);
        }

        @Override
        public ActivityPopup[] newArray(int size) {
            return new ActivityPopup[size];
        }
    };

    public JumpInfo getActObj() {
        return actObj;
    }

    public String getIcon() {
        return icon;
    }


    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(icon);
        parcel.writeParcelable(actObj, flag);
    }


    /**
     * Parses with a new Gson instance on each call and maps keys through the SerializedName
     * annotations, so the JSON key actobj fills actObj; malformed JSON makes Gson throw.
     */
    public static ActivityPopup fromJson(String jsonData) {
        return new Gson().fromJson(jsonData, ActivityPopup.class);
    }
}
