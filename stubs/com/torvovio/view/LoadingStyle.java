package com.torvovio.view;

/**
 * Stand-in for the torvovio pay SDK's loading styles (the SDK's missing part).
 */
public enum LoadingStyle {
    SPIN_INDETERMINATE
}
