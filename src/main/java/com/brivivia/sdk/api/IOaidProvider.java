/*
 * Declares three no-argument getters, each returning one device id as a string.
 */
package com.brivivia.sdk.api;

/**
 * Device ids the host can supply; OaidHelper falls back to them when its own sources give none.
 */
public interface IOaidProvider {

    String getOAID();

    String getVAID();

    String getAAID();
}
