package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance Hume's channel reader (not served by any registry). The channel is what
 * Hume's packer writes into the APK; nothing writes it in this build, so it is a setting: the
 * system property hume.channel, null when not set.
 */
public final class HumeSDK {

    public static String getChannel(Context context) {
        return System.getProperty("hume.channel");
    }
}
