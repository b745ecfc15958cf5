/*
 * Holds a game's rebate terms (claim method, time text and description) parsed from JSON and moved
 * through a Parcel. The parcel writes the two strings before the int, unlike the declaration
 * order, and the Parcel constructor reads them back the same way.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameRebateInfo implements Parcelable
{
    // 申请方式(1自动发号:自动发放返利 2申请-通知游戏客服 领取需要游戏客服审核)
    @SerializedName("applymethod")
    private int applyMethod;

    // 时间字符串
    @SerializedName("fanlitime")
    private String rebateTime;

    // 返利描述
    @SerializedName("fanlitxt")
    private String rebateText;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is rebateTime, rebateText, applyMethod; the Parcel constructor relies on exactly
        // this order.
        dest.writeString(this.rebateTime);
        dest.writeString(this.rebateText);
        dest.writeInt(this.applyMethod);
    }

    public GameRebateInfo()
    {
        super();
    }

    public GameRebateInfo(Parcel in)
    {
        this.rebateTime = in.readString();
        this.rebateText = in.readString();
        this.applyMethod = in.readInt();
    }

    public static final Creator<GameRebateInfo> CREATOR = new Creator<GameRebateInfo>()
    {
        @Override
        public GameRebateInfo createFromParcel(Parcel source)
        {
            return new GameRebateInfo(source);
        }

        @Override
        public GameRebateInfo[] newArray(int size)
        {
            return new GameRebateInfo[size];
        }
    };
}
