// Stand-in for the plug-in host (the "super SDK" in the game): the base class of an SDK plug-in.
// Written from what BTGoSdkPlugin and BTGoSplashPlugin call; it is not the host's code.
package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's side of an SDK plug-in: the game's parameters, the stored privacy consent, the
 * notify* calls that reach the game (through a {@link HostListener}), and the game's activities,
 * which the host tracks through the lifecycle calls it forwards.
 */
public abstract class AbsSdkPlugin {

    /**
     * The game's side of the host: every notify* call and host action as an event and a detail.
     */
    public interface HostListener {
        void onHostEvent(String event, String detail);
    }

    /**
     * The game's callback for account changes that the SDK reports.
     */
    public interface StateChangeCallback {
        void onSwitchAccount(String userId, String token);

        void onLogout();
    }

    private static final String PREFS_NAME = "supersdk_host";
    private static final String KEY_CONFIRM_PRIVACY = "has_confirm_privacy_policy";

    private static final List<Activity> sActivities = new ArrayList<>();
    private static long sAppId;
    private static String sAppKey;
    private static int sOrientation;
    private static HostListener sHostListener;
    private static StateChangeCallback sStateChangeCallback;

    protected Context mContext;

    public AbsSdkPlugin(Context context) {
        mContext = context;
    }

    /**
     * The game's parameters, which the host reads from its configuration.
     */
    public static void configure(long appId, String appKey, int orientation) {
        sAppId = appId;
        sAppKey = appKey;
        sOrientation = orientation;
    }

    public static void setHostListener(HostListener listener) {
        sHostListener = listener;
    }

    public static void setStateChangeCallback(StateChangeCallback callback) {
        sStateChangeCallback = callback;
    }

    static void postHostEvent(String event, String detail) {
        HostListener listener = sHostListener;
        if (listener != null) {
            listener.onHostEvent(event, detail);
        }
    }

    public long getAppId() {
        return sAppId;
    }

    public String getAppKey() {
        return sAppKey;
    }

    public int getOrientation() {
        return sOrientation;
    }

    public StateChangeCallback getStateChangeCallback() {
        return sStateChangeCallback;
    }

    /**
     * Consent is kept in the host's preferences, so it survives a restart of the game.
     */
    public boolean getHasConfirmPrivacyPolicy() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONFIRM_PRIVACY, false);
    }

    public void setHasConfirmPrivacyPolicy(boolean confirmed) {
        mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CONFIRM_PRIVACY, confirmed).apply();
        postHostEvent("privacyConsent", String.valueOf(confirmed));
    }

    public void setPromotionGameInfo(String json) {
        postHostEvent("promotionGameInfo", json);
    }

    public void setCurrentUser(UserInfo userInfo) {
        postHostEvent("currentUser", String.valueOf(userInfo));
    }

    public void notifyLoginSuccess(UserInfo userInfo) {
        postHostEvent("loginSuccess", String.valueOf(userInfo));
    }

    public void notifyPaySuccess() {
        postHostEvent("paySuccess", "");
    }

    public void notifyPayFailed(String errorMsg) {
        postHostEvent("payFailed", errorMsg);
    }

    public void notifyPayCancel() {
        postHostEvent("payCancel", "");
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Starts the game's launcher again in a new task, then ends this process.
     */
    public void restartApp(Context context) {
        postHostEvent("restartApp", context.getPackageName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivitys();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        killProcess();
    }

    /**
     * The host's own exit dialog: confirming ends the game.
     */
    public void showExitDialog(Activity activity) {
        postHostEvent("exitDialog", activity.getClass().getSimpleName());
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAllActivitys();
                        killProcess();
                    }
                })
                .show();
    }

    public static void finishAllActivitys() {
        postHostEvent("finishAllActivities", String.valueOf(sActivities.size()));
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
        sActivities.clear();
    }

    public static void killProcess() {
        postHostEvent("killProcess", String.valueOf(Process.myPid()));
        Process.killProcess(Process.myPid());
    }

    public abstract void onApplicationCreate(Application application);

    public abstract void onUSDKInit();

    public abstract void showPrivacyDialog(Activity activity, OnPrivacyListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfoBean payInfo);

    public abstract void setGameRoleInfo(RoleInfoBean roleInfo, boolean isCreateRole);

    public abstract void exit(Activity activity, RoleInfoBean roleInfo);

    public void onCreate(Activity activity) {
        sActivities.add(activity);
        postHostEvent("lifecycle", "onCreate " + activity.getClass().getSimpleName());
    }

    public void onStart(Activity activity) {
        postHostEvent("lifecycle", "onStart " + activity.getClass().getSimpleName());
    }

    public void onRestart(Activity activity) {
        postHostEvent("lifecycle", "onRestart " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        postHostEvent("lifecycle", "onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        postHostEvent("lifecycle", "onPause " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        postHostEvent("lifecycle", "onStop " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        sActivities.remove(activity);
        postHostEvent("lifecycle", "onDestroy " + activity.getClass().getSimpleName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        postHostEvent("lifecycle", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        postHostEvent("lifecycle", "onNewIntent " + activity.getClass().getSimpleName());
    }
}
