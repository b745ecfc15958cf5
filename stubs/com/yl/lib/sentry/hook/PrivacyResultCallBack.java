package com.yl.lib.sentry.hook;

/**
 * Stand-in for PrivacySentry's result callback (a JitPack library, not served here).
 */
public interface PrivacyResultCallBack {
    void onResultCallBack(String filePath);
}
