/*
 * Uploads an error log as cmd 901, carrying an id, a data id and the log text. Its request class
 * sends the parameters as a form-encoded POST body straight to the union base URL.
 * handleResponseItem treats any 901 event as success, whatever the reply contains.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 异常信息上报
 */
public class ErrorReportTask extends ConfigLoader {

    /**
     * Each requestErrorLog call appends one 901 entry here.
     */
    public ArrayList<Integer> pendingCmds = new ArrayList<>();

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // resultInfo is not checked, so an empty body still counts. This branch returns false,
        // while every other event returns true.
        if (eventId == 901) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    public ErrorReportTask requestErrorLog(int id, String dataId, String errorLog) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 901);
        requestParams.put("id", id);
        requestParams.put("dataid", dataId);
        requestParams.put("errorlog", errorLog);
        requestList.add(requestParams);

        pendingCmds.add(901);

        BaseRequest request = new ErrorReportRequest();
        executeRequest(request, requestList);
        return this;
    }

    public static class ErrorReportRequest extends BaseRequest {

        public MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

        @Override
        public RequestBody getPostRequestBody() {
            // The body reuses the GET-style parameter string from getGetRequestParams, sent under
            // the form media type declared above.
            return RequestBody.create(mediaType, getGetRequestParams());
        }

        @Override
        public String getRequestUrl() {
            // Returns the base URL unchanged, so no path is appended to it.
            return getBaseUrl();
        }

        @Override
        public int getRequestType() {
            return 2;
        }
    }

}
