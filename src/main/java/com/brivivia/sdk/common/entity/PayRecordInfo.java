/*
 * Describes one recharge record from the server plus an expanded flag for its list row, and passes
 * it between components as a Parcelable. formatMoney turns the float amount into display text and
 * drops the fraction when the amount is whole.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 充值记录
 */
public class PayRecordInfo implements Parcelable {
    @SerializedName("orderid")
    private String orderId;              //订单号

    @SerializedName("money")
    private float money;                  //充值金额

    @SerializedName("paytypedesc")
    private String payTypeDesc;         //支付类型

    @SerializedName("targetdesc")
    private String targetDesc;          // 折扣商品

    @SerializedName("tip")
    private String tip;                 //  扣币(299币)

    @SerializedName("time")
    private long time;                  //时间戳

    @SerializedName("timestring")
    private String timeStr;             //显示时间

    /**
     * Unlike OpAltAccountInfo's expandState, this flag has a JSON key, so a payload containing
     * isExpand sets it. Otherwise it starts false and changes only through setIsExpand.
     */
    @SerializedName("isExpand")
    private boolean isExpand;             //是否展开

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTip() {
        return tip;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeFloat(this.money);
        dest.writeString(this.payTypeDesc);
        dest.writeString(this.targetDesc);
        dest.writeString(this.tip);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        // The flag travels as a single byte, 1 for true and 0 for false, and the constructor maps
        // any nonzero byte back to true.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    public PayRecordInfo() {
    }

    public PayRecordInfo(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readFloat();
        this.payTypeDesc = in.readString();
        this.targetDesc = in.readString();
        this.tip = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.isExpand = in.readByte() != 0;
    }

    public static final Creator<PayRecordInfo> CREATOR = new Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };

    /**
     * 格式化金额
     */
    public String formatMoney() {
        // Truncates toward zero and compares the leftover fraction with 0. For money 12.0,
        // virtualMoney is 12 and the fraction is 0, so the text is "12". For 12.5, the values are
        // 12 and 0.5, so String.valueOf(money) gives "12.5". For -3.0 the text is "-3".
        int virtualMoney = (int) money;
        float floatvirtualMoney = money - virtualMoney;
        if (floatvirtualMoney == 0) {
            return String.valueOf(virtualMoney);
        } else {
            return String.valueOf(money);
        }
    }
}
