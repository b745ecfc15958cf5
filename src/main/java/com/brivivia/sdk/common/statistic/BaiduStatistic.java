/*
 * Sends login, register and purchase events to the Baidu action SDK, and mirrors each one to
 * StatisManager under its own event key. init always stores the app id, key and channel. It starts
 * the Baidu SDK, sets the OAID and hooks a result listener only when the id is positive, the key
 * is non-empty and the process is the main one. Every report method does nothing until that setup
 * succeeds. Failed REGISTER and PURCHASE reports are retried on the main thread after 3000 ms,
 * using one shared counter that resets on success or when the limit is reached.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mobads.action.BaiduAction;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

/**
 * 百度行为数据上报
 */

public class BaiduStatistic {

    /**
     * 上报失败允许重试的最大次数
     */
    public static int maxRetry = 6; // 时间间隔3000ms

    /**
     * Must be positive for init to start the Baidu SDK.
     */
    public static long appId;
    public static String appKey;
    public static String channelId;

    /**
     * Set from the application context, so this static field never keeps an Activity.
     */
    public static Context appContext;
    /**
     * Set only after the whole Baidu setup in init finishes without an exception; each report
     * method checks it first.
     */
    public static boolean initialized;

    /**
     * 上报重试计数
     */
    public static int retryCount;

    /**
     * UI线程
     */
    public static Handler mainHandler;

