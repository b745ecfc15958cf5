/*
 * A plain holder for a jump target: id, title, type, URL, package, parameter string and a nested
 * JumpInfo. Callers set its public fields directly, and it passes between components as a
 * Parcelable, with writes and reads in declaration order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转相关的配置
 */
public class SdkJumperInfo implements Parcelable {
    /**
     * All seven fields are public and mutable, with no getters or setters, and each is copied into
     * the Parcel in declaration order.
     */
    public long jumpId;
    public String jumpTitle;
    public int jumpType;
    public String jumpUrl;
    public String jumpPackage;
    public String jumpParam;
    public JumpInfo jumpInfo;

    public SdkJumperInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.jumpId);
        dest.writeString(this.jumpTitle);
        dest.writeInt(this.jumpType);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.jumpPackage);
        dest.writeString(this.jumpParam);
        // A null jumpInfo is written as a null marker, so readParcelable returns null for it on
        // the other side.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public SdkJumperInfo(Parcel in) {
        this.jumpId = in.readLong();
        this.jumpTitle = in.readString();
        this.jumpType = in.readInt();
        this.jumpUrl = in.readString();
        this.jumpPackage = in.readString();
        this.jumpParam = in.readString();
        // Uses JumpInfo's class loader so the nested object's class can be found while reading.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<SdkJumperInfo> CREATOR = new Parcelable.Creator<SdkJumperInfo>() {
        @Override
        public SdkJumperInfo createFromParcel(Parcel source) {
            return new SdkJumperInfo(source);
        }

        @Override
        public SdkJumperInfo[] newArray(int size) {
            return new SdkJumperInfo[size];
        }
    };
}
