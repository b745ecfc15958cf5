package com.bun.supplier;

/**
 * Stand-in for the MSA id SDK's id supplier (not served by any registry): the ids that
 * IIdentifierListener.OnSupport hands over.
 */
public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
