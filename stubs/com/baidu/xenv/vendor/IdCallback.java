package com.baidu.xenv.vendor;

/**
 * Stand-in for Baidu xenv's id callback type (Baidu's device-id component, not served by any
 * registry).
 */
public interface IdCallback {
}
