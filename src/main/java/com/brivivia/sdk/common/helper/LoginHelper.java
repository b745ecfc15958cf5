/*
 * Shares login tokens between apps through broadcasts sent and received via BroadcastUtil.
 * registerSyncReceiver must run first, because it sets appContext; it then listens for the sync
 * action. sendSyncBroadcast publishes this app's package name, user id and token under that
 * action. When another package reports the same user id, the receiver copies that token into the
 * local UserInfo so both sides hold the latest token. The log methods have empty bodies, so every
 * log call is silent.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;

/**
 * 底层登录相关帮助类
 */
public class LoginHelper {
    // 用户信息同步广播的ACTION
    private static final String ACTION_USER_INFO_CHANGED = "UserInfoSyncHelper_ACTION_USER_INFO_CHANGED";
    // 当前 ApplicationContext
    public static Context appContext = null;

    /**
     * Null until registerSyncReceiver has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 发送用户信息同步广播
     */
    public static void sendSyncBroadcast() {
        log("sendSyncBroadcast0:");
        // Nothing is sent before registerSyncReceiver has set appContext.
        if (appContext == null) {
            return;
        }

        log("sendSyncBroadcast1:" + appContext.getPackageName());

        // 获取用户信息
        String userId = UserSession.getUserId();
        // Both the user id and the token must be non-empty, so a logged-out session never
        // broadcasts.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String token = UserSession.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        log("sendSyncBroadcast2:" + appContext.getPackageName());

        // 发送广播
        Intent intent = new Intent(ACTION_USER_INFO_CHANGED);
        // The sender's package name lets each receiver drop its own broadcast.
        intent.putExtra("package_name", appContext.getPackageName());
        intent.putExtra("user_id", userId);
        intent.putExtra("token", token);
        BroadcastUtil.sendSysBroadcast(intent);
    }

    /**
     * 注册用户信息同步广播监听器
     */
    public static synchronized void registerSyncReceiver(Context context) {
        if (context == null) {
            return;
        }

        log("registerSyncBroadcast1:" + context.getPackageName());

        // appContext doubles as the registered flag, so only the first call registers a receiver,
        // and the synchronized method keeps two threads from both registering.
        if (appContext != null) {
            // 已注册过
            return;
        }
        // The application context is kept instead of the passed context, so a passed activity is
        // not retained.
        appContext = context.getApplicationContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_USER_INFO_CHANGED);
        log("registerSyncBroadcast2:" + context.getPackageName());
        BroadcastUtil.registerSysReceiver(new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                final Context myAppContext = getAppContext();
                if (myAppContext == null) {
                    return;
                }
                String action = intent.getAction();
                debugLog("action:" + action);
                if (ACTION_USER_INFO_CHANGED.equals(action)) {
                    // 来自自己app广播忽略
                    String pkg1 = intent.getStringExtra("package_name");
                    String pkg2 = myAppContext.getPackageName();
                    debugLog("pkg1:" + pkg1);
                    debugLog("pkg2:" + pkg2);
                    // A broadcast carrying this app's own package name is ignored, so an app never
                    // processes its own token.
                    if (pkg2.equals(pkg1)) {
                        return;
                    }

                    // 获取对方登录的用户 ID
                    String oth_userId = intent.getStringExtra("user_id");
                    debugLog("oth_userId:" + oth_userId);
                    String cur_userId = UserSession.getUserId();
                    debugLog("cur_userId:" + cur_userId);

                    // 获取对方app的 token
                    String oth_token = intent.getStringExtra("token");
                    debugLog("oth_token:" + oth_token);
                    String cur_token = UserSession.getToken();
                    debugLog("cur_token:" + cur_token);

                    // 检查登录用户是否一致
                    UserInfo info = UserSession.getUserInfo();
                    // The token is copied only when both sides have a non-empty token and user id
                    // and the user ids match; a broadcast for another user leaves the session
                    // untouched.
                    if (info == null
                            || TextUtils.isEmpty(info.getToken())
                            || TextUtils.isEmpty(oth_token)
                            || TextUtils.isEmpty(info.getUserId())
                            || TextUtils.isEmpty(oth_userId)
                            || !oth_userId.equals(info.getUserId())) {
                        return;
                    }

                    // 更新同用户的 token
                    info.setToken(oth_token);
                }
            }
        }, intentFilter);
    }

    /**
     * Goes through log, so any output added to log also covers these messages.
     */
    public static void debugLog(String s) {
        log(s);
    }

    /**
     * 调试日志，当前不输出
     */
    public static void log(String s) {
    }
}
