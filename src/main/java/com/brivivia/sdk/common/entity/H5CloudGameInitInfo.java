/*
 * Carries the start-up data for an H5 cloud game: a channel id, the user's info and a
 * privacy-policy flag. fromJson builds it from a JSON string, the getters expose all three fields,
 * and the Parcelable methods carry it between components with UserInfo nested through
 * writeParcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class H5CloudGameInitInfo implements Parcelable {

    //渠道id
    @SerializedName("channelId")
    private long channelId;

    //用户信息
    @SerializedName("userInfo")
    private UserInfo userInfo;

    //用户是否需要更新协议
    @SerializedName("needPrivacyPolicy")
    private int needPrivacyPolicy;

    /**
     * Makes a new Gson per call; a null or empty string gives null, and malformed JSON throws.
     */
    public static H5CloudGameInitInfo fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, H5CloudGameInitInfo.class);
    }

    /**
     * Kept as a long; it is 0 when the channelId key is missing.
     */
    public long getChannelId() {
        return channelId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The raw int from needPrivacyPolicy, or 0 when the key is missing.
     */
    public int getNeedPrivacyPolicy() {
        return needPrivacyPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // channelId uses writeLong, so the reader must use readLong; reading it as an int would
        // shift the later fields.
        dest.writeLong(this.channelId);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeInt(this.needPrivacyPolicy);
    }

    public H5CloudGameInitInfo() {
        super();
    }

    public H5CloudGameInitInfo(Parcel in) {
        this.channelId = in.readLong();
        // UserInfo's class loader lets readParcelable find its CREATOR; a null userInfo comes back
        // as null.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.needPrivacyPolicy = in.readInt();
    }

    public static final Creator<H5CloudGameInitInfo> CREATOR = new Creator<H5CloudGameInitInfo>() {
        @Override
        public H5CloudGameInitInfo createFromParcel(Parcel source) {
            return new H5CloudGameInitInfo(source);
        }

        @Override
        public H5CloudGameInitInfo[] newArray(int size) {
            return new H5CloudGameInitInfo[size];
        }
    };
}
