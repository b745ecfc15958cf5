/*
 * Holds a VIP gift entry (a level number, a title and a description) parsed from JSON and moved
 * through a Parcel, with the int written first and then the two strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftVipInfo implements Parcelable
{
    // VIP等级
    @SerializedName("giftvip")
    private int giftvip;

    // 礼包标题
    @SerializedName("title")
    private String title;

    // 礼包描述
    @SerializedName("desc")
    private String desc;

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Order is giftvip, title, desc; the Parcel constructor reads the same order.
        dest.writeInt(this.giftvip);
        dest.writeString(this.title);
        dest.writeString(this.desc);
    }

    public GiftVipInfo() {
        super();
    }

    /**
     * Mirrors writeToParcel; a null title or desc written by writeString comes back as null.
     */
    public GiftVipInfo(Parcel in) {
        this.giftvip = in.readInt();
        this.title = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<GiftVipInfo> CREATOR = new Creator<GiftVipInfo>()
    {
        @Override
        public GiftVipInfo createFromParcel(Parcel source)
        {
            return new GiftVipInfo(source);
        }

        @Override
        public GiftVipInfo[] newArray(int size)
        {
            return new GiftVipInfo[size];
        }
    };
}
