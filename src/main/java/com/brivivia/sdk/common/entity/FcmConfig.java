/*
 * Holds the anti-addiction settings read from server JSON: a state, an interval, a type with its
 * tip text, and a flag with tip text for kicking sub-accounts; the static parser turns a JSON
 * string into one instance.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 防沉迷配置信息
 */
public class FcmConfig implements Serializable {
    /**
     * 解析Json数据
     */
    public static FcmConfig parse(String json) {
        // A new Gson is built on each call; keys absent from the JSON leave ints at 0 and strings
        // null, and a null or empty input makes Gson return null instead of a config.
        Gson gson = new Gson();
        FcmConfig config = gson.fromJson(json, FcmConfig.class);
        return config;
    }

    @SerializedName("fcmstate")
    public int fcmState;
    @SerializedName("fcminterval")
    public int fcmInterval;
    @SerializedName("fcmtype")
    public int fcmType;
    @SerializedName("fcmtip")
    public String fcmTip;
    @SerializedName("sub_account_kickout")
    public int subAccountKickout;
    @SerializedName("sub_account_kickout_tip")
    public String subAccountKickoutTip;

    public int getFcmState() {
        return fcmState;
    }

    public String getFcmTip() {
        return fcmTip;
    }

    public int getFcmType() {
        return fcmType;
    }

    public int getSubAccountKickout() {
        return subAccountKickout;
    }

    public String getSubAccountKickoutTip() {
        return subAccountKickoutTip;
    }

    public void setFcmState(int fcmState) {
        this.fcmState = fcmState;
    }

    public void setFcmType(int fcmType) {
        this.fcmType = fcmType;
    }

    public int getFcmInterval() {
        return fcmInterval;
    }

    public void setFcmTip(String fcmTip) {
        this.fcmTip = fcmTip;
    }
}
