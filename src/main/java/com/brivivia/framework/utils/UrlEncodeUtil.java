/*
 * Encodes query values in form style, where a space becomes "+" and "a&b" becomes "a%26b".
 */
package com.brivivia.framework.utils;

import java.net.URLEncoder;

/**
 * URL 编码（UTF-8，application/x-www-form-urlencoded）
 */
public class UrlEncodeUtil {

    /**
     * 编码查询串中的值；null 编码为空串
     */
    public static String encode(String text) {
        // Null gives an empty string rather than the text "null".
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
