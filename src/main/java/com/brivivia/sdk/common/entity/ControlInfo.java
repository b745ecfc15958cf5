/*
 * Real-name and phone-binding control settings, read from JSON by Gson and passed around as a
 * Parcelable. Four type ints choose off, optional or mandatory for the register, login and pay
 * real-name steps and for phone binding before pay, each with a tip text. The other values drive
 * the heartbeat, the control mode and the identity and real-name page texts. An int whose key is
 * missing is 0, which reads as off for the type fields and as no heartbeat.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 实名与绑定手机的控制配置 (802 "idconf"). Type values: 0 off, 1 optional, 2 mandatory.
 * Gson keeps the initial "" of a text whose key is missing, so SdkGlobalConfig's getters never
 * hand out null.
 */
public class ControlInfo implements Parcelable {

    /**
     * Real-name step of the register form.
     */
    @SerializedName("realname_type")
    private int registerRealNameType;
    @SerializedName("realname_tip")
    private String realNameTip = "";
    @SerializedName("realname_tip_url")
    private String realNameTipUrl = "";
    /**
     * Real-name check after login.
     */
    @SerializedName("login_realname")
    private int loginRealNameType;
    @SerializedName("login_realname_tip")
    private String loginRealNameTip = "";
    /**
     * Real-name check before paying.
     */
    @SerializedName("pay_realname")
    private int payRealNameType;
    @SerializedName("pay_realname_tip")
    private String payRealNameTip = "";
    /**
     * Phone binding before paying.
     */
    @SerializedName("pay_bindphone")
    private int payBindPhoneType;
    @SerializedName("bindphone_tip")
    private String bindPhoneTip = "";
    /**
     * 1 runs the heartbeat (cmd 1101) after login.
     */
    @SerializedName("heartbeat_state")
    private int heartbeatState;
    /**
     * Seconds before the first heartbeat.
     */
    @SerializedName("heartbeat_interval")
    private int heartbeatInterval;
    /**
     * 1 hides the coin areas and the VIP icon; 2 hides the fast register entry.
     */
    @SerializedName("control_mode")
    private int controlMode;
    /**
     * HTML shown on the real-name page.
     */
    @SerializedName("realname_content")
    private String realNameContent = "";
    @SerializedName("control_secret")
    private String controlSecret = "";
    @SerializedName("identity_title")
    private String identityTitle = "";
    @SerializedName("identity_content")
    private String identityContent = "";

    /**
     * Gson calls this no-arg constructor, so the "" initialisers run before the keys are applied;
     * without it the initialisers would be skipped and missing texts would be null.
     */
    public ControlInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static ControlInfo parse(String json) {
        // Missing texts keep "" and missing ints keep 0, e.g. {"pay_bindphone":2} gives
        // payBindPhoneType 2 with every tip "". A key sent as JSON null still sets its text to
        // null.
        return new Gson().fromJson(json, ControlInfo.class);
    }

    /**
     * Returns the register step's type; the login and pay steps have their own getters.
     */
    public int getRealNameType() {
        return registerRealNameType;
    }

    public String getRealNameTip() {
        return realNameTip;
    }

    public String getRealNameTipUrl() {
        return realNameTipUrl;
    }

    public int getLoginRealNameType() {
        return loginRealNameType;
    }

    public String getLoginRealNameTip() {
        return loginRealNameTip;
    }

    public int getPayRealNameType() {
        return payRealNameType;
    }

    public String getPayRealNameTip() {
        return payRealNameTip;
    }

    public int getPayBindPhoneType() {
        return payBindPhoneType;
    }

    public String getBindPhoneTip() {
        return bindPhoneTip;
    }

    public int getHeartbeatState() {
        return heartbeatState;
    }

    /**
     * The value is in seconds, so scheduling in milliseconds needs a factor of 1000, e.g. 30 gives
     * 30000 ms.
     */
    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * A single int, so modes 1 and 2 cannot both be set at once.
     */
    public int getControlMode() {
        return controlMode;
    }

    public String getRealNameContent() {
        return realNameContent;
    }

    public String getControlSecret() {
        return controlSecret;
    }

    public String getIdentityTitle() {
        return identityTitle;
    }

    public String getIdentityContent() {
        return identityContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen values, ints and strings mixed, in field order. The Parcel constructor must
        // follow this exact sequence, because a Parcel has no field names and a shift makes later
        // reads take the wrong values.
        dest.writeInt(this.registerRealNameType);
        dest.writeString(this.realNameTip);
        dest.writeString(this.realNameTipUrl);
        dest.writeInt(this.loginRealNameType);
        dest.writeString(this.loginRealNameTip);
        dest.writeInt(this.payRealNameType);
        dest.writeString(this.payRealNameTip);
        dest.writeInt(this.payBindPhoneType);
        dest.writeString(this.bindPhoneTip);
        dest.writeInt(this.heartbeatState);
        dest.writeInt(this.heartbeatInterval);
        dest.writeInt(this.controlMode);
        dest.writeString(this.realNameContent);
        dest.writeString(this.controlSecret);
        dest.writeString(this.identityTitle);
        dest.writeString(this.identityContent);
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    public ControlInfo(Parcel in) {
        // The field initialisers run before these reads, but every text is overwritten, so a null
        // that was written comes back as null rather than "".
        this.registerRealNameType = in.readInt();
        this.realNameTip = in.readString();
        this.realNameTipUrl = in.readString();
        this.loginRealNameType = in.readInt();
        this.loginRealNameTip = in.readString();
        this.payRealNameType = in.readInt();
        this.payRealNameTip = in.readString();
        this.payBindPhoneType = in.readInt();
        this.bindPhoneTip = in.readString();
        this.heartbeatState = in.readInt();
        this.heartbeatInterval = in.readInt();
        this.controlMode = in.readInt();
        this.realNameContent = in.readString();
        this.controlSecret = in.readString();
        this.identityTitle = in.readString();
        this.identityContent = in.readString();
    }

    /**
     * Android looks up this exact static field to rebuild a ControlInfo from a Parcel.
     */
    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel source) {
            return new ControlInfo(source);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };
}
