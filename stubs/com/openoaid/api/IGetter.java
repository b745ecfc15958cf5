package com.openoaid.api;

/**
 * Stand-in for the OAID callback of a relocated Android_CN_OAID copy (not served by any registry).
 */
public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
