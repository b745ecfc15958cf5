/*
 * Holds one rebate application record, which Gson fills from the JSON keys named in the
 * @SerializedName annotations and which passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move all fifteen fields in one fixed order, and the
 * nested sub-account object travels through its own Parcelable support, so the two methods must
 * change together. The amount stays a raw int, and only getFormattedMoney turns it into display
 * text.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 返利信息
 */
public class RebateRecordInfo implements Parcelable {
    @SerializedName("id")
    private String id;//申请编号
    @SerializedName("username")
    private String userName;

    @SerializedName("appname")
    private String appName;//app名称
    @SerializedName("servername")
    private String server;//服务器名称
    @SerializedName("role")
    private String role;//角色ID
    @SerializedName("rolename")
    private String roleName;//角色名称
    @SerializedName("remark")
    private String remark;//返利备注
    /**
     * The raw integer from the JSON "money" key. getMoney returns it unchanged, and
     * getFormattedMoney passes it to the formatting helper without changing the stored value.
     */
    @SerializedName("money")
    private int money;//返利金额
    @SerializedName("paytime")
    private long payTime;//充值时间
    /**
     * Stored next to payTime rather than derived from it, and nothing in this class keeps the
     * number and the string in step. The same holds for time and timeStr.
     */
    @SerializedName("paytimestring")
    private String payTimeStr;//充值时间字符串
    @SerializedName("time")
    private long time;//申请时间
    @SerializedName("timestring")
    private String timeStr;//申请时间字符串
    @SerializedName("alt")
    private SubAccountInfo subAccountInfo;//小号信息
    @SerializedName("status")
    private int status;//返利状态
    @SerializedName("reason")
    private String reason;//拒绝理由

    /**
     * All fields start as null or zero here, so a record built this way and then parceled writes
     * nulls and zeros for anything never set.
     */
    public RebateRecordInfo() {

    }

    public String getAppName() {
        return appName;
    }

    public String getId() {
        return id;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    public int getStatus() {
        return status;
    }

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must be matched by a read of the same type at the same position in the Parcel
        // constructor. Inserting or reordering one line shifts every value after it.
        dest.writeString(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.appName);
        dest.writeString(this.server);
        dest.writeString(this.role);
        dest.writeString(this.roleName);
        dest.writeString(this.remark);
        dest.writeInt(this.money);
        dest.writeLong(this.payTime);
        dest.writeString(this.payTimeStr);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        // A null sub-account is written as a null marker and read back as null, so records without
        // one still survive the round trip. The flags are passed on to the nested object.
        dest.writeParcelable(this.subAccountInfo, flags);
        dest.writeInt(this.status);
        dest.writeString(this.reason);
    }

    public RebateRecordInfo(Parcel in) {
        this.id = in.readString();
        this.userName = in.readString();
        this.appName = in.readString();
        this.server = in.readString();
        this.role = in.readString();
        this.roleName = in.readString();
        this.remark = in.readString();
        this.money = in.readInt();
        this.payTime = in.readLong();
        this.payTimeStr = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        // Uses the class loader of SubAccountInfo so that the nested Parcelable's class can be
        // resolved while reading.
        this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
        this.status = in.readInt();
        this.reason = in.readString();
    }

    /**
     * Android looks up this static field to rebuild records from a Parcel. newArray only allocates
     * the array, and every slot starts null.
     */
    public static final Parcelable.Creator<RebateRecordInfo> CREATOR = new Parcelable.Creator<RebateRecordInfo>() {
        @Override
        public RebateRecordInfo createFromParcel(Parcel source) {
            return new RebateRecordInfo(source);
        }

        @Override
        public RebateRecordInfo[] newArray(int size) {
            return new RebateRecordInfo[size];
        }
    };

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getMoney() {
        return money;
    }

    /**
     * The text comes entirely from DeviceChannelUtils.formatFenToYuan applied to money, and the
     * stored int is left unchanged.
     */
    public String getFormattedMoney() {
        return DeviceChannelUtils.formatFenToYuan(money);
    }

    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }
}
