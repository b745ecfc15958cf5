/*
 * Receives the outcome of HttpClientExecutor.request, which calls it once per request.
 */
package com.brivivia.framework.http;

/**
 * 网络响应包：接收响应的原始字节，网络或 HTTP 失败时接收 null。
 */
public interface ResponsePackage {

    void setResponseData(byte[] rawData);
}
