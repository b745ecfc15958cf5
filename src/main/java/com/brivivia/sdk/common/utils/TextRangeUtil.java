/*
 * Finds the first occurrence of a substring and returns its [start, end) bounds. For example, "ab"
 * in "cabd" gives {1, 3}; empty input or no match gives null.
 */
package com.brivivia.sdk.common.utils;

import android.text.TextUtils;

public class TextRangeUtil {
    public static int[] indexRange(String allText, String text) {
        if (!TextUtils.isEmpty(allText) && !TextUtils.isEmpty(text)) {
            if (allText.contains(text)) {
                int start = allText.indexOf(text);
                int end = start + text.length();
                return new int[]{start, end};
            }
        }
        return null;
    }
}
