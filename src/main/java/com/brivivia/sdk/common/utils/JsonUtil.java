/*
 * Serializes objects to JSON with Gson, using a new default Gson per call unless one is passed in.
 */
package com.brivivia.sdk.common.utils;

import com.google.gson.Gson;

public class JsonUtil {

    public static String toJson(Object src) {
        return toJsonWith(new Gson(), src);
    }

    public static String toJsonWith(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
