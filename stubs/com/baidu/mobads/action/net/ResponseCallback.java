package com.baidu.mobads.action.net;

/**
 * Stand-in for Baidu OCPC's HTTP callback (the Baidu action SDK is not served by any registry).
 */
public interface ResponseCallback {
    void onResponse(HttpResponse response);

    void onFailure(Throwable throwable);
}
