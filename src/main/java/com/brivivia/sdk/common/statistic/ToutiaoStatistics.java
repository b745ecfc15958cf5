/*
 * Wraps the AppLog analytics SDK. init stores app id, channel and name, loads the cached OAID from
 * SettingPreferences, configures and starts AppLog, and registers a header callback that fills in
 * or overrides the outgoing "oaid". After that, init marks the class initialized and attaches the
 * OAID observer and activity lifecycle hooks. Each reporting method returns early until
 * initialized is true, so calls made before init are dropped. Register, login and purchase reports
 * each start a background flush loop. Two OAID values are kept: toutiaoOaid, taken from the SDK
 * observer, and toutiaoOaidCache, which is persisted and takes priority in request headers.
 */
package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IHeaderCustomTimelyCallback;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.ut.device.UTDevice;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 头条SDK 行为统计（sdkstatis）
 */
public class ToutiaoStatistics {
    /**
     * Set to true at the end of init, after AppLog.init, and never reset.
     */
    public static boolean initialized;

    public static String appId;
    public static String channelId;
    public static String appName;

    /**
     * Loaded from preferences in init. The observer writes it only while it is empty, but
     * setOaidCallback overwrites it whenever it is given a non-empty value.
     */
    public static String toutiaoOaidCache;
    public static String getOaidCache() {
        return toutiaoOaidCache;
    }

