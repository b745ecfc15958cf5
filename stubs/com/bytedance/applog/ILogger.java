package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's log sink (the SDK is not served by any registry).
 */
public interface ILogger {
    void log(String message, Throwable throwable);
}
