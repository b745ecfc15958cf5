/*
 * A button label and its jump target, read by Gson from a message's services list and passed
 * around as a Parcelable with the JumpInfo nested inside.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 公告客服按钮 (MessageInfo "services" entries)
 */
public class MsgButtonInfo implements Parcelable {

    @SerializedName("buttontxt")
    private String buttonTxt;
    @SerializedName("actobj")
    private JumpInfo jumpInfo;

    public MsgButtonInfo() {
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonTxt);
        // writeParcelable writes the JumpInfo class name before its data, or a null marker when
        // jumpInfo is absent.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public MsgButtonInfo(Parcel in) {
        this.buttonTxt = in.readString();
        // JumpInfo's class loader lets the nested object be rebuilt; this read must come after
        // buttonTxt to match the write order.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Creator<MsgButtonInfo> CREATOR = new Creator<MsgButtonInfo>() {
        @Override
        public MsgButtonInfo createFromParcel(Parcel source) {
            return new MsgButtonInfo(source);
        }

        @Override
        public MsgButtonInfo[] newArray(int size) {
            return new MsgButtonInfo[size];
        }
    };
}
