/*
 * Reads the distribution channel embedded in the app's own APK. getApkPath finds the installed APK
 * through ApplicationInfo.sourceDir, and getChannelFromApk wraps that path in a File. getChannel
 * then asks ChannelReader for the V2-signature channel first and falls back to V1.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelUtil {

    /**
     * 1. 尝试从 V2中获取 渠道; <br>
     * 2. 若V2签名中不存在渠道信息，尝试从 V1中获取;
     */
    public static String getChannel(File apkFile) {
        String channel = ChannelReader.getChannelByV2(apkFile);

        // Only a null V2 result falls back to V1; an empty string from V2 is returned unchanged.
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apkFile);
        }

        return channel;
    }

    /**
     *
     * 获取渠道信息，以字符串的的形式
     **/
    public static String getChannelFromApk(Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return getChannel(new File(apkPath));
    }

    /**
     *
     * 获取APK路径
     **/
    public static String getApkPath(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }
            sourceDir = appInfo.sourceDir;
        } catch (Throwable e) {
            // Any failure while reading ApplicationInfo is printed and swallowed, so the method
            // returns null.
            e.printStackTrace();
        }
        return sourceDir;
    }

}
