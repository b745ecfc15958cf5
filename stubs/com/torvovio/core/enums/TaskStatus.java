package com.torvovio.core.enums;

/**
 * Stand-in for the torvovio pay SDK's task status (the SDK's missing part).
 */
public enum TaskStatus {
    SUCCESS, FAIL, UNKNOWN, TIMEOUT
}
