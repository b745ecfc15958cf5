/*
 * Routes SDK behaviour events (app start, login, purchase, checkout, register) to one of three
 * reporting paths. When SdkCommonUtils.getAppMode() is true, it sets the statistics channel id
 * from the session channel and calls StatisManager directly. Otherwise, if useIntentReport is set,
 * it packs the event into an explicit Intent for CollectionActivity and posts it on a staggered
 * delay. In the remaining case it sets a user-or-device channel id and calls StatisManager. init
 * must run before any intent is started, because appContext is used for that; handler, eventSeq
 * and lastEventTime are shared state that spaces out intent sends.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * SDK 行为统计（sdkstatis）
 */
public class EventReporter {
    //是否使用intent上报事件
    public static boolean useIntentReport;

    /**
     * Set only by init, to the application context; it stays null until then, and getContext()
     * returns it as is.
     */
    public static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * The target package comes from OtherConfigInfo and is left empty when the config or its
     * package name is missing. User info is attached as its toString() form, and any exception
     * there is swallowed so the intent is still built. FLAG_ACTIVITY_NEW_TASK is needed because
     * callers start it from the application context, not from an Activity.
     */
    public static Intent createCollectionIntent() {
        Intent intent = new Intent();
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

        String targetPackageName = "";
        if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getAppPackageName())) {
            targetPackageName = otherConfigInfo.getAppPackageName();
        }

        String targetClassName = "com.brivivia.android.ui.activity.CollectionActivity";
        intent.setClassName(targetPackageName, targetClassName);

        try {
            if (UserSession.getUserInfo() != null) {
                intent.putExtra("userInfo", UserSession.getUserInfo().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The 30-second window is checked against lastAppStartTime, which starts at 0, so the first
     * call always passes. A call 10 s after an accepted one is dropped, while one 31 s later goes
     * through. The timestamp is stored before dispatch, so the throttle applies on every reporting
     * path.
     */
    public static void onEventAppStart() {
        // 30秒内只响应一次
        if ((System.currentTimeMillis() - lastAppStartTime) < 30 * 1000) {
            return; // 忽略
        }
        lastAppStartTime = System.currentTimeMillis();

        // App mode uses the session channel id, while the game path uses the logged-in user's
        // channel or the APK channel. The intent path does neither and leaves handling to the
        // receiving activity.
        if (SdkCommonUtils.getAppMode()) {
            LogUtil.d("sdkstatis", "--★盒子上报[event= onEventAppStart. userinfo= "
                    + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
            syncUserId();
            StatisManager.reportAppStartAsync();
        } else {
            if (useIntentReport) {
                Intent intent = createCollectionIntent();
                intent.putExtra("key_event", "event_app_start");
                sendDelayed(intent);
            } else {
                LogUtil.d("sdkstatis", "--★游戏上报[event= onEventAppStart. userinfo= "
                        + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
                syncUserIdOrDevice();
                StatisManager.reportAppStartAsync();
            }
        }
    }

    /**
     * Same three-way dispatch as app start, but with no throttle; the success flag travels as the
     * "isSuccess" extra on the intent path.
     */
    public static void onEventLogin(boolean isSuccess) {
        if (SdkCommonUtils.getAppMode()) {
            LogUtil.d("sdkstatis", "--★盒子上报[event= onEventLogin(" + isSuccess + "). userinfo= "
                    + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
            syncUserId();
            StatisManager.reportLoginAsync(isSuccess);
        } else {
            if (useIntentReport) {
                Intent intent = createCollectionIntent();
                intent.putExtra("key_event", "event_login");
                intent.putExtra("isSuccess", isSuccess);
                sendDelayed(intent);
            } else {
                LogUtil.d("sdkstatis", "--★游戏上报[event= onEventLogin(" + isSuccess + "). userinfo= "
                        + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
                syncUserIdOrDevice();
                StatisManager.reportLoginAsync(isSuccess);
            }
        }
    }

    /**
     * payType, success and currencyAmount pass through unchanged to StatisManager or into intent
     * extras of the same names.
     */
    public static void onEventPurchase(int payType, boolean isSuccess, int currencyAmount) {
        if (SdkCommonUtils.getAppMode()) {
            LogUtil.d("sdkstatis", "--★盒子上报[event= onEventPurchase(" + isSuccess + "). userinfo= "
                    + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
            syncUserId();
            StatisManager.reportPurchaseAsync(payType, isSuccess, currencyAmount);
        } else {
            if (useIntentReport) {
                Intent intent = createCollectionIntent();
                intent.putExtra("key_event", "event_purchase");
                intent.putExtra("payType", payType);
                intent.putExtra("isSuccess", isSuccess);
                intent.putExtra("currencyAmount", currencyAmount);
                sendDelayed(intent);
            } else {
                LogUtil.d("sdkstatis", "--★游戏上报[event= onEventPurchase(" + isSuccess + "). userinfo= "
                        + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
                syncUserIdOrDevice();
                StatisManager.reportPurchaseAsync(payType, isSuccess, currencyAmount);
            }
        }
    }

    /**
     * In both direct paths checkout goes to StatisManager.ignoreStatisEvent rather than to a
     * report method, while the intent path still sends "event_check_out".
     */
    public static void onEventCheckout(boolean isSuccess, int currencyAmount) {
        if (SdkCommonUtils.getAppMode()) {
            LogUtil.d("sdkstatis", "--★盒子上报[event= onEventCheckout(" + isSuccess + "). userinfo= "
                    + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
            syncUserId();
            StatisManager.ignoreStatisEvent(isSuccess, currencyAmount);
        } else {
            if (useIntentReport) {
                Intent intent = createCollectionIntent();
                intent.putExtra("key_event", "event_check_out");
                intent.putExtra("isSuccess", isSuccess);
                intent.putExtra("currencyAmount", currencyAmount);
                sendDelayed(intent);
            } else {
                LogUtil.d("sdkstatis", "--★游戏上报[event= onEventCheckout(" + isSuccess + "). userinfo= "
                        + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
                syncUserIdOrDevice();
                StatisManager.ignoreStatisEvent(isSuccess, currencyAmount);
            }
        }
    }

    public static void onEventRegister(boolean isSuccess) {
        if (SdkCommonUtils.getAppMode()) {
            LogUtil.d("sdkstatis", "--★盒子上报[event= onEventRegister(" + isSuccess + "). userinfo= "
                    + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
            syncUserId();
            StatisManager.reportRegisterAsync(isSuccess);
        } else {
            if (useIntentReport) {
                Intent intent = createCollectionIntent();
                intent.putExtra("key_event", "event_register");
                intent.putExtra("isSuccess", isSuccess);
                sendDelayed(intent);
            } else {
                LogUtil.d("sdkstatis", "--★游戏上报[event= onEventRegister(" + isSuccess + "). userinfo= "
                        + (UserSession.getUserInfo() != null ? UserSession.getUserInfo().getUserId() : null) + "]");
                syncUserIdOrDevice();
                StatisManager.reportRegisterAsync(isSuccess);
            }
        }
    }

    /**
     * Returns silently unless the package named by SdkCommonUtils.getServiceQq() is installed.
     * Events arriving less than retryIntervalMs after the previous call get a growing sequence
     * number. With step 3000: the first event has seq 0 and a 2000 ms delay, a second within 3 s
     * has seq 1 and 5000 ms, and a third within 3 s of that has seq 2 and 8000 ms. A gap of 3 s or
     * more resets the delay to 2000 ms.
     */
    public static void sendDelayed(final Intent intent) {
        try {
            if (!SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQq())) {
                return;
            }

            // 延迟值
            int step = retryIntervalMs;

            // 序号递增
            if (System.currentTimeMillis() - lastEventTime < step) {
                eventSeq++;
            } else {
                eventSeq = 0;
            }

            // 设置时间
            lastEventTime = System.currentTimeMillis();

            // 每条消息基本延迟2秒打开，连续上报时逐条递增
            long delay = 2000 + eventSeq * step;

            // getContext() is read when the Runnable runs, on the handler's thread, not when the
            // intent is queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getContext().startActivity(intent);
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void syncUserId() {
        StatisManager.setStatisChannelId(UserSession.getChannelId());
    }

    /**
     * A logged-in user gives the user channel id. Otherwise the numeric APK channel id is
     * converted to a string.
     */
    public static void syncUserIdOrDevice() {
        String userChannelId = UserSession.isLoggedIn() ? UserSession.getUserChannelId() : String.valueOf(DeviceChannelUtils.getApkChannelId());
        StatisManager.setStatisChannelId(userChannelId);
    }

    /**
     * Keeps the application context rather than the passed one, so an Activity passed in is not
     * retained.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    // 打开壳子的认证
    // return false为未成功打开认证
    public static boolean openAuthActivity(boolean isSchemeTwo) {
        // Returns true only after startActivity has been called. It returns false when the target
        // package is not installed or when any exception occurs. The intent carries the host app's
        // own package name, "type" = 2 only when isSchemeTwo is set, and the user info when it is
        // available. The install check runs after the intent is fully built.
        try {
            Intent intent = new Intent();
            String targetPackageName = "";
            String targetClassName = "com.brivivia.android.ui.activity.AuthActivity";
            OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

            if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getAppPackageName())) {
                targetPackageName = otherConfigInfo.getAppPackageName();
            }
            intent.setClassName(targetPackageName, targetClassName);

            // 游戏包名
            String packageName = DeviceChannelUtils.getSelfPackageInfo(SdkContext.getAppContext()).packageName;
            intent.putExtra("packageName", packageName);

            if (isSchemeTwo) {
                intent.putExtra("type", 2);
            }

            try {
                if (UserSession.getUserInfo() != null) {
                    intent.putExtra("userInfo", UserSession.getUserInfo().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 包名安装了才正常执行
            if (!SdkCommonUtils.isPackageInstalled(targetPackageName)) {
                return false;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A no-arg Handler binds to the Looper of the thread that loads this class, so that thread
     * must have one.
     */
    public static Handler handler = new Handler();
    /**
     * Consecutive-event counter that sendDelayed uses to add one retryIntervalMs step per quick
     * follow-up event.
     */
    public static int eventSeq; // 条目序号
    public static long lastEventTime; // 最近条目时间

    /**
     * Serves both as the window that counts events as consecutive and as the extra delay per step.
     */
    public static int retryIntervalMs = 3000;
    public static long lastAppStartTime;
}
