/*
 * Lists the pay types the server offers, each with an on/off status. Gson builds the list from a
 * JSON array by the annotated keys.
 */
package com.brivivia.sdk.common.pay.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式 (208 list entries): a pay type id and whether it is switched on.
 */
public class PayTypeInfo {

    @SerializedName("paytype")
    private int payType;
    /**
     * 1 means enabled.
     */
    @SerializedName("status")
    private int status;

    public PayTypeInfo() {
    }

    /**
     * Parses a JSON array by the SerializedName keys; a null or empty string yields null, and
     * malformed JSON throws.
     */
    public static List<PayTypeInfo> parseList(String json) {
        // The TypeToken keeps ArrayList<PayTypeInfo> past erasure so Gson makes PayTypeInfo
        // elements. A missing "status" gives 0, which is not the enabled value 1.
        Type listType = new TypeToken<ArrayList<PayTypeInfo>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }
}
