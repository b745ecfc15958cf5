/*
 * Hands an APK file to the system package installer through an ACTION_VIEW intent that carries the
 * APK MIME type.
 */
package com.brivivia.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 应用安装工具类
 */
public class PackageUtil {

    private PackageUtil() {
    }

    /**
     * Opens the system installer for an APK file.
     *
     * @return false when the file is missing or no installer could be started
     */
    public static boolean installNormal(Context context, String filePath) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
