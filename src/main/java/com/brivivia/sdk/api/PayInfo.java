/*
 * Carries one payment request as a mutable bean that travels through an Intent as a Parcel. A
 * Parcel stores values by position only, so the Parcel constructor must read the fifteen values in
 * exactly the order writeToParcel writes them. A new field must go at the same spot in both. Money
 * values are ints in fen, and the yuan text and coin amount are worked out on each call rather
 * than stored.
 */
package com.brivivia.sdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;

/**
 * One payment of the game: the amount in fen, the game's order id, the role and server, and what
 * the cashier adds (coupon, subsidy, the order's amount). Parcelable, as the cashier receives it
 * in its intent under "payinfo".
 */
public class PayInfo implements Parcelable {

    private int money;
    private int buyNum;
    private String orderId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String ext;
    private String coupon;
    private int isUseSubsidy;
    private int adMoney;
    private String goodsId;
    private String altId;
    private String altAppId;

    public PayInfo() {
    }

    /**
     * Mirrors writeToParcel field by field; reading a string where an int was written would shift
     * and corrupt every later value.
     */
    protected PayInfo(Parcel in) {
        money = in.readInt();
        buyNum = in.readInt();
        orderId = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        ext = in.readString();
        coupon = in.readString();
        isUseSubsidy = in.readInt();
        adMoney = in.readInt();
        goodsId = in.readString();
        altId = in.readString();
        altAppId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, money first and altAppId last, is the contract with PayInfo(Parcel), so
        // change both together.
        dest.writeInt(money);
        dest.writeInt(buyNum);
        dest.writeString(orderId);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(ext);
        dest.writeString(coupon);
        dest.writeInt(isUseSubsidy);
        dest.writeInt(adMoney);
        dest.writeString(goodsId);
        dest.writeString(altId);
        dest.writeString(altAppId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to rebuild a PayInfo from a Parcel, e.g. when
     * the cashier reads it from its intent.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    /**
     * Amount in fen.
     */
    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        // No range check: a zero or negative amount is stored as given and flows into getMoneyYuan
        // and getCoinOfMoney.
        this.money = money;
    }

    /**
     * The amount in yuan as the cashier shows it, e.g. 150 fen gives "1.5" and 200 gives "2".
     */
    public String getMoneyYuan() {
        return DeviceChannelUtils.formatFenToYuan(money);
    }

    /**
     * Platform coins the amount buys: one yuan is one coin.
     */
    public float getCoinOfMoney() {
        // Float division keeps the fraction, e.g. 150 fen gives 1.5; integer division would give
        // 1.
        return money / 100f;
    }

    /**
     * buyNum has a setter but no getter; it is carried through the Parcel unchanged.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public int getIsUseSubsidy() {
        return isUseSubsidy;
    }

    /**
     * Kept as an int and parcelled with writeInt, not as a boolean.
     */
    public void setIsUseSubsidy(int isUseSubsidy) {
        this.isUseSubsidy = isUseSubsidy;
    }

    /**
     * The amount of the created order, reported to ad attribution at checkout.
     */
    public int getAdMoney() {
        return adMoney;
    }

    public void setAdMoney(int adMoney) {
        this.adMoney = adMoney;
    }

    /**
     * goodsId, altId and altAppId have no setters here, so only the Parcel constructor fills them.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public String getAltId() {
        return altId;
    }

    public String getAltAppId() {
        return altAppId;
    }
}
