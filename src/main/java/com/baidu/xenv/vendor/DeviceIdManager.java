/*
 * A lazily created singleton that picks a device-identifier provider from the build manufacturer
 * and forwards calls to it. init chooses and initializes the provider once. getOaid then delegates
 * to it, returning null when no provider was chosen or the provider throws.
 */
package com.baidu.xenv.vendor;

import android.content.Context;
import android.os.Build;

public class DeviceIdManager implements IdProvider {
    private static DeviceIdManager instance;
    private IdProvider delegate = null;

    private boolean initialized = false;

    private DeviceIdManager() {

    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock keeps two racing threads from creating two
            // instances.
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }

        return instance;
    }

    @Override
    public final void init(Context context, IdCallback callback) {
        try {
            if (initialized) {
                return;
            }

            // The flag is set before the provider is built, so a later init call does nothing even
            // if setup here threw. The first context and callback are the ones used.
            this.initialized = true;

            com.baidu.xenv.util.device.Manufacturer manufacturer = com.baidu.xenv.util.device.Manufacturer.fromName(Build.MANUFACTURER);

            switch (manufacturer) {
                case VIVO:
                    delegate = new com.baidu.xenv.vivo.VivoProvider();
                    break;
                case OPPO:
                    delegate = new com.baidu.xenv.oppo.OppoProvider();
                    break;
                case XIAOMI:
                    delegate = new com.baidu.xenv.xiaomi.XiaomiProvider();
                    break;
                case HUA_WEI:
                    delegate = new com.baidu.xenv.identifier.HuaweiProvider();
                    break;
                // Unsupported manufacturers leave delegate null, so getOaid returns null from then
                // on.
                case UNSUPPORT:
                    delegate = null;
                    break;
            }

            if (delegate != null) {
                delegate.init(context, callback);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getOaid() {
        if (delegate == null) {
            return null;
        }

        try {
            return delegate.getOaid();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
