/*
 * Static facade the game calls for SDK setup, privacy consent, login, payment, role reports and
 * exit; each call is handed to SdkContext, SdkCommonUtils, SDKApi or a related class.
 * attachBaseContext and onApplicationCreate run from the Application, ahead of init. The activity
 * lifecycle hooks keep SdkContext's current activity pointing at the game screen that last had an
 * event, and SDK screens open over that activity. onResume and onPause also time each stretch in
 * front for the online-time report.
 */
package com.brivivia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.PrivacySentryHelper;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.statistic.CrashReporter;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.thinking.properties.OnlineTimeProperties;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SessionManager;
import com.brivivia.sdk.ui.dialog.BaseCustomDialog;

/**
 * The SDK's entry for the game and its plug-in host. Every call hands over to the SDK class that
 * does the work.
 */
public class BTGoSDK {

    /** When the game last came to the front (elapsed realtime), 0 while it is not in front. */
    private static long resumedAt;

    /**
     * Keeps the application as the SDK's context, so what runs before init (the crash reporter's
     * log header) has one.
     */
    public static void attachBaseContext(Application application) {
        // Only assigns the context, so it can run from Application.attachBaseContext, before the
        // application's onCreate.
        SdkContext.appContext = application;
    }

    /**
     * Starts privacy-API interception (visitor mode until consent) and installs the crash
     * reporter, which takes over from the handler installed before it.
     */
    public static void onApplicationCreate(Application application) {
        PrivacySentryHelper.initSentry(application);
        // The default handler applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    /**
     * Throws IllegalArgumentException when the app targets an SDK above 28.
     */
    public static void init(Context context, SdkParams params) {
        SdkContext.init(context, params);
    }

    /**
     * Shows the consent dialog, loading the config first when its text is not cached. The
     * activity it shows over is where its agreement links open.
     */
    public static void showPrivacyDialog(Activity activity, OnPrivacyListener listener) {
        SdkContext.setCurrentActivity(activity);
        SdkCommonUtils.checkPrivacyAndLoadConfig(activity, listener);
    }

    /**
     * Starts the login flow; ignored while one is running. After a login the pushes waiting for
     * the player pop up (SdkCommonUtils.showPendingPushes).
     */
    public static void login(Activity activity, final OnLoginListener listener) {
        // The flag lives in SDKApi. A second call while a login runs returns without calling its
        // listener at all.
        if (SDKApi.sIsLogining) {
            LogUtil.d("--BTGoSDK->login() ignored, a login is running");
            return;
        }
        // The wrapper forwards every event to the game's listener, which may be null, and adds its
        // own step only on success.
        SdkCommonUtils.loginWithProgress(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(String userId, String accessToken) {
                if (listener != null) {
                    listener.onLoginSuccess(userId, accessToken);
                }
                // Runs after the game's callback returns, and only on a login success, not on
                // onSwitchAccount.
                SdkCommonUtils.showPendingPushes();
            }

            @Override
            public void onSwitchAccount(String userId, String accessToken) {
                if (listener != null) {
                    listener.onSwitchAccount(userId, accessToken);
                }
            }

            @Override
            public void onLogout() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    /**
     * The promotion info of the SDK config ("cp_act_info"), as JSON.
     */
    public static String getPromotionGameInfo() {
        return SdkGlobalConfig.getInstance().getPromotionGameInfoJson();
    }

    public static String getBirthDate() {
        return UserSession.getBirthdate();
    }

    public static boolean isIdentityVerify() {
        // Only the value 1 counts as verified; any other value gives false.
        return UserSession.getIsIdentityReg() == 1;
    }

    public static void showFloatView(Activity activity) {
        SDKApi.showFloatView(activity);
    }

    /**
     * Opens the cashier after the real-name and phone gates; the listener hears the result.
     */
    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        // The listener and the order are stored in SdkContext before the check starts, so whatever
        // continues the payment afterwards can find them there.
        SdkContext.setPayListener(listener);
        SdkContext.setPayInfo(payInfo);
        SdkCommonUtils.handleRealNameCheck(activity);
    }

    /**
     * Sends the role to the server; a role with neither id nor name is not sent.
     */
    public static void reportRoleInfo(RoleInfo roleInfo) {
        SdkCommonUtils.reportRoleInfo(roleInfo);
    }

    /**
     * Reports the role once more and asks the player to confirm; on confirm the SDK's screens and
     * the float button close and the game's process ends.
     */
    public static void exitSdk(final Activity activity, RoleInfo roleInfo) {
        // The role is reported as soon as exit is asked for, whether or not the player then
        // confirms.
        SdkCommonUtils.reportRoleInfo(roleInfo);
        BaseCustomDialog dialog = new BaseCustomDialog(activity);
        TextView contentView = new TextView(activity);
        contentView.setText("确定要退出游戏吗？");
        contentView.setTextColor(activity.getResources().getColor(ResourceLookup.Color.ppxTextTitle));
        contentView.setGravity(Gravity.CENTER);
        dialog.setCustomView(contentView);
        dialog.setCancelText("取消");
        dialog.setConfirmButton("退出游戏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SDK screens and the float view are closed before the process is killed. Killing
                // the process ends every thread at once, so no later cleanup runs.
                SessionManager.getInstance().closeAllScreens();
                SDKApi.removeFloatView();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // Cancel only dismisses the dialog and undoes nothing, the role report included.
        dialog.show();
    }

    /**
     * The game activity in front is where the SDK opens its screens.
     */
    public static void onCreate(Activity activity) {
        // Every lifecycle hook below repeats this, so the pointer follows whichever game activity
        // last had an event.
        SdkContext.setCurrentActivity(activity);
    }

    public static void onStart(Activity activity) {
        SdkContext.setCurrentActivity(activity);
    }

    public static void onRestart(Activity activity) {
        SdkContext.setCurrentActivity(activity);
    }

    /**
     * The game comes to the front: the app start is reported (repeats within 30 s are ignored)
     * and the online time starts counting.
     */
    public static void onResume(Activity activity) {
        SdkContext.setCurrentActivity(activity);
        // Elapsed realtime keeps counting through deep sleep and ignores wall-clock changes, so
        // the online time cannot jump.
        resumedAt = SystemClock.elapsedRealtime();
        EventReporter.onEventAppStart();
    }

    /**
     * The time the game was in front, in seconds, is added to the player's online time.
     */
    public static void onPause(Activity activity) {
        LogUtil.d("--BTGoSDK->onPause() " + activity);
        // resumedAt is 0 when onPause comes without an onResume before it, or twice in a row, and
        // no time is reported then.
        if (resumedAt > 0) {
            // Example: resumed at 10 000 ms and paused at 73 500 ms gives 63 500 ms, reported as
            // 63 s with the remainder dropped.
            OnlineTimeProperties.reportOnlineTime((int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000));
            resumedAt = 0;
        }
    }

    public static void onStop(Activity activity) {
        LogUtil.d("--BTGoSDK->onStop() " + activity);
    }

    /**
     * The float button goes with the activity it was shown over, and the activity stops being
     * the current one.
     */
    public static void onDestroy(Activity activity) {
        // When another game activity is destroyed, the float button stays in place.
        if (FloatBarController.isActivityCurrent(activity)) {
            SDKApi.removeFloatView();
        }
        // Cleared only while this activity is still the current one, so a newer activity set by
        // its own hooks is kept.
        if (SdkContext.getCurrentActivity() == activity) {
            SdkContext.setCurrentActivity(null);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, result and intent are not used here; only the activity is recorded.
        SdkContext.setCurrentActivity(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkContext.setCurrentActivity(activity);
    }
}
