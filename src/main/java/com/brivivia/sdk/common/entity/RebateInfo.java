/*
 * Holds one rebate application, covering the recharge order, game, role, server, sub-account and
 * remark, decoded from JSON by parse and passed between components as a Parcelable. Unlike most of
 * these entities it also has setters, so callers can fill or change order, role, server, money and
 * other values after parsing. formatMoney hands the stored fen amount to DeviceChannelUtils for
 * display text.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 申请返利的信息
 */
public class RebateInfo implements Parcelable {
    @SerializedName("icon")
    private String icon;                //app的icon

    @SerializedName("orderid")
    private String orderId;         //订单ID

    @SerializedName("username")
    private String userName;            //用户名

    @SerializedName("paytime")
    private long payTime;        //充值的时间戳

    @SerializedName("timestring")
    private String timeStr;         //显示的充值时间

    /**
     * Kept as a whole number of fen, so the amount carries no float rounding; 1999 stands for
     * 19.99 yuan.
     */
    @SerializedName("money")
    private int money;                      //充值金额

    @SerializedName("appid")
    private String appId;               //充值的appid

    @SerializedName("appname")
    private String appName;             //appName

    @SerializedName("content")
    private String content;             //充值的内容

    @SerializedName("rolename")
    private String roleName;            //角色名字

    @SerializedName("role")
    private String roleId;           //角色ID

    @SerializedName("servername")
    private String serverName;          //区服名字

    @SerializedName("needrole")
    private int needRole;        //是否需要角色

    @SerializedName("alt")
    private SubAccountInfo subAccountInfo;          //小号信息

    @SerializedName("remark")
    private String remark;          //备注

    /**
     * Gson calls this no-argument constructor during parse, so every field starts at null, 0 or 0L
     * before the JSON values are applied.
     */
    public RebateInfo() {
    }

    public static RebateInfo parse(String jsonData) {
        Gson gson = new Gson();
        RebateInfo rebateInfo = gson.fromJson(jsonData, RebateInfo.class);
        return rebateInfo;
    }

    public String getAppName() {
        return appName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * 格式化金额(单位 分)
     */
    public String formatMoney() {
        // All conversion and formatting is done by DeviceChannelUtils.formatFenToYuan, which
        // receives the raw fen value unchanged.
        return DeviceChannelUtils.formatFenToYuan(money);
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in declaration order, and the Parcel constructor reads them back in
     * the same order and types. money goes as an int, and subAccountInfo goes as a nested
     * Parcelable that may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.orderId);
        dest.writeString(this.userName);
        dest.writeLong(this.payTime);
        dest.writeString(this.timeStr);
        dest.writeInt(this.money);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.content);
        dest.writeString(this.roleName);
        dest.writeString(this.roleId);
        dest.writeString(this.serverName);
        dest.writeInt(this.needRole);
        dest.writeParcelable(this.subAccountInfo, flags);
        dest.writeString(this.remark);
    }

    public RebateInfo(Parcel in) {
        this.icon = in.readString();
        this.orderId = in.readString();
        this.userName = in.readString();
        this.payTime = in.readLong();
        this.timeStr = in.readString();
        this.money = in.readInt();
        this.appId = in.readString();
        this.appName = in.readString();
        this.content = in.readString();
        this.roleName = in.readString();
        this.roleId = in.readString();
        this.serverName = in.readString();
        this.needRole = in.readInt();
        // SubAccountInfo's class loader resolves the class name stored by writeParcelable, and a
        // sub-account written as null reads back as null.
        this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
        this.remark = in.readString();
    }

    /**
     * Looked up by name when Android unparcels a RebateInfo, both for single objects and for
     * arrays.
     */
    public static final Creator<RebateInfo> CREATOR = new Creator<RebateInfo>() {
        @Override
        public RebateInfo createFromParcel(Parcel source) {
            return new RebateInfo(source);
        }

        @Override
        public RebateInfo[] newArray(int size) {
            return new RebateInfo[size];
        }
    };

    /**
     * Takes fen, the same unit that formatMoney passes on.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContent() {
        return content;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public int getNeedRole() {
        return needRole;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Replaces the nested sub-account object, which is written out whole on the next
     * writeToParcel.
     */
    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }
}
