/*
 * Gson-bound gift code entry holding the code text, an integer type and a total count, read
 * through getters only.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 礼包领取码
 */
public class GiftItem {
    // 礼包码
    @SerializedName("content")
    public String content;
    // 礼包类型
    @SerializedName("type")
    public int type;
    // 礼包总数
    @SerializedName("total")
    public int total;

    public String getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }
}
