/*
 * Holds the VIP page data from one JSON object: the card header texts, the options that can be
 * bought and the privilege list. Gson builds the nested arrays into VipOptionInfo and
 * VipPrivilegeInfo objects. Prices, points and expiry arrive as text, so the getters return them
 * unchanged for display and nothing is computed here. It is not Parcelable.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * VIP 信息 (803)
 */
public class VipInfo {

    @SerializedName("icon")
    private String iconUrl;
    /**
     * 2 shows the price in grey.
     */
    @SerializedName("type")
    private int type;
    /**
     * Kept as a string, so a value such as "1200" is not a number here.
     */
    @SerializedName("score")
    private String points;
    @SerializedName("value")
    private String value;
    @SerializedName("price")
    private String priceText;
    @SerializedName("expire")
    private String expireText;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String benefitTitle;
    @SerializedName("desc")
    private String benefitDesc;
    @SerializedName("tips")
    private String tipText;
    /**
     * Null when the key is absent and empty for "[]", so check for null before iterating;
     * privileges behaves the same way.
     */
    @SerializedName("vipoptions")
    private List<VipOptionInfo> options;
    @SerializedName("privileges")
    private List<VipPrivilegeInfo> privileges;

    public VipInfo() {
    }

    /**
     * Parses by the SerializedName keys; a null or empty string yields null, and malformed
     * JSON throws.
     */
    public static VipInfo fromJson(String json) {
        return new Gson().fromJson(json, VipInfo.class);
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    public String getPoints() {
        return points;
    }

    public String getValue() {
        return value;
    }

    public String getPriceText() {
        return priceText;
    }

    public String getExpireText() {
        return expireText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBenefitTitle() {
        return benefitTitle;
    }

    public String getBenefitDesc() {
        return benefitDesc;
    }

    public String getTipText() {
        return tipText;
    }

    public List<VipOptionInfo> getOptions() {
        return options;
    }

    public List<VipPrivilegeInfo> getPrivileges() {
        return privileges;
    }
}
