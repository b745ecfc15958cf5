/*
 * Builds requests for the SDK's network layer by wrapping the parent request builder so each
 * setter returns this Builder and call chains stay typed. The static factories choose the base URL
 * first. Callers then add the method, paging fields and parameters before taking the request.
 */
package com.brivivia.sdk.common.net.other;

import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.List;
import java.util.Map;

public class ApiRequest extends com.brivivia.sdk.common.net.ApiRequest {

    /**
     * Passing true selects ApiConfig.getUnionBaseUrl and false selects getBaseUrl;
     * NetRequester.request always passes true.
     */
    public static Builder createRequest(boolean useStatisticsServer) {
        return useStatisticsServer ? createForAlternateServer() : createForDefaultServer();
    }

    public static Builder createForDefaultServer() {
        return new Builder().withPath(ApiConfig.getBaseUrl());
    }

    public static Builder createForAlternateServer() {
        return new Builder().withPath(ApiConfig.getUnionBaseUrl());
    }

    public static class Builder extends com.brivivia.sdk.common.net.ApiRequest.ApiRequestBuilder {

        public Builder() {
            super(new ApiRequest());
        }

        public Builder asPost() {
            super.setRequestType(1);
            return this;
        }

        /**
         * All four fields are stored under cmdId, and cmdId is also stored as the cmd value. For
         * example, paging(5, 2, 20, null) puts cmd=5, page=2, pagesize=20 and lastid=null for
         * command 5.
         */
        public Builder paging(int cmdId, int pageIndex, int pageSize, String lastId) {
            putCmdParam(cmdId, "cmd", cmdId);
            putCmdParam(cmdId, "page", pageIndex);
            putCmdParam(cmdId, "pagesize", pageSize);
            putCmdParam(cmdId, "lastid", lastId);
            return this;
        }

        public Builder withPath(String requestPath) {
            super.setBaseUrl(requestPath);
            return this;
        }

        @Override
        public Builder setDataList(List<Map<String, Object>> dataList) {
            super.setDataList(dataList);
            return this;
        }

        public Builder withParam(String key, Object value) {
            super.putParam(key, value);
            return this;
        }

        @Override
        public Builder addParams(Map<String, Object> params) {
            super.addParams(params);
            return this;
        }
    }
}
