/*
 * Takes the download log lines in place of logcat.
 */
package com.brivivia.framework.download.core;

/**
 * Receiver of the download logs, set with LogEx.setCustomLog.
 */
public interface ILog {
    void d(String tag, String msg);
}
