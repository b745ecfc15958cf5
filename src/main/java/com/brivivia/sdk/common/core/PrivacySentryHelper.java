/*
 * Configures the PrivacySentry library and calls its updatePrivacyShow and closeVisitorModel once
 * the user has consented. initSentry sets sentryEnabled before anything else. Until that happens,
 * refreshPrivacyState does nothing, so the library calls only run after init. At the end of init,
 * the stored consent flag is checked, and the refresh is applied at once if consent already
 * exists.
 */
package com.brivivia.sdk.common.core;

import android.app.Application;
import android.content.Context;

import com.brivivia.sdk.common.utils.SettingPreferences;
import com.yl.lib.sentry.hook.PrivacyResultCallBack;
import com.yl.lib.sentry.hook.PrivacySentry;
import com.yl.lib.sentry.hook.PrivacySentryBuilder;

public class PrivacySentryHelper {

    /**
     * Guard for refreshPrivacyState. It stays false until initSentry or setSentryEnabled(true)
     * runs.
     */
    public static boolean sentryEnabled = false;

    public static void setSentryEnabled(boolean enabled) {
        sentryEnabled = enabled;
    }

    /**
     * 初始化sentry
     */
    public static void initSentry(Application application) {
        // This is set first, so the applyVisitorMode call at the end of this method is not cut off
        // by the guard.
        setSentryEnabled(true);
        PrivacySentryBuilder builder = new PrivacySentryBuilder()
                // 指定结果文件的存放名字
                .configResultFileName("btgo_privacy_sentry")
                // 开启游客模式
                .configVisitorModel(true)
                // 指定是否开启 生成拦截结果文件
                .enableFileResult(false)
                // 指定超时时间，20分钟
                .configWatchTime(20 * 60 * 1000L)
                .configResultCallBack(new PrivacyResultCallBack() {
                    @Override
                    public void onResultCallBack(String data) {
                    }
                });
        builder.setDebug(false);
        PrivacySentry.Privacy.INSTANCE.init(application, builder);
        // Covers consent saved by an earlier agreement in the dialog, so visitor mode is closed
        // right after init for such a user.
        applyVisitorMode(application);
    }

    public static void applyVisitorMode(Context context) {
        if (SettingPreferences.getInstance(context).hasConfirmedPrivacyPolicy()) {
            refreshPrivacyState();
        }
    }

    public static void refreshPrivacyState() {
        // Skipped when sentry was never initialised, so calling this from the dialog is harmless
        // without sentry.
        if (!sentryEnabled) {
            return;
        }
        PrivacySentry.Privacy.INSTANCE.updatePrivacyShow();
        PrivacySentry.Privacy.INSTANCE.closeVisitorModel();
    }
}
