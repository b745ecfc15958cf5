/*
 * Holds the payment chosen for the current order in static fields, so the pay page and other code
 * can read it without passing it along. startPayActivity validates its arguments, maps the
 * selected pay method code to an internal pay type, stores everything and then opens
 * PayOrderActivity for a result with request code 16. Nothing here clears the state; it changes
 * only through the setters or through the next call to startPayActivity that passes its checks.
 */
package com.brivivia.sdk.common.pay.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;

/**
 * 支付状态
 */

public class PayState {

    public static int channelCode; // 渠道号
    public static int payExtra; // 支付方式
    /**
     * Internal code that startPayActivity derives from payExtra; for example, 35 becomes 99998.
     */
    public static int payType; // 支付方式
    public static String orderNo; // 支付订单号
    /**
     * Stays null until startPayActivity succeeds; until then both money getters return 0.
     */
    public static PayInfo payInfo;

    public static int getAdMoney(){
        if(payInfo!= null){
            return payInfo.getAdMoney();
        }
        return 0;
    }

    public static int getPayType() {
        return payExtra;
    }

    /**
     * 支付金额
     */
    public static int getPayMoney() {
        if (payInfo != null) {
            return payInfo.getMoney();
        }
        return 0;
    }

    /**
     * 支付订单号
     */
    public static String getOrderNo() {
        return orderNo;
    }

    /**
     * 获取支付数据信息
     */
    public static PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * 获取选中支付子方式
     */
    public static int getPayExtra() {
        return channelCode;
    }

    /**
     * 获取选中支付类型
     */
    public static int getChannelCode() {
        return payType;
    }

    public static void setChannelCode(int channelCode) {
        PayState.payType = channelCode;
    }

    public static void setOrderNo(String orderNo) {
        PayState.orderNo = orderNo;
    }

    /**
     * 启动支付页
     */
    public static boolean startPayActivity(Activity activity, int payExtra, int channelCode, PayInfo payInfo) {
        // -1 marks an unset method or channel. Each rejection below shows a toast (except the
        // active-page check) and returns false without touching the stored state.
        if (payExtra == -1 || channelCode == -1 || payInfo == null) {
            ToastUtil.show("支付参数错误");
            return false;
        }

        // If a pay page is already showing, a second one is not opened; this returns false with no
        // toast.
        if (PayOrderActivity.isActive) {
            return false;
        }

        int payType;
        // Maps the method code to the internal type. For example, 33 gives 3 only when WeChat can
        // be used, and 37 gives 90000. Any code outside 32 to 39 is refused.
        if (payExtra == 32) {
            payType = 2;
        } else if (payExtra == 33) {
            // WeChat pay goes ahead when running on the cloud or when the com.tencent.mm package is
            // installed.
            if (DeviceHelper.isRunningOnCloud() || DeviceChannelUtils.isPackageInstalled("com.tencent.mm")) {
                payType = 3;
            } else {
                ToastUtil.show("手机没有安装微信，请先安装微信");
                return false;
            }
        } else if (payExtra == 34) {
            payType = 99999;
        } else if (payExtra == 39) {
            payType = 99996;
        } else if (payExtra == 35) {
            payType = 99998;
        } else if (payExtra == 36) {
            payType = 99997;
        } else if (payExtra == 37) {
            payType = 90000;
        } else if (payExtra == 38) {
            payType = 90001;
        } else {
            ToastUtil.show("暂不支持此支付方式");
            return false;
        }

        // These values are stored only after every check passes, so a refused call leaves the
        // previous order's values in place.
        PayState.payType = payType;
        PayState.channelCode = channelCode;
        PayState.payExtra = payExtra;
        PayState.payInfo = payInfo;

        Intent intent = new Intent(activity, PayOrderActivity.class);
        activity.startActivityForResult(intent, 16);
        return true;
    }
}
