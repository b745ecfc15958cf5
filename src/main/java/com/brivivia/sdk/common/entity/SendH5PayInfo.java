/*
 * Bundles a payment type, the user data and a pay-data string for an H5 payment. Callers fill
 * these through the setters, and the object passes between components as a Parcelable, with Gson
 * keys taken from the annotations. The Parcel constructor must read the int, the nested Parcelable
 * and the string in the same order that writeToParcel writes them.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * H5支付的时候用的实体类
 */
public class SendH5PayInfo implements Parcelable {
    @SerializedName("payType")
    private int payType;//支付类型
    /**
     * The nested UserInfo is written with its own Parcelable support, and a null value goes
     * through the round trip as null.
     */
    @SerializedName("userInfo")
    private UserInfo userInfo;//用户数据
    @SerializedName("paydata")
    private String paydata;

    /**
     * Until the setters run, payType is 0 and both object fields are null, and they are parceled
     * in that state.
     */
    public SendH5PayInfo() {

    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.paydata);
    }

    public SendH5PayInfo(Parcel in) {
        this.payType = in.readInt();
        // The read order matches writeToParcel: int, then the nested parcelable through UserInfo's
        // class loader, then the string.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.paydata = in.readString();
    }

    public static final Parcelable.Creator<SendH5PayInfo> CREATOR = new Parcelable.Creator<SendH5PayInfo>() {
        @Override
        public SendH5PayInfo createFromParcel(Parcel source) {
            return new SendH5PayInfo(source);
        }

        @Override
        public SendH5PayInfo[] newArray(int size) {
            return new SendH5PayInfo[size];
        }
    };

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setPaydata(String paydata) {
        this.paydata = paydata;
    }

}
