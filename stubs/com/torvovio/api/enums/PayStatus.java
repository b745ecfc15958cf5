package com.torvovio.api.enums;

/**
 * Stand-in for the torvovio pay SDK's pay status (the SDK's missing part).
 */
public enum PayStatus {
    SUCCESS, CANCEL, FAIL, UNKNOWN
}