    /**
     * 初始化
     */
    public static void init(Context context, long appId, String appKey, String channelId) {
        // The fields are stored even when the checks below fail, so buildInitJson still reports
        // what was passed in.
        appContext = context.getApplicationContext();
        BaiduStatistic.appId = appId;
        BaiduStatistic.appKey = appKey;
        BaiduStatistic.channelId = channelId;
        // Bound to the main looper, so retries posted from the Baidu result listener run on the UI
        // thread.
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            // Outside the main process, or without a valid id and key, nothing is started and
            // initialized stays false.
            if (BaiduStatistic.appId > 0 && !TextUtils.isEmpty(BaiduStatistic.appKey)
                    && SdkCommonUtils.isMainProcess(appContext)) {
                // 初始化百度开发者sdk
                BaiduAction.setPrintLog(true);
                BaiduAction.init(appContext, appId, appKey);
                BaiduAction.setActivateInterval(appContext, 7);
                BaiduAction.setPrivacyStatus(1);
                BaiduAction.onRequestPermissionsResult(0x400
                        , new String[]{"android.permission.READ_PHONE_STATE"}
                        , new int[]{0});
                // 获取百度的oaid
                fetchOaid();
                // 注册结果监听
                registerResultListener();

                LogUtil.d("sdkstatis", "--✔initBaiduSdk. appId=" + appId);
                // Reached only if no step above threw. Any exception leaves initialized false and
                // is only logged.
                initialized = true;
            }
        } catch (Exception e) {
            LogUtil.d("sdkstatis", "--✔initBaiduSdk failed. e=" + e.getMessage());
        }
    }

    /**
     * 构造上传Json
     */
    public static String buildInitJson() {
        try {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("appId", appId);
            // A null key or channel becomes an empty string, so the JSON always has all three
            // fields; appId is written as a number and is 0 before init.
            paramsJson.put("appKey", appKey == null ? "" : appKey);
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
     * 登录成功后调用
     */
    public static void reportLogin() {
        if (!initialized) {
            return;
        }
        // 上报
        logEvent("LOGIN", null);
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
            // The amount is sent unchanged under purchase_money, in whatever unit the caller
            // passes.
            paramsJson.put("purchase_money", money);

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

        LogUtil.d("sdkstatis", "--(百度" + channelId + ")actionType=" + actionType);

        if (actionData == null) {
            BaiduAction.logAction(actionType);
        } else {
            BaiduAction.logAction(actionType, actionData);
        }

        // Each Baidu action name is mirrored to StatisManager under its own event key; any other
        // action name goes to Baidu only.
        if ("LOGIN".equals(actionType)) {
            // 登录成功
            StatisManager.reportEvent("event_login");
        } else if ("REGISTER".equals(actionType)) {
            // 注册成功
            StatisManager.reportEvent("event_register");
        } else if ("COMPLETE_ORDER".equals(actionType)) {
            StatisManager.reportEvent("event_check_out");
        } else if ("PURCHASE".equals(actionType)) {
            StatisManager.reportEvent("event_purchase");
        } else if ("UPGRADE".equals(actionType)) {
            // 角色升级
            StatisManager.reportEvent("event_update_level");
        }
    }

    /**
     * 上报, 供失败重试时调用
     *
     * @param actionType 事件名称
     * @param actionData 事件数据
     */
    public static void logAction(String actionType, JSONObject actionData) {
        // Retries come in here and pass through logEvent again, so a retried event is also
        // mirrored to StatisManager again.
        logEvent(actionType, actionData);
    }

    /**
     * 获取百度的oaid
     */
    public static void fetchOaid() {
        // Any failure in this lookup, such as a missing class or method, is swallowed and no OAID
        // is set.
        try {
            // 通过反射获取百度的oaid
            Class<?> classC = Class.forName("com.baidu.mobads.action.d.j");
            Method methodGet = classC.getMethod("l", Context.class);
            String baiduOaid = (String) methodGet.invoke(null, appContext);
            baiduOaid = new String(Base64.decode(baiduOaid, Base64.NO_WRAP));

            // When Baidu already has a non-empty OAID, it is only logged and left as it is;
            // OaidHelper is used only when it is empty.
            LogUtil.d("sdkstatis", "--✔baiduOaid=" + baiduOaid);

            // 没有获取到
            if (TextUtils.isEmpty(baiduOaid)) {
                // 改用OaidHelper获取的oaid
                String unionOaid = OaidHelper.getInstance().getBestOaid();
                if (!TextUtils.isEmpty(unionOaid)) {
                    // 设置给百度
                    BaiduAction.setOaid(unionOaid);

                    LogUtil.d("sdkstatis", "--✔baidu setOaid. unionOaid=" + unionOaid);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取重试次数
     */
    public static int getMaxRetry() {
        return maxRetry;
    }

    public static int incrementRetryCount() {
        // Increments before returning, so the first failure returns 1. With maxRetry at 6, the
        // listener retries after failures 1 to 5 and gives up on the 6th.
        return ++retryCount;
    }

    /**
     * 获取主线程handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 设置当前的计数, 一般为0, 重置计数用
     */
    public static int setRetryCount(int i) {
        // Returns the value it just set.
        retryCount = i;
        return i;
    }

    /**
     * 注册结果监听
     */
    public static void registerResultListener() {
        try {
            // Builds a dynamic proxy for Baidu's result listener interface, which is looked up by
            // name. Any reflection failure is swallowed and leaves no listener installed.
            Class<?> interfaceC = Class.forName("com.baidu.mobads.action.c.ResultHelper$IResultListener");
            InvocationHandler invocationHandler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, final Method method, Object[] args) {
                    try {
                        // Only calls whose first argument is a JSONObject are handled. Anything
                        // else, or an exception inside, just returns null.
                        Object objValue = args[0];
                        if (objValue != null && objValue instanceof JSONObject) {
                            JSONObject json = (JSONObject) objValue;

                            final String actionType = json.optString("action_type");
                            final JSONObject actionParam = json.optJSONObject("action_param");
                            LogUtil.d("sdkstatis", "--action_type=" + actionType + ", action_param=" + actionParam);
                            final String methodName = method.getName();
                            // Only REGISTER and PURCHASE failures are retried; other failed
                            // actions are only logged.
                            if ("onFailed".equals(methodName)) {
                                // 上报失败，重试
                                if ("REGISTER".equalsIgnoreCase(actionType)
                                        || "PURCHASE".equalsIgnoreCase(actionType)) {
                                    // 重试次数超限, 不再重试
                                    if (incrementRetryCount() >= BaiduStatistic.getMaxRetry()) {
                                        // One counter is shared by both action types, so REGISTER
                                        // and PURCHASE failures add to the same total before it is
                                        // reset here.
                                        LogUtil.d("sdkstatis", "--retry " + actionType + " max, finish...");
                                        // 上报的尝试次数重置
                                        setRetryCount(0);
                                        return null;
                                    }
                                    // 重试
                                    BaiduStatistic.getMainHandler().postDelayed(new Runnable() {

                                        // Runs 3000 ms later on the main thread and resends the
                                        // same action type with the action_param from the failed
                                        // report. If it fails again, it counts against the limit
                                        // again.
                                        @Override
                                        public void run() {
                                            LogUtil.d("sdkstatis", "--retry " + actionType + " event");
                                            // 上报百度
                                            logAction(actionType, actionParam);
                                        }
                                    }, 3000L);
                                } else {
                                    LogUtil.d("sdkstatis", "--ignore retry event(" + actionType + ")");
                                }
                            } else if ("onSuccess".equals(methodName)) {
                                // 上报成功
                                LogUtil.d("sdkstatis", "--" + actionType + " event report success");
                                // A success of either tracked type clears the shared counter. For
                                // example, after two REGISTER failures and then a success, the
                                // next failure starts again from 1.
                                if ("REGISTER".equalsIgnoreCase(actionType)
                                        || "PURCHASE".equalsIgnoreCase(actionType)) {
                                    // 上报的尝试次数重置
                                    LogUtil.d("sdkstatis", "--reset trycounter=0");
                                    setRetryCount(0);
                                }
                                return null;
                            }
                        }
                    } catch (Exception e) {

                    }
                    return null;
                }
            };
            // setResultListener is static and takes the proxy as its only argument, so the proxy
            // is passed inside a one-element argument array.
            Object[] listenerClassArray = new Object[1];
            listenerClassArray[0] = Proxy.newProxyInstance(interfaceC.getClassLoader(),
                    new Class[]{interfaceC}, invocationHandler);
            Class<?> resultClass = Class.forName("com.baidu.mobads.action.c.ResultHelper");
            Method methodSet1 = resultClass.getMethod("setResultListener", interfaceC);
            methodSet1.invoke(null, listenerClassArray);
        } catch (Exception e) {

        }
    }
}
