package com.bytedance.bdtracker;

/**
 * Stand-in for ByteDance AppLog's internal engine object (obfuscated name d; the SDK is not served
 * by any registry), of which the SDK writes the flag G.
 */
public class d {
    public boolean G;
}
