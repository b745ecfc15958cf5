/*
 * Carries a game's current-player display data, meaning the avatar URL list, the player count text
 * and a description, from Gson-decoded JSON into a Parcelable. The class declares no getters.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏正在玩的人数
 */
public class PlayObj implements Parcelable {
    @SerializedName("headurls")
    private List<String> iconList;              //头像列表

    @SerializedName("playernum")
    private String playerNum;                    //正在玩的人数

    @SerializedName("desc")
    private String desc;                         //描述

    public PlayObj() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The avatar list is written with writeStringList and rebuilt by createStringArrayList, so
        // a null list comes back null. playerNum stays a string and is never parsed as a number.
        dest.writeStringList(this.iconList);
        dest.writeString(this.playerNum);
        dest.writeString(this.desc);
    }

    public PlayObj(Parcel in) {
        this.iconList = in.createStringArrayList();
        this.playerNum = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<PlayObj> CREATOR = new Creator<PlayObj>() {
        @Override
        public PlayObj createFromParcel(Parcel source) {
            return new PlayObj(source);
        }

        @Override
        public PlayObj[] newArray(int size) {
            return new PlayObj[size];
        }
    };
}
