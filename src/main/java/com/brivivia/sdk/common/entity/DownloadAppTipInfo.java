/*
 * Tip config read from JSON by Gson, which turns the nested appinfo object into a BtgoAppInfo in
 * the same call, and passes it around as a Parcelable. showType picks which content is shown; the
 * strings hold the tip text, button label, package name and qq. A missing appinfo key leaves
 * appInfo null.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 充值完成后的下载盒子提示 (202 "download_btgobox_tips")
 */
public class DownloadAppTipInfo implements Parcelable {

    /**
     * 1 shows the normal content; any other value shows the fallback content.
     */
    @SerializedName("showtype")
    private int showType;
    @SerializedName("tip")
    private String tipText;
    @SerializedName("buttontxt")
    private String buttonText;
    @SerializedName("packagename")
    private String packageName;
    @SerializedName("qq")
    private String qq;
    @SerializedName("appinfo")
    private BtgoAppInfo appInfo;

    public DownloadAppTipInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static DownloadAppTipInfo parse(String json) {
        return new Gson().fromJson(json, DownloadAppTipInfo.class);
    }

    /**
     * A missing key gives 0, which is not 1 and so selects the fallback content.
     */
    public int getShowType() {
        return showType;
    }

    public String getTipText() {
        return tipText;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQq() {
        return qq;
    }

    public BtgoAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.showType);
        dest.writeString(this.tipText);
        dest.writeString(this.buttonText);
        dest.writeString(this.packageName);
        dest.writeString(this.qq);
        // writeParcelable records the class name and then the BtgoAppInfo data, and writes a null
        // marker when appInfo is null, so no null check is needed here.
        dest.writeParcelable(this.appInfo, flags);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public DownloadAppTipInfo(Parcel in) {
        this.showType = in.readInt();
        this.tipText = in.readString();
        this.buttonText = in.readString();
        this.packageName = in.readString();
        this.qq = in.readString();
        // BtgoAppInfo's class loader lets the nested object be rebuilt by name; a null that was
        // written comes back as null.
        this.appInfo = in.readParcelable(BtgoAppInfo.class.getClassLoader());
    }

    public static final Creator<DownloadAppTipInfo> CREATOR = new Creator<DownloadAppTipInfo>() {
        @Override
        public DownloadAppTipInfo createFromParcel(Parcel source) {
            return new DownloadAppTipInfo(source);
        }

        @Override
        public DownloadAppTipInfo[] newArray(int size) {
            return new DownloadAppTipInfo[size];
        }
    };
}
