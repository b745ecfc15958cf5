package com.torvovio.mixin.net;

import java.util.Map;

/**
 * Stand-in for the torvovio pay SDK's HTTP answer (the SDK's missing part). code is 0 when the
 * server answered 200; body is never null.
 */
public class HttpResponse {
    public int code;
    public byte[] body;
    public Map<String, String> headers;
}
