/*
 * Implements InnerIdSupplier with state held in Java fields and all behavior in native methods. No
 * Java code here reads or writes the listener, supported flag or OAID, VAID and AAID strings after
 * construction; only the constructor sets the context.
 */
package com.bun.miitmdid.c.d;

import android.content.Context;

import com.bun.supplier.InnerIdSupplier;
import com.bun.supplier.SupplierListener;

public class DeviceIdSupplier implements InnerIdSupplier {
    private SupplierListener listener;
    /**
     * These initial values, unsupported and empty IDs, stand until native code changes them.
     */
    private boolean supported = false;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private Context context;

    public DeviceIdSupplier(Context context) {
        this.context = context;
    }

    static native Context access$3500(DeviceIdSupplier supplier);

    static native String access$3800(DeviceIdSupplier supplier, String value);

    private native void b();

    static native void access$3900(DeviceIdSupplier supplier);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean a();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
