package com.torvovio.api.enums;

/**
 * Stand-in for the torvovio pay SDK's error codes (the SDK's missing part).
 */
public enum ErrorCode {
    /** Timed out. */
    E000,
    /** The pay app is not installed. */
    E001,
    /** Unsupported channel and pay type. */
    E002,
    /** The request failed. */
    E003,
    /** Any other error. */
    E999
}
