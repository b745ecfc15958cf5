package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the MSA id SDK's entry (not served by any registry). The ids are settings, the
 * system properties device.oaid, device.vaid and device.aaid; the device counts as supported when
 * an OAID is set.
 */
public final class MdidSdkHelper {

    /**
     * Tells the listener at once; returns 0, or -1 (listener not called) before JLibrary.InitEntry.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return -1;
        }
        SettingIdSupplier supplier = new SettingIdSupplier();
        listener.OnSupport(!TextUtils.isEmpty(supplier.getOAID()), supplier);
        return 0;
    }

    /** The ids from the settings. */
    public static final class SettingIdSupplier implements IdSupplier {
        @Override
        public String getOAID() {
            return System.getProperty("device.oaid");
        }

        @Override
        public String getVAID() {
            return System.getProperty("device.vaid");
        }

        @Override
        public String getAAID() {
            return System.getProperty("device.aaid");
        }
    }
}
