/*
 * Parcelable holder for a single integer read from the JSON key money_pay, which the getter
 * exposes.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 虚拟物品支付信息
 */
public class VirtualPaidInfo implements Parcelable {

    @SerializedName("money_pay")
    private int money;

    public VirtualPaidInfo() {
    }

    public int getMoney() {
        return money;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Only the int is written, so the Parcel constructor reads exactly one int back; any field
     * added later must be written and read in matching order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(money);
    }

    public VirtualPaidInfo(Parcel in) {
        money = in.readInt();
    }

    public static final Creator<VirtualPaidInfo> CREATOR = new Creator<VirtualPaidInfo>() {
        @Override
        public VirtualPaidInfo createFromParcel(Parcel in) {
            return new VirtualPaidInfo(in);
        }

        @Override
        public VirtualPaidInfo[] newArray(int size) {
            return new VirtualPaidInfo[size];
        }
    };
}
