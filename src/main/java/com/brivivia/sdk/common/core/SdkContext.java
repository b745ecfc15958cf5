/*
 * Holds the SDK's process-wide state in static fields: application context, parameters, listeners,
 * current activity, pay info, the floating view's rectangle and the limited flag. init first runs
 * initCore, then creates storage directories, binds the download service and sets up the install
 * manager, and only then marks the SDK initialized. initCore must come first because it fills
 * appContext and sdkParams, which the getters, refreshLimitState and startStatistics read. Before
 * that, the getters fall back to 0, null or portrait.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.api.IOaidProvider;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.common.helper.InstallManager;
import com.brivivia.sdk.common.helper.LoginHelper;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.statistic.StatisReporter;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 主要的sdk环境变量
 */
public class SdkContext {

    /**
     * Set in initCore to the application context of whatever was passed in, so it never pins an
     * activity.
     */
    public static Context appContext;
    /**
     * Weak, so a finished activity can still be collected. get() may then yield null.
     */
    public static WeakReference<Activity> currentActivity;
    public static OnLoginListener loginListener;
    public static OnPayListener payListener;
    public static SdkParams sdkParams;

    public static IOaidProvider oaidProvider;

    // 是否已初始化，通过init设置
    public static boolean initialized = false;

    public static boolean sdkEnabled = true;

    // 浮标视图在窗口中的区域：left, top, right, bottom
    public static final int[] clickRect = new int[4];

    // 受限状态，由refreshLimitState刷新
    public static boolean limited = false;

    /**
     * 初始化sdk的环境参数
     *
     * @param ctx      上下文
     * @param initOpts sdk参数
     */
    public static void init(Context ctx, SdkParams initOpts) {

        // Rejects targets above API 28 (P) before any state is touched, so a failed init leaves
        // every field unchanged.
        if (ctx.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P) {
            throw new IllegalArgumentException("targetSdkVersion需小于等于28");
        }

        // false marks a first load. It is passed on to startStatistics and from there to the
        // config loader.
        initCore(ctx, initOpts, false);

        StoragePaths.ensureDirs();

        DownloadServiceHelper.bindDownloadService(appContext, null);
        InstallManager.getInstance().init(appContext);

        // Set last, so isInitialized stays false if any earlier step throws.
        initialized = true;
    }

    /**
     * 是否已经初始化完毕
     *
     * @return true：已经调用了init；false：没有调用init
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 屏幕方向值为0时返回true
     */
    public static boolean isPortrait() {
        // Orientation 0 is also the fallback before init, so an uninitialised SDK reports
        // portrait.
        return getOrientation() == 0;
    }

    public static boolean isLimited() {
        return limited;
    }

    public static long getAppId() {
        // Each id getter falls back when sdkParams is unset: 0 for numeric ids, and null for the
        // key.
        if (sdkParams != null) {
            return sdkParams.getAppId();
        }
        return 0L;
    }

    public static String getAppKey() {
        if (sdkParams != null) {
            return sdkParams.getAppKey();
        }
        return null;
    }

    public static long getChannelId() {
        if (sdkParams != null) {
            return sdkParams.getChannelId();
        }
        return 0L;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        // The field is read once into a local, so the null check and get() use the same reference.
        Reference<Activity> ref = currentActivity;
        return ref != null ? ref.get() : null;
    }

    public static IOaidProvider getOaidProvider() {
        return oaidProvider;
    }

    public static OnLoginListener getLoginListener() {
        return loginListener;
    }

    public static OnPayListener getPayListener() {
        return payListener;
    }

    /**
     * 获取sdk的屏幕方向，未初始化时为0
     */
    public static int getOrientation() {
        if (sdkParams != null) {
            return sdkParams.getOrientation();
        }
        return 0;
    }

    public static boolean isLeftGravity() {
        return getGravity() == Gravity.START;
    }

    public static int getGravity() {
        // The side is chosen from the recorded left edge alone. A left edge of 0 gives START; any
        // other value, for example 980, gives END. Before recordViewRect runs the array is all
        // zero, so the result is START.
        if (clickRect[0] == 0) {
            return Gravity.START;
        }
        return Gravity.END;
    }

