package com.brivivia.framework.http;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 网络请求包：HttpClientExecutor 通过它取得地址、方式、正文、超时和重试次数。
 */
public interface RequestPackage {

    /**
     * 请求的基础地址
     */
    String getBaseUrl();

    /**
     * 完整的请求地址（含查询串）
     */
    String getRequestUrl();

    /**
     * 查询串，以 "?" 开头
     */
    String getGetRequestParams();

    /**
     * POST 正文，type 为 2 时使用
     */
    RequestBody getPostRequestBody();

    /**
     * 额外的请求头，可为 null
     */
    HashMap<String, String> getRequestHeaders();

    /**
     * 1 为 GET，2 为 POST
     */
    int getRequestType();

    /**
     * 连接超时（秒）
     */
    int getConnTimeOut();

    /**
     * 读取超时（秒）
     */
    int getDataTimeOut();

    /**
     * 失败后的重试次数
     */
    int getRetryTimes();

    /**
     * 请求设置，可为 null
     */
    HashMap<String, String> getSettings();
}
