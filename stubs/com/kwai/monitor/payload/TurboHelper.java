package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Stand-in for Kwai's channel reader (not served by any registry). The channel is what Kwai's
 * packer writes into the APK; nothing writes it in this build, so it is a setting: the system
 * property kwai.channel, null when not set.
 */
public final class TurboHelper {

    /**
     * The context is ignored here, while Kwai's reader uses it to find the installed APK and read
     * the channel out of it.
     */
    public static String getChannel(Context context) {
        return System.getProperty("kwai.channel");
    }
}
