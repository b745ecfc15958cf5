/*
 * Stores a label, an id and a type code, which AppInfo nests under its rankinfo key, and moves
 * them through a Parcel by writing and reading the three fields in the same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.xcloudplay.gson.annotations.SerializedName;

public class AppRankInfo implements Parcelable {

    //标题
    @SerializedName("label")
    private String label;

    //显示的归属id
    @SerializedName("id")
    private int id;

    //显示类型
    @SerializedName("type")
    private int type;

    public AppRankInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.id);
        dest.writeInt(this.type);
    }

    /**
     * Reads label, id and type in the order writeToParcel writes them, so these reads must change
     * together with the writes.
     */
    public AppRankInfo(Parcel in) {
        label = in.readString();
        id = in.readInt();
        type = in.readInt();
    }

    public static final Creator<AppRankInfo> CREATOR = new Creator<AppRankInfo>() {
        @Override
        public AppRankInfo createFromParcel(Parcel source) {
            return new AppRankInfo(source);
        }

        @Override
        public AppRankInfo[] newArray(int size) {
            return new AppRankInfo[size];
        }
    };
}
