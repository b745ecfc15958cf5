/*
 * Keeps a list of three network-related permission names, filled in the constructor, and asks the
 * package manager about an installed package. InstanceHolder provides a shared instance, while the
 * public constructor still allows others.
 */
package com.torvovio.mixin.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class PermissionChecker {
    public ArrayList<String> permissions;

    /**
     * The holder class is initialised only when INSTANCE is first read, so the shared instance is
     * created then, once, by the class loader.
     */
    public static class InstanceHolder {
        public static final PermissionChecker INSTANCE = new PermissionChecker();
    }

    public PermissionChecker() {
        this.permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
    }

    public boolean isWechatInstalled(Context containerContext) {
        PackageInfo packageInfo;
        try {
            packageInfo = containerContext.getPackageManager()
                    .getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        return packageInfo != null;
    }

}
