package com.bun.supplier;

/**
 * Stand-in for the MSA id SDK's result listener (not served by any registry).
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
