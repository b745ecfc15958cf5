/*
 * A sub account under the logged-in user. Gson fills it from the key named on each field, and the
 * Parcel methods copy it between components. The Parcel holds four strings, then an int, then a
 * long. writeToParcel and the Parcel constructor must keep this exact order, because the Parcel
 * has no keys and a change on one side would shift every later value. Missing keys leave status
 * and lastLoginTime at 0 and the strings null, so status 0 matches none of 1, 2 or 3.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 小号 (121, 122, UserInfo "altlist", RebateInfo and RebateRecordInfo "alt")
 */
public class SubAccountInfo implements Parcelable {

    /**
     * The sub account id that requests send as "altid".
     */
    @SerializedName("altid")
    private String name;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("userid")
    private String userId;
    @SerializedName("token")
    private String token;
    /**
     * 1 usable, 2 on sale, 3 sold.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("lastlogintime")
    private long lastLoginTime;

    public SubAccountInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static SubAccountInfo parse(String json) {
        // Gson ignores keys that no SerializedName names, so extra server fields do no harm.
        return new Gson().fromJson(json, SubAccountInfo.class);
    }

    /**
     * Returns the "altid" value, not the nickname; the "nickname" key comes back from getNickName.
     */
    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getStatus() {
        return status;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.userId);
        dest.writeString(this.token);
        dest.writeInt(this.status);
        dest.writeLong(this.lastLoginTime);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public SubAccountInfo(Parcel in) {
        this.name = in.readString();
        this.nickName = in.readString();
        this.userId = in.readString();
        this.token = in.readString();
        this.status = in.readInt();
        this.lastLoginTime = in.readLong();
    }

    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel source) {
            return new SubAccountInfo(source);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };
}
