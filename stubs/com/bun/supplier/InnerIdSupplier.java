package com.bun.supplier;

/**
 * Stand-in for the MSA id SDK's vendor supplier interface (not served by any registry), which the
 * shipped com.bun.miitmdid.c.d.DeviceIdSupplier implements in native code.
 */
public interface InnerIdSupplier extends IdSupplier {
    void a(SupplierListener listener);

    boolean a();

    String getUDID();

    boolean isSupported();

    void shutDown();
}
