/*
 * Collects parameters for one command id and runs that command through NetRequester.request when
 * build is called.
 */
package com.brivivia.sdk.common.net.template;

import android.util.ArrayMap;

import com.brivivia.sdk.common.net.NetResult;

import java.lang.reflect.Type;

public class ParamRequestBuilder {

    public final int requestCode;
    public final ArrayMap<String, Object> params;
    /**
     * This stays null when the one-argument constructor is used, and it is passed to NetRequester
     * as it is.
     */
    public Type responseType;

    public ParamRequestBuilder(int cmdId) {
        this.params = new ArrayMap<>();
        this.requestCode = cmdId;
    }

    public ParamRequestBuilder addParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Each call sends a new request with the current parameters; the map is not cleared
     * afterwards.
     */
    public NetResult build() {
        return NetRequester.request(requestCode, this.params, this.responseType);
    }

    public ParamRequestBuilder(int cmdId, Type responseType) {
        this.params = new ArrayMap<>();
        this.requestCode = cmdId;
        this.responseType = responseType;
    }
}
