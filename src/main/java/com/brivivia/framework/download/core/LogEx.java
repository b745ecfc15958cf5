/*
 * Routes each log line to one sink and optionally appends it to a file as well. The three static
 * fields are plain and unsynchronized, so the setters are meant to be called before logging
 * starts; d can then be called from any thread, including the download pool threads.
 */
package com.brivivia.framework.download.core;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log of the download code: goes to the custom ILog when one is set, else to logcat, and is also
 * appended to the log file while saving is on.
 */
public class LogEx {

    /**
     * When set, logcat receives nothing from d.
     */
    private static ILog sCustomLog;

    /**
     * The file is written only while this is true and a path is set; either alone does nothing.
     */
    private static boolean sSaveLog;

    private static String sLogFilePath;

    private LogEx() {
    }

    public static void setCustomLog(ILog log) {
        sCustomLog = log;
    }

    public static void setSaveLog(boolean saveLog) {
        sSaveLog = saveLog;
    }

    public static void setLogFilePath(String path) {
        sLogFilePath = path;
    }

    public static void d(String tag, String msg) {
        if (sCustomLog != null) {
            sCustomLog.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
        // The file gets the line in addition to the custom log or logcat, not instead of it.
        if (sSaveLog && !TextUtils.isEmpty(sLogFilePath)) {
            writeToFile(tag, msg);
        }
    }

    /**
     * Synchronized so that lines from concurrent pool threads are not interleaved in the file; the
     * file is opened in append mode and closed again for every line.
     */
    private static synchronized void writeToFile(String tag, String msg) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(sLogFilePath, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write goes to logcat even when a custom log is set, and the line itself is
            // lost.
            Log.d(tag, "log file " + sLogFilePath + " not written: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
