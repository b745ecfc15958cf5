/*
 * Holds one role's id, name, total and real payment amounts and transfer note, filled from JSON
 * through the Gson field names and passed between Android components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 用户角色信息实体类
 *
 */

public class AccountRoleInfo implements Parcelable{

    // 角色ID
    @SerializedName("altid")
    private String roleId;

    // 角色名
    @SerializedName("altnickname")
    private String roleName;

    // 总充值
    @SerializedName("alttotalmoney")
    private float totalPayMoney;

    // 真实充值
    @SerializedName("alttotal_realmoney")
    private float totalPayMoneyReal;

    // 划拨说明
    @SerializedName("transfer_desc")
    private String transferDesc;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order
     * without the other corrupts the values read back.
     */
    public AccountRoleInfo (Parcel in) {
        roleId = in.readString();
        roleName = in.readString();
        totalPayMoney = in.readFloat();
        totalPayMoneyReal = in.readFloat();
        transferDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(roleId);
        parcel.writeString(roleName);
        parcel.writeFloat(totalPayMoney);
        parcel.writeFloat(totalPayMoneyReal);
        parcel.writeString(transferDesc);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate arrays of them.
     */
    public  static final  Parcelable.Creator<AccountRoleInfo> CREATOR = new Parcelable.Creator<AccountRoleInfo>() {
        @Override
        public AccountRoleInfo createFromParcel(Parcel parcel) {
            return new AccountRoleInfo(parcel);
        }

        @Override
        public AccountRoleInfo[] newArray(int i) {
            return new AccountRoleInfo[i];
        }
    };
}
