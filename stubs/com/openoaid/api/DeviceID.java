package com.openoaid.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for DeviceID of a relocated Android_CN_OAID copy (not served by any registry). The OAID
 * is a setting, the system property device.oaid; without it the getter is told of an error.
 */
public final class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        String oaid = System.getProperty("device.oaid");
        if (TextUtils.isEmpty(oaid)) {
            getter.onOAIDGetError(new IllegalStateException("OAID not available on this device"));
        } else {
            getter.onOAIDGetComplete(oaid);
        }
    }
}
