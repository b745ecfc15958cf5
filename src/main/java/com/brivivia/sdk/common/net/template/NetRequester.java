/*
 * Sends one command request and returns the result. It builds a POST ApiRequest for the command id
 * and wraps it in a NetRequest that maps that id to the expected response type. The value execute
 * returns is handed back unchanged.
 */
package com.brivivia.sdk.common.net.template;

import com.brivivia.sdk.common.net.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;

import java.lang.reflect.Type;
import java.util.Map;

public class NetRequester {

    public static NetResult request(int cmdId, Map<String, Object> params, Type responseClass) {
        // This path routes to createRequest(true), which uses the union base URL.
        return requestUsingServer(cmdId, params, responseClass, true);
    }

    public static NetResult requestUsingServer(int cmdId, Map<String, Object> params, Type responseClass, boolean isHomeServer) {
        ApiRequest request = com.brivivia.sdk.common.net.other.ApiRequest.createRequest(isHomeServer)
                .asPost()
                .forCmd(cmdId)
                .addParams(params)
                .getRequest();
        return new NetRequest.NetRequestBuilder().withRequest(request)
                .putType(cmdId, responseClass)
                .build()
                .execute();
    }

}
