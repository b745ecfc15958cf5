/*
 * Carries the VIP customer-service settings: Gson fills the private fields from server JSON,
 * getters expose them, and Parcelable support lets an instance be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the same eleven values in the
 * same order, because a Parcel is read back purely by position.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * vip专属客服配置信息
 */
public class VipServiceConfigInfo implements Parcelable {

    @SerializedName("service_tips")
    private String serviceTips;
    @SerializedName("service_nickname")
    private String serviceNickname;
    @SerializedName("service_gender")
    private int serviceGender;
    @SerializedName("service_avatar")
    private String serviceAvatar;
    @SerializedName("service_qq")
    private String serviceQq;
    @SerializedName("service_wx")
    private String serviceWx;
    // 客服内容
    @SerializedName("content")
    private String content;

    @SerializedName("service_wx_link")
    private String serviceWxLink;

    @SerializedName("service_qr")
    private String serviceQr;

    /**
     * ActivityNoticeHelper passes this value to VipFloatDialog.downloadAndShow when it shows the
     * VIP dialog.
     */
    @SerializedName("service_qr_background")
    private String serviceQrBackground;

    /**
     * ActivityNoticeHelper skips the VIP dialog when this equals 1 and tries the activity popup
     * instead.
     */
    @SerializedName("relation_status")
    private int relationStatus;

    /**
     * Gson can use this no-argument constructor; keys missing from the JSON leave fields at 0 or
     * null.
     */
    public VipServiceConfigInfo() {
    }

    public String getContent() {
        return content;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public String getServiceAvatar() {
        return serviceAvatar;
    }

    public int getServiceGender() {
        return serviceGender;
    }

    public String getServiceNickname() {
        return serviceNickname;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getServiceQr() {
        return serviceQr;
    }

    public String getServiceQrBackground() {
        return serviceQrBackground;
    }

    public String getServiceTips() {
        return serviceTips;
    }

    public String getServiceWx() {
        return serviceWx;
    }

    public String getServiceWxLink() {
        return serviceWxLink;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: two strings, gender as an int, seven strings, then the
     * relation status as an int; a new field must be added at the same position in the Parcel
     * constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceTips);
        dest.writeString(serviceNickname);
        dest.writeInt(serviceGender);
        dest.writeString(serviceAvatar);
        dest.writeString(serviceQq);
        dest.writeString(serviceWx);
        dest.writeString(content);
        dest.writeString(serviceWxLink);
        dest.writeString(serviceQr);
        dest.writeString(serviceQrBackground);
        dest.writeInt(relationStatus);

    }

    public VipServiceConfigInfo(Parcel in) {
        serviceTips = in.readString();
        serviceNickname = in.readString();
        serviceGender = in.readInt();
        serviceAvatar = in.readString();
        serviceQq = in.readString();
        serviceWx = in.readString();
        content = in.readString();
        serviceWxLink = in.readString();
        serviceQr = in.readString();
        serviceQrBackground = in.readString();
        relationStatus = in.readInt();
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<VipServiceConfigInfo> CREATOR = new Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel in) {
            return new VipServiceConfigInfo(in);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };
}
