/*
 * Describes one VIP membership package offer: title, description, prices and rebate as display
 * strings, a level, recommend and discount flags, and a grade icon. Gson fills it from the
 * annotated JSON keys, and it passes between components as a Parcelable. writeToParcel and the
 * Parcel constructor share one order: six strings, the level, two flag bytes, then the icon
 * string.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipOptionInfo implements Parcelable {
    /**
     * The JSON key "monthdesc" fills title, so the field name and the key differ.
     */
    @SerializedName("monthdesc")
    private String title;
    @SerializedName("desc")
    private String desc;
    /**
     * The price, original price, money text and rebate are all kept as strings and returned as
     * given. This class does no arithmetic on them.
     */
    @SerializedName("price")
    private String price;//会员套餐金额
    @SerializedName("originalprice")
    private String oldPrice;//原价
    @SerializedName("money")
    private String moneyStr;//金额文字
    @SerializedName("coin")
    private String rebateCoin;//返利
    @SerializedName("vip_level")
    private int vipLevel;
    /**
     * Gson reads these from JSON booleans. In the Parcel each one is stored as a single byte.
     */
    @SerializedName("isrecommend")
    private boolean isRecommend;//是否推荐
    @SerializedName("isdiscount")
    private boolean isDiscount;//是否打折
    @SerializedName("icon")
    private String vipGradeIcon;//会员等级图标地址

    /**
     * Gson uses this constructor, so fields missing from the JSON stay null, 0 or false.
     */
    public VipOptionInfo() {

    }

    public String getDesc() {
        return desc;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRebateCoin() {
        return rebateCoin;
    }

    public String getTitle() {
        return title;
    }

    public String getVipGradeIcon() {
        return vipGradeIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.price);
        dest.writeString(this.oldPrice);
        dest.writeString(this.moneyStr);
        dest.writeString(this.rebateCoin);
        dest.writeInt(this.vipLevel);
        // Each flag is written as its own byte, 1 or 0, and the recommend flag comes before the
        // discount flag.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipGradeIcon);
    }

    /**
     * The reads mirror writeToParcel in type and position, so a change to one method needs the
     * same change in the other.
     */
    public VipOptionInfo(Parcel in) {
        this.title = in.readString();
        this.desc = in.readString();
        this.price = in.readString();
        this.oldPrice = in.readString();
        this.moneyStr = in.readString();
        this.rebateCoin = in.readString();
        this.vipLevel = in.readInt();
        // Any nonzero byte reads as true, which matches the 1 written for a set flag.
        this.isRecommend = in.readByte() != 0;
        this.isDiscount = in.readByte() != 0;
        this.vipGradeIcon = in.readString();
    }

    public static final Parcelable.Creator<VipOptionInfo> CREATOR = new Parcelable.Creator<VipOptionInfo>() {
        @Override
        public VipOptionInfo createFromParcel(Parcel source) {
            return new VipOptionInfo(source);
        }

        @Override
        public VipOptionInfo[] newArray(int size) {
            return new VipOptionInfo[size];
        }
    };
}
