/*
 * One privilege row of the VIP data. Gson fills its title, content and icon link by key, and a
 * missing key leaves that getter returning null.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * VIP 特权 (803 "privileges" entries)
 */
public class VipPrivilegeInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("icon")
    private String iconUrl;

    public VipPrivilegeInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
