/*
 * Keeps the server's list of pay types and two on/off switches in static fields, and answers
 * whether a pay method is enabled. A type counts as enabled only when its entry in the list has
 * status 1. Alipay and WeChat each count as enabled if any one of their four type codes is.
 */
package com.brivivia.sdk.common.pay.utils;

import com.brivivia.sdk.common.pay.entity.PayTypeInfo;

import java.util.List;

public final class PayTypeHelper {

    public static List<PayTypeInfo> payTypes;
    public static int primarySwitch;
    public static int secondarySwitch;

    public static void setPayTypes(List<PayTypeInfo> payTypes) {
        PayTypeHelper.payTypes = payTypes;
    }

    public static void setSwitchB(int primarySwitch) {
        PayTypeHelper.primarySwitch = primarySwitch;
    }

    public static void setSwitchC(int secondarySwitch) {
        PayTypeHelper.secondarySwitch = secondarySwitch;
    }


    public static boolean isWxPayEnabled() {

        return isPayTypeEnabled(3) ||
                isPayTypeEnabled(13) ||
                isPayTypeEnabled(103) ||
                isPayTypeEnabled(202);
    }

    public static boolean isPayTypeEnabled(int payType) {
        boolean isChecked = false;
        // A null or empty list, or a list with no matching entry, gives false. The first entry
        // with a matching type decides, so later duplicates are ignored.
        if (payTypes != null && payTypes.size() > 0) {
            for (PayTypeInfo typeInfo : payTypes) {
                if (typeInfo.getPayType() == payType) {
                    isChecked = typeInfo.getStatus() == 1;
                    break;
                }
            }
        }
        return isChecked;
    }

    public static boolean isSwitchB() {
        // Only the value 1 turns a switch on; 0, an unset field or any other value leaves it off.
        return primarySwitch == 1;
    }

    public static boolean isSwitchC() {
        return secondarySwitch == 1;
    }

    public static boolean isAliPayEnabled() {
        return isPayTypeEnabled(2) ||
                isPayTypeEnabled(12) ||
                isPayTypeEnabled(101) ||
                isPayTypeEnabled(201);
    }



}
