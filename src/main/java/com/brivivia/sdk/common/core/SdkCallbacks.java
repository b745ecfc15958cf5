/*
 * Forwards payment and login results to the host's listeners on the main thread. Each notify
 * method logs and then posts a Runnable to a shared main-looper Handler. The listener is looked up
 * from SdkContext when the Runnable runs, not when notify is called, so a listener set in between
 * is the one that gets used. A missing listener is skipped, and exceptions thrown by a listener
 * are printed and swallowed.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.helper.FloatMenu;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;

public final class SdkCallbacks {
    /**
     * Bound to the main looper, so posts from any thread run on the UI thread in posting order.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * delayMillis goes to Handler.postDelayed unchanged, and the Runnable runs no earlier than
     * that many milliseconds later.
     */
    public static void postOnMainDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void notifyPaySuccess(final String orderId) {
        LogUtil.d("--notifyPaySuccess.");
        postOnMain(new Runnable() {
            @Override
            public void run() {
                OnPayListener l = SdkContext.getPayListener();
                if (l != null) {
                    try {
                        l.onPaySuccess(orderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void notifyLoginSuccess(final String userId, final String token,
            final boolean isSwitch) {
        if (isSwitch) {
            LogUtil.d("--switchAccountSuccess. userId=" + userId);
        } else {
            LogUtil.d("--notifyLoginSuccess. userId=" + userId);
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                // Auto-login is stored before the listener is called, so it is kept even if the
                // listener throws.
                SettingPreferences.getDefaultInstance().setUserAutoLogin(true);
                OnLoginListener l = SdkContext.getLoginListener();
                if (l != null) {
                    try {
                        // isSwitch chooses the callback: true calls onSwitchAccount, false calls
                        // onLoginSuccess, and both get the same userId and token.
                        if (isSwitch) {
                            l.onSwitchAccount(userId, token);
                        } else {
                            l.onLoginSuccess(userId, token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 显示悬浮球
                Activity activity = SdkContext.getCurrentActivity();
                // The float menu is shown only when there is a current Activity and
                // SdkCommonUtils.isSdkFlagEnabled allows it for that Activity; this runs after the
                // listener, whatever the listener did.
                if (activity != null) {
                    if (SdkCommonUtils.isSdkFlagEnabled(activity)) {
                        FloatMenu.getInstance(activity).show();
                    }
                }
            }
        });
    }

    public static void notifyPayFailed(final String reason) {
        LogUtil.d("--notifyPayFailed.");
        postOnMain(new Runnable() {
            @Override
            public void run() {
                OnPayListener l = SdkContext.getPayListener();
                if (l != null) {
                    try {
                        l.onPayFailed(reason);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void notifyPayCancel() {
        LogUtil.d("--notifyPayCancel.");
        postOnMain(new Runnable() {
            @Override
            public void run() {
                OnPayListener l = SdkContext.getPayListener();
                if (l != null) {
                    try {
                        l.onPayCancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
