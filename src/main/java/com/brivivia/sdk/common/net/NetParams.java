/*
 * Routes common request parameters and request signing to one process-wide provider. With no
 * provider set it falls back to an empty map and an empty signature. It also formats a map as a
 * URL query string.
 */
package com.brivivia.sdk.common.net;

import android.util.ArrayMap;

import com.brivivia.sdk.common.net.other.CommonParams;

import java.util.Map;

/**
 * 参数提供器
 */
public class NetParams {

    static {
        // Runs once when NetParams is first initialized, before any provider lookup through this
        // class.
        CommonParams.register();
    }

    /**
     * 网络请求参数提供器
     */
    public static ParamsProvider provider;

    public interface ParamsProvider {
        Map<String, Object> getParams();

        String sign(String data);
    }

    public static void setProvider(ParamsProvider provider_) {
        provider = provider_;
    }

    public static Map<String, Object> getParams() {
        if (provider != null) {
            return provider.getParams();
        } else {
            return new ArrayMap<>();
        }
    }

    public static String sign(String data) {
        if (provider != null) {
            return provider.sign(data);
        } else {
            return "";
        }
    }

    public static String buildQuery(boolean hasQuestionMark, Map<String, Object> params) {
        if (params == null || params.size() <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Example: {a=1, b=2} with true gives "?a=1&b=2". The trailing "&" is deleted below, and
        // values are appended as their string form without encoding.
        builder.append(hasQuestionMark ? "?" : "&");
        for (String key : params.keySet()) {
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