    public static String toutiaoOaid;
    public static String setToutiaoOaid(String oaid) {
        toutiaoOaid = oaid;
        return toutiaoOaid;
    }
    public static String getToutiaoOaid() {
        return toutiaoOaid;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Shared by every flush thread, and startFlushThread resets it to 0.
     */
    public static int flushCount; // 计数器

    /**
     * Post-increment returns the old value, so the loop condition sees 0 through 19, which gives
     * 20 flushes.
     */
    public static int nextFlushCount() {
        return flushCount++;
    }

    /**
     * Flushes up to 20 times, 6 s apart, which is about two minutes. Because each new event resets
     * the shared counter, an event during a running loop extends it. Loops running at the same
     * time consume one shared counter between them.
     */
    public static void startFlushThread() {
        flushCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (nextFlushCount() < 20) {
                    AppLog.flush();
                    LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ") flush...");

                    try {
                        Thread.sleep(1000 * 6);
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }

    /**
     * Null fields become empty strings. Any JSON error makes the method return an empty string
     * instead of a partial object.
     */
    public static String getHeaderJson() {
        try {
            JSONObject jsonHeader = new JSONObject();
            jsonHeader.put("appId", appId == null ? "" : appId);
            jsonHeader.put("channelId", channelId == null ? "" : channelId);
            jsonHeader.put("appName", appName == null ? "" : appName);
            jsonHeader.put("ttOaidCache", toutiaoOaidCache == null ? "" : toutiaoOaidCache);
            jsonHeader.put("headerinfo", AppLog.getHeader() == null ? "" : AppLog.getHeader());
            return jsonHeader.toString();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Synchronized so concurrent callers check and register the observer one at a time. Until the
     * observer delivers an id, this returns an empty string and re-attempts registration. Later
     * calls return the stored id.
     */
    public synchronized static String getToutiaoOaidOrInit() {
        if (!TextUtils.isEmpty(toutiaoOaid)) {
            return toutiaoOaid;
        } else {
            initOaidObserver();
        }
        return "";
    }

    /**
     * Does nothing before init, because AppLog is not yet set up, and does nothing once an OAID is
     * already known.
     */
    public static void initOaidObserver() {
        if (!isInitialized()) {
            return;
        }

        // OAID只获取一次
        if (!TextUtils.isEmpty(toutiaoOaid)) {
            return;
        }

        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                // Null or empty ids are ignored, so a blank callback never clears a stored value.
                if (oaid == null || TextUtils.isEmpty(oaid.id)) {
                    return;
                }

                setToutiaoOaid(oaid.id);

                LogUtil.d("sdkstatis", "----initToutiaoOaid. toutiaoOaid=" + getToutiaoOaid());

                // 缓存为空时才写入头条OAID
                if (TextUtils.isEmpty(getOaidCache())) {
                    updateOaidCache(getToutiaoOaid());
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void updateOaidCache(String oaid) {
        persistOaidCache(oaid);
    }

    /**
     * Updates the in-memory cache and the preference store together, so the value survives
     * restarts; init reads it back.
     */
    public static void persistOaidCache(String oaid) {
        toutiaoOaidCache = oaid;
        SettingPreferences.getDefaultInstance().setTouTiaoOaid(toutiaoOaidCache);
    }

    /**
     * Unlike the observer, this replaces an existing cache value, but only with a non-empty one.
     */
    public static void setOaidCallback(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            LogUtil.d("sdkstatis", "-->set ttOaidCallback=" + oaid);
            persistOaidCache(oaid);
        }
    }

    public static void init(Context context, String ttAppId, String ttChannelId, String ttAppName) {
        appId = ttAppId;
        channelId = ttChannelId;
        appName = ttAppName;

        toutiaoOaidCache = SettingPreferences.getDefaultInstance().getTouTiaoOaid();
        LogUtil.d("sdkstatis", "-->ttOaidCache=" + toutiaoOaidCache);

        try {
            // AppLog's R class is initialised by reflection. A failure of the init method is
            // swallowed, and success is still logged. A missing class logs failure, and setup
            // continues either way.
            Class<?> cls = Class.forName("com.bytedance.applog.R");
            try {
                Method methodLogInit = cls.getMethod("init", Context.class);
                methodLogInit.invoke(null, context);

                LogUtil.d("sdkstatis", "--applog R init");
            } catch (Exception e) {
            }

            LogUtil.d("sdkstatis", "--✔initToutiaoR success.");
        } catch (Exception e) {
            LogUtil.d("sdkstatis", "--initToutiaoR failed. e=" + e.getMessage());
        }

        InitConfig config = new InitConfig(ttAppId, ttChannelId);
        config.setImeiEnable(true);
        config.setAutoTrackEnabled(false);
        config.setLogEnable(true);
        config.setUriConfig(0);
        config.setEnablePlay(true);

        // 控制SDK在启动过程中是否自动开始采集
        config.setAutoStart(true);
        // Supplies the UTDevice device id to AppLog through setAliyunUdid.
        String utdid = UTDevice.getUtdid(context);
        config.setAliyunUdid(utdid);
        // Forwards only non-empty AppLog messages to LogUtil.
        config.setLogger(new ILogger() {
            @Override
            public void log(String message, Throwable throwable) {
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.d("AppLog", message);
                }
            }
        });

        // 自定义sdk网络请求的header部分字段
        AppLog.registerHeaderCustomCallback(new IHeaderCustomTimelyCallback() {
            @Override
            public void updateHeader(JSONObject jsonHeader) {
                if (jsonHeader == null) {
                    return;
                }

                // 读取当前的OAID
                String oaid = jsonHeader.optString("oaid");
                LogUtil.d("sdkstatis", "---->current oaid=" + oaid);

                boolean hasChanged = false;
                try {
                    // SDK没有给出OAID时使用联合OAID
                    if (TextUtils.isEmpty(oaid)) {
                        String unionOaid = OaidHelper.getInstance().getBestOaid();
                        if (!TextUtils.isEmpty(unionOaid)) {
                            jsonHeader.put("oaid", unionOaid);
                            oaid = unionOaid;
                            hasChanged = true;

                            LogUtil.d("sdkstatis", "---->update by unionOaid. newOaid=" + oaid);
                        }
                    }
                } catch (Exception e) {
                }

                try {
                    // 覆盖头条OAID
                    if (!TextUtils.isEmpty(getOaidCache()) && !getOaidCache().equals(oaid)) {
                        // 如果cache里的oid存在，且不等于当前SDK默认的，则进行替换
                        jsonHeader.put("oaid", oaid = getOaidCache());
                        hasChanged = true;

                        LogUtil.d("sdkstatis", "---->update by ttOaidCache. newOaid=" + oaid);
                    }
                } catch (Exception e) {
                }

                // 同步更新AppLog的header
                try {
                    // Writes into the existing nested "oaid" object when it is present, and
                    // creates {"id": oaid} when it is not.
                    if (hasChanged && AppLog.getHeader() != null && !TextUtils.isEmpty(oaid)) {
                        JSONObject jsonOaid = AppLog.getHeader().optJSONObject("oaid");
                        if (jsonOaid != null) {
                            jsonOaid.put("id", oaid);
                        } else {
                            AppLog.getHeader().put("oaid", new JSONObject().put("id", oaid));
                        }

                        LogUtil.d("sdkstatis", "---->update jsonHeader. newHeader=" + AppLog.getHeader());
                    }
                } catch (Exception e2) {
                }
            }
        });

        AppLog.setEncryptAndCompress(false);

        // The current activity from SdkContext is passed along; the callback and config must be in
        // place before this call.
        AppLog.init(context, config, SdkContext.getCurrentActivity());

        initialized = true;
        LogUtil.d("sdkstatis", "--✔initToutiaoSdk. appId=" + ttAppId + ", channelId=" + ttChannelId + ", appName=" + ttAppName);

        // Must follow setting initialized, because initOaidObserver returns early otherwise.
        initOaidObserver();

        // Lifecycle forwarding is registered only when the context is an Application. The resume
        // and pause hooks then call onActivityResume and onActivityPause.
        registerLifecycleCallbacks(context.getApplicationContext());

        // 直接设置AppLog内部实例的标志位
        ((com.bytedance.bdtracker.d) AppLog.a).G = true;
    }

    /**
     * Also called from the lifecycle hook, so null activities and pre-init calls are ignored here.
     */
    public static void onActivityResume(Activity activity) {
        if (!isInitialized()) {
            return;
        }

        if (activity == null) {
            return;
        }

        AppLog.onResume(activity);
        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")onActivityResume");
    }

    /**
     * 设置用户唯一标识符
     */
    public static void setUserUniqueId(String userId) {
        if (!isInitialized()) {
            return;
        }

        AppLog.setUserUniqueID(userId);
        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")setUserUniqueID=" + userId);
    }

    public static void onEventRegister(boolean status) {
        if (!isInitialized()) {
            return;
        }

        // The event name is a fixed string; only the success flag varies.
        GameReportHelper.onEventRegister("btgo_app_register", status);

        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")onEventRegister. isSuccess=" + status);

        startFlushThread();
    }

    public static void onEventLogin(boolean status) {
        if (!isInitialized()) {
            return;
        }

        GameReportHelper.onEventLogin("btgo_app_login", status);

        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")onEventLogin. isSuccess=" + status);

        startFlushThread();
    }