    public static PayInfo getPayInfo() {
        return payInfo;
    }

    /**
     * @param ctx
     * @param options
     * @param reload  传给配置加载
     */
    public static void initCore(Context ctx, SdkParams options, boolean reload) {
        // Only the application context is kept, even when ctx is an activity.
        appContext = ctx.getApplicationContext();

        // options must be non-null, since the next line dereferences it. The caller's object is
        // kept and mutated: its channel id is replaced with the one read from the apk.
        sdkParams = options;
        // 使用apk的渠道号
        sdkParams.setChannelId(DeviceChannelUtils.getApkChannelId());

        // 初始化资源查找，并加入扫描到的资源包名
        ResourceLookup.init(ctx);
        // Each package found by the scan is added after ResourceLookup.init. A null or empty list
        // adds nothing.
        List<String> findPkgs = SdkCommonUtils.findRPackages(ctx);
        if (findPkgs != null && findPkgs.size() > 0) {
            Iterator<String> iterator = findPkgs.iterator();
            while (iterator.hasNext()) {
                String tmpPkg = iterator.next();
                ResourceLookup.addPackage(tmpPkg);
            }
        }

        FwManager.init(ctx);

        // Needs appContext, which was assigned above.
        refreshLimitState();

        // 如已保存屏幕方向，优先使用
        if (SettingPreferences.getDefaultInstance().hasSdkDebugScreenOrientation()) {
            // A saved debug orientation overrides the one passed in options.
            sdkParams.setOrientation(SettingPreferences.getDefaultInstance().getSdkDebugScreenOrientation());
        }

        // Runs after appContext is set, because EventReporter and StatisManager are both given
        // appContext.
        startStatistics(reload);

        LoginHelper.registerSyncReceiver(appContext);

        // Activation is reported only while the preference says it has not been reported. Action 1
        // is reported on every initCore call.
        if (!SettingPreferences.getDefaultInstance().hasReportedActivation()) {
            StatisReporter.reportAppActive();
        }

        StatisReporter.reportAction(1);
    }

    /**
     * @param loginListener
     */
    public static void setLoginListener(OnLoginListener loginListener) {
        SdkContext.loginListener = loginListener;
    }

    /**
     * @param payListener
     */
    public static void setPayListener(OnPayListener payListener) {
        SdkContext.payListener = payListener;
    }

    public static PayInfo payInfo;

    /**
     * @param payInfo
     */
    public static void setPayInfo(PayInfo payInfo) {
        SdkContext.payInfo = payInfo;
    }

    /**
     * 设置客户端渠道号
     *
     * @param channelId
     */
    public static void setChannelId(long channelId) {
        DeviceChannelUtils.setApkChannelId(channelId);
        if (sdkParams != null) {
            sdkParams.setChannelId(channelId);
        }
    }

    /**
     * 设置当前Activity
     *
     * @param activity
     */
    public static void setCurrentActivity(Activity activity) {
        // Clears the old reference before replacing it. The old activity object itself is not
        // touched.
        Reference<Activity> ref = currentActivity;
        if (ref != null) {
            ref.clear();
        }
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * @param isReload
     */
    public static void startStatistics(final boolean isReload) {
        EventReporter.init(appContext);
        StatisManager.initStatis(appContext);

        // 异步加载配置
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a new plain thread on each call, so initCore returns without waiting,
                // and the config may finish loading after init has returned.
                StatisManager.loadSdkConfig(isReload);
            }
        }).start();
    }

    public static void setOaidProvider(IOaidProvider provider) {
        oaidProvider = provider;
    }

    public static void recordViewRect(View v) {
        if (v == null) {
            return;
        }
        // Coordinates are relative to the window. Example: a 120x120 view at (0, 300) gives {0,
        // 300, 120, 420}, and getGravity then returns START.
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        clickRect[0] = loc[0];
        clickRect[1] = loc[1];
        clickRect[2] = loc[0] + v.getWidth();
        clickRect[3] = loc[1] + v.getHeight();
    }

    public static void refreshLimitState() {
        // Recomputed from the emulator check on each call. initCore and the privacy dialog's agree
        // handler both call it.
        limited = DeviceChannelUtils.isSuspectedEmulator(appContext);
    }
}
