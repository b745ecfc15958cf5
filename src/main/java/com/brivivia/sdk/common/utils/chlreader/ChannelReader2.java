/*
 * Reads a channel string from the installed APK. The app's source path comes from its
 * ApplicationInfo, and the value stored under a fixed ID in the APK signing block is decoded as
 * UTF-8. Any failure gives null.
 */
package com.brivivia.sdk.common.utils.chlreader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

public final class ChannelReader2 {

    public static String readChannel(Context context) {
        String apkPath = getApkPath(context);
        // A null or empty path returns null before any file is opened.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ApkSigningReader.readIdValueString(new File(apkPath), 0x71777777/*'qwww'*/);
    }

    public static String getApkPath(Context context) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            if (ai == null) {
                return null;
            }
            return ai.sourceDir;
        } catch (Throwable ignored) {
            return null;
        }
    }
}
