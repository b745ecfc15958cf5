package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Kwai's TurboAgent (the Kwai attribution SDK is not served by any registry). It
 * sends nothing: each event is kept in {@link #events} as text ("active", "register", "pay 19.0",
 * "page_resume &lt;activity class&gt;"), so a test can read them. Events before init are dropped.
 */
public final class TurboAgent {
    public static final List<String> events = new ArrayList<String>();
    private static TurboConfig config;

    public static synchronized void init(TurboConfig turboConfig) {
        if (turboConfig.appId == null || turboConfig.appName == null) {
            throw new IllegalArgumentException("appId and appName are required");
        }
        config = turboConfig;
    }

    public static void onAppActive() {
        record("active");
    }

    public static void onRegister() {
        record("register");
    }

    public static void onPay(double amount) {
        record("pay " + amount);
    }

    public static void onPageResume(Activity activity) {
        record("page_resume " + activity.getClass().getName());
    }

    public static void onPagePause(Activity activity) {
        record("page_pause " + activity.getClass().getName());
    }

    private static synchronized void record(String event) {
        if (config != null) {
            events.add(event);
        }
    }
}
