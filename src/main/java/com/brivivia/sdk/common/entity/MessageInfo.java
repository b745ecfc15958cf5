/*
 * Holds one announcement decoded from JSON by Gson through its @SerializedName keys, and lets it
 * travel between Android components as a Parcelable. Gson fills the fields and the getters only
 * read them. writeToParcel and the Parcel constructor copy every field, including the nested jump
 * target and both lists, in one fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 公告信息
 */
public class MessageInfo implements Parcelable {
    @SerializedName("id")
    private String id;                  //公告ID

    @SerializedName("title")
    private String title;               //公告标题

    @SerializedName("time")
    private long time;                  //时间戳

    @SerializedName("timestring")
    private String timeStr;             //显示时间

    @SerializedName("content")
    private String content;             //公告内容

    @SerializedName("buttontxt")
    private String buttonTxt;           //公告按钮文字

    @SerializedName("actobj")
    private JumpInfo actObj;            //公告跳转链接

    @SerializedName("services")
    private List<MsgButtonInfo> msgButtons;            //公告客服按钮

    @SerializedName("applist")
    private List<MsgAppInfo> msgAppInfos;            //公告相关App

    public JumpInfo getActObj() {
        return actObj;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public List<MsgAppInfo> getMsgAppInfos() {
        return msgAppInfos;
    }

    public List<MsgButtonInfo> getMsgButtons() {
        return msgButtons;
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field, because a Parcel stores
     * no field names; adding a field in only one of the two places shifts every later read. Null
     * strings, a null actObj and null lists are each encoded so that they come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        dest.writeString(this.content);
        dest.writeString(this.buttonTxt);
        dest.writeParcelable(this.actObj, flags);
        dest.writeTypedList(this.msgButtons);
        dest.writeTypedList(this.msgAppInfos);
    }

    public MessageInfo() {
    }

    public MessageInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.content = in.readString();
        this.buttonTxt = in.readString();
        this.actObj = in.readParcelable(JumpInfo.class.getClassLoader());
        // Each list element is rebuilt by its own type's CREATOR, so MsgButtonInfo and MsgAppInfo
        // must also write and read their fields in matching order.
        this.msgButtons = in.createTypedArrayList(MsgButtonInfo.CREATOR);
        this.msgAppInfos = in.createTypedArrayList(MsgAppInfo.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, and newArray serves
     * typed array creation.
     */
    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
