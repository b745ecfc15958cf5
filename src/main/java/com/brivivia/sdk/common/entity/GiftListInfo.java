/*
 * Gson wrapper whose only field maps the JSON giftlist array to a list of GiftItem entries.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 礼包领取信息
 */
public class GiftListInfo {
    // 礼包码列表
    @SerializedName("giftlist")
    public List<GiftItem> giftList;

    public List<GiftItem> getGiftList() {
        return giftList;
    }
}
