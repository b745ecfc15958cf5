/*
 * Two emptiness checks: the String overload trims first, so "  " is empty there but not in the
 * CharSequence overload.
 */
package com.torvovio.mixin.common;

public class StringUtils {
    public StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
