package com.baidu.xenv.vendor;

import android.content.Context;

/**
 * Stand-in base for Baidu xenv's vendor providers (not served by any registry) whose vendor
 * service is not present here: the OAID is a setting, the system property device.oaid.
 */
public class SettingIdProvider implements IdProvider {
    private Context context;

    @Override
    public void init(Context context, IdCallback callback) {
        this.context = context;
    }

    /** Null before init. */
    @Override
    public String getOaid() {
        return context == null ? null : System.getProperty("device.oaid");
    }
}
