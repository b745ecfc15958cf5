/*
 * Sends app start, register and purchase events to the GDT action SDK, and mirrors each one to
 * StatisManager under an event key. init always stores the action set id, secret key and channel.
 * It starts the SDK and sets initialized only when both the id and the key are non-empty and the
 * process is the main one. Until then, each report method returns without doing anything.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

/**
 * 广点通行为数据上报
 */

public class GdtStatistic {

    public static Context appContext;
    public static String userActionSetId;
    public static String appSecretKey;
    public static String channelId;

    /**
     * Set only by a successful init; the reporting methods check it first.
     */
    public static boolean initialized;

    /**
     * 初始化
     */
    public static void init(Context context, String userActionSetId, String appSecretKey, String channelId) {
        appContext = context.getApplicationContext();
        GdtStatistic.userActionSetId = userActionSetId;
        GdtStatistic.appSecretKey = appSecretKey;
        GdtStatistic.channelId = channelId;

        // The passed context is used for the process check, and the application context for the
        // SDK.
        if (!TextUtils.isEmpty(userActionSetId) && !TextUtils.isEmpty(appSecretKey)
                && SdkCommonUtils.isMainProcess(context)) {
            //广点通
            GDTAction.init(appContext, userActionSetId, appSecretKey);

            LogUtil.d("sdkstatis", "--✔initGdtSdk. userActionSetID=" + userActionSetId);

            initialized = true;
        }
    }

    /**
     * 构造上传Json
     */
    public static String buildConfigJson() {
        try {
            JSONObject paramsJson = new JSONObject();
            // Null values become empty strings, so all three keys are always present; this works
            // before init or without it.
            paramsJson.put("userActionSetID", userActionSetId == null ? "" : userActionSetId);
            paramsJson.put("appSecretKey", appSecretKey == null ? "" : appSecretKey);
            paramsJson.put("channelId", channelId == null ? "" : channelId);

            return paramsJson.toString();
        } catch (Exception e) {

        }
        // Reached only when building the JSON throws.
        return "";
    }

    /**
     * 是否初始化成功
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * APP启动后调用
     */
    public static void reportAppStart() {
        if (!initialized) {
            return;
        }
        // 上报
        logEvent("START_APP", null);
    }

    /**
     * 注册成功后调用
     */
    public static void reportRegister() {
        if (!initialized) {
            return;
        }
        // 上报
        logEvent("REGISTER", null);
    }

    /**
     * 充值成功后调用
     */
    public static void reportPurchase(int payType, int money) {
        if (!initialized) {
            return;
        }
        // 不需要上报
        if (!StatisManager.isPayReportable(payType, money)) {
            return;
        }
        try {
            JSONObject paramsJson = new JSONObject();
            // GDT receives the amount under value, exactly as the caller passed it.
            paramsJson.put("value", money);

            // 上报
            logEvent("PURCHASE", paramsJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报
     *
     * @param actionType 事件名称
     * @param actionData 事件数据
     */
    public static void logEvent(String actionType, JSONObject actionData) {
        if (!initialized) {
            return;
        }

        LogUtil.d("sdkstatis", "--(广点通" + channelId + ")actionType=" + actionType);

        if (actionData == null) {
            GDTAction.logAction(actionType);
        } else {
            GDTAction.logAction(actionType, actionData);
        }

        // START_APP, REGISTER, COMPLETE_ORDER and PURCHASE each map to one StatisManager event;
        // any other action goes to GDT only.
        if ("START_APP".equals(actionType)) {
            // 启动游戏
            StatisManager.reportEvent("event_app_start");
        } else if ("REGISTER".equals(actionType)) {
            // 注册成功
            StatisManager.reportEvent("event_register");
        } else if ("COMPLETE_ORDER".equals(actionType)) {
            StatisManager.reportEvent("event_check_out");
        } else if ("PURCHASE".equals(actionType)) {
            StatisManager.reportEvent("event_purchase");
        }
    }
}