    /**
     * payAmount is divided by 100 with integer division, so 1999 becomes 19 and 50 becomes 0.
     * StatisManager.isPayReportable can veto the report using that whole value. The amount string
     * and quantity are fixed, the pay type is sent as "paytype_" plus its number, and the
     * converted amount goes in the last argument.
     */
    public static void onEventPurchase(int payType, boolean status, int payAmount) {
        if (!isInitialized()) {
            return;
        }

        String payAmountStr = "1";
        String currencySymbol = "¥";
        String productContentType = "be_null";
        String productId = "be_null";
        int quantity = 1;

        int payAmountYuan = payAmount / 100;
        if (!StatisManager.isPayReportable(payType, payAmountYuan)) {
            return;
        }

        GameReportHelper.onEventPurchase(productContentType, productId, payAmountStr, quantity,
                "paytype_" + payType, currencySymbol, status, payAmountYuan);

        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")onEventPurchase. payType=" + payType + ", isSuccess=" + status + ", currencyAmountYuan=" + payAmountYuan);

        startFlushThread();
    }

    public static void registerLifecycleCallbacks(Context context) {
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    onActivityResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    onActivityPause(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Mirrors onActivityResume: ignored before init or for a null activity, otherwise forwarded to
     * AppLog.onPause.
     */
    public static void onActivityPause(Activity activity) {
        if (!isInitialized()) {
            return;
        }

        if (activity == null) {
            return;
        }

        AppLog.onPause(activity);
        LogUtil.d("sdkstatis", "--(头条" + getChannelId() + ")onActivityPause");
    }
}
