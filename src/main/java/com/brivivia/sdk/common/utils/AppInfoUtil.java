/*
 * Reads the current process name, directly on API 28 and later, and before that by finding this
 * pid among the running app processes.
 */
package com.brivivia.sdk.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Facts about the app's own process.
 */
public class AppInfoUtil {

    /**
     * Name of the process this code runs in, or null when it can't be read.
     */
    public static String getProcessName(Context context) {
        // From API 28 the platform reports the process name itself, so no service lookup is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list falls through to the null result.
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            // Entries are matched by pid, because the list can hold more than one process.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
