package com.torvovio.core.enums;

/**
 * Stand-in for the torvovio pay SDK's trade status of its server (the SDK's missing part). The
 * server's own code is not in the code base; the code is the constant's name, as the same server's
 * resp_code "SUCCESS" is in ExceptionReporter.
 */
public enum ServerTradeStatus {
    SUCCESS;

    public String getCode() {
        return name();
    }
}
