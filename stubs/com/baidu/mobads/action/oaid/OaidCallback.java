package com.baidu.mobads.action.oaid;

/**
 * Stand-in for Baidu OCPC's OAID callback (the Baidu action SDK is not served by any registry).
 */
public interface OaidCallback {
    void onOaidReceived(String oaid);
}
