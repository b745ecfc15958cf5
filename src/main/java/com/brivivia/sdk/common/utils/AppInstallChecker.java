/*
 * Answers whether the package in ALIPAY_PACKAGE is installed, and a null context always gives
 * false.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;

/**
 * Checks for pay apps on the device.
 */
public class AppInstallChecker {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Asks SdkCommonUtils.isPackageInstalled, which looks in the SDK's application context.
     */
    public static boolean isAlipayInstalled(Context context) {
        // The context is only tested for null and is not passed on.
        return context != null && SdkCommonUtils.isPackageInstalled(ALIPAY_PACKAGE);
    }
}
