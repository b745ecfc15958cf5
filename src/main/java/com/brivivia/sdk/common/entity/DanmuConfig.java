/*
 * Holds the danmu settings parsed from JSON as five ints and moves them through a Parcel.
 * readFromParcel and writeToParcel must list the ints in the same order, since a parcel carries no
 * field names.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DanmuConfig implements Parcelable {

    @SerializedName("is_open")
    private int isOpen;//是否开启弹幕，1开启，2关闭

    @SerializedName("send_interval")
    private int sendInterval;//发送弹幕间隔，单位秒

    @SerializedName("max_page")
    private int maxPage;//弹幕池最大页数

    @SerializedName("pagesize")
    private int pageSize;//累积弹幕页，一页10条

    @SerializedName("word_limit")
    private int wordLimit;//发送弹幕单条字数限制

    public DanmuConfig() {
        super();
    }

    /**
     * Can refill an existing instance as well as a new one; the Parcel constructor delegates here,
     * so the read order lives in one place.
     */
    public void readFromParcel(Parcel in) {
        isOpen = in.readInt();
        sendInterval = in.readInt();
        maxPage = in.readInt();
        pageSize = in.readInt();
        wordLimit = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpen);
        dest.writeInt(sendInterval);
        dest.writeInt(maxPage);
        dest.writeInt(pageSize);
        dest.writeInt(wordLimit);
    }

    public DanmuConfig(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<DanmuConfig> CREATOR = new Creator<DanmuConfig>() {
        @Override
        public DanmuConfig createFromParcel(Parcel in) {
            return new DanmuConfig(in);
        }

        @Override
        public DanmuConfig[] newArray(int size) {
            return new DanmuConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
