package com.ut.device;

import android.content.Context;

/**
 * Stand-in for Alibaba's UTDID (not served by any registry): the device id is a setting, the
 * system property device.utdid, null when not set.
 */
public final class UTDevice {

    public static String getUtdid(Context context) {
        return System.getProperty("device.utdid");
    }
}
