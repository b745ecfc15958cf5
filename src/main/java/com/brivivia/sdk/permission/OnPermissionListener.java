package com.brivivia.sdk.permission;

/**
 * 授权结果回调
 */
public interface OnPermissionListener {

    /**
     * 全部权限已授予
     */
    void onPermissionGranted();

    /**
     * 有权限未授予
     */
    void onPermissionDenied();
}
