/*
 * Carries one personal message, filled by Gson from the id, content and optype keys and passed
 * between components as a Parcelable, with read-only getters.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 我的消息
 */
public class MineMsgInfo implements Parcelable {
    @SerializedName("id")
    private String id;              //消息ID

    @SerializedName("content")
    private String content;         //消息内容

    @SerializedName("optype")
    private int optype;             //操作类型

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getOptype() {
        return optype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, content and optype in the same order the Parcel constructor reads them. An absent
     * optype key leaves 0 after Gson parsing, and that 0 is parcelled like any other value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.optype);
    }

    public MineMsgInfo() {
    }

    public MineMsgInfo(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.optype = in.readInt();
    }

    public static final Creator<MineMsgInfo> CREATOR = new Creator<MineMsgInfo>() {
        @Override
        public MineMsgInfo createFromParcel(Parcel source) {
            return new MineMsgInfo(source);
        }

        @Override
        public MineMsgInfo[] newArray(int size) {
            return new MineMsgInfo[size];
        }
    };
}
