package com.baidu.mobads.action.net;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Baidu OCPC's HTTP answer (the Baidu action SDK is not served by any registry).
 * getStatus is 0 when the server answered 200, else the HTTP status.
 */
public final class HttpResponse {
    private final int httpStatus;
    private final byte[] body;

    HttpResponse(int httpStatus, byte[] body) {
        this.httpStatus = httpStatus;
        this.body = body;
    }

    public int getStatus() {
        return httpStatus == 200 ? 0 : httpStatus;
    }

    public String readBody() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
