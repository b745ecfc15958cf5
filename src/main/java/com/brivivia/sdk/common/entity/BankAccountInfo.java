/*
 * Parcelable placeholder with no fields: writing and reading it move no values, so every instance
 * comes back as an empty object. A field added here must be written in writeToParcel and read in
 * the Parcel constructor in the same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结算账户 (UserInfo "settleaccount" entries). No caller reads its values.
 */
public class BankAccountInfo implements Parcelable {

    public BankAccountInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is parcelled: the class carries no values of its own.
    }

    public BankAccountInfo(Parcel in) {
        // Nothing to read: writeToParcel writes no values.
    }

    public static final Creator<BankAccountInfo> CREATOR = new Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel source) {
            return new BankAccountInfo(source);
        }

        @Override
        public BankAccountInfo[] newArray(int size) {
            return new BankAccountInfo[size];
        }
    };
}
