/*
 * Holds cloud-game settings: a game code, a play-time limit and three display switches. fromJson
 * builds it from a JSON string, and the Parcelable methods move it between components. The parcel
 * order differs from the declaration order, so the writer and the Parcel constructor must be kept
 * in step with each other, not with the field list.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GameCloudConfigInfo implements Parcelable {

    @SerializedName("gameCode")
    private String gameCode;

    @SerializedName("maxPlayTime")
    private int maxPlayTime;

    @SerializedName("isPortrait")
    private boolean isPortrait;

    @SerializedName("isHideToolBar")
    private boolean isHideToolBar;

    @SerializedName("isShowFloatingMenu")
    private boolean isShowFloatingMenu;//是否显示云游戏浮窗菜单

    /**
     * Makes a new Gson on each call; a null or empty string yields null, and malformed JSON makes
     * Gson throw instead of returning.
     */
    public static GameCloudConfigInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, GameCloudConfigInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 for true and 0 for false, and gameCode is written last
     * although it is declared first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.maxPlayTime);
        dest.writeByte(this.isPortrait ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHideToolBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowFloatingMenu ? (byte) 1 : (byte) 0);
        dest.writeString(this.gameCode);
    }

    public GameCloudConfigInfo() {
        super();
    }

    public GameCloudConfigInfo(Parcel in) {
        this.maxPlayTime = in.readInt();
        // Any non-zero byte reads as true, matching the 1/0 bytes written by writeToParcel.
        this.isPortrait = in.readByte() != 0;
        this.isHideToolBar = in.readByte() != 0;
        this.isShowFloatingMenu = in.readByte() != 0;
        this.gameCode = in.readString();
    }

    public static final Creator<GameCloudConfigInfo> CREATOR = new Creator<GameCloudConfigInfo>() {
        @Override
        public GameCloudConfigInfo createFromParcel(Parcel source) {
            return new GameCloudConfigInfo(source);
        }

        @Override
        public GameCloudConfigInfo[] newArray(int size) {
            return new GameCloudConfigInfo[size];
        }
    };
}
