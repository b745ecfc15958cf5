/*
 * Sends a suggestion text as cmd 808 and marks success when event 808 comes back.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class SuggestionTask extends ConfigLoader {

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // Only the event id is checked, and the reply body is never read.
        if (eventId == 808) {
            setSuccess(true);
        }
        return true;
    }

    public SuggestionTask requestSuggestion(String content) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 808);
        // content is the only value besides the command code, and it is sent as given, including
        // null.
        requestParams.put("content", content);
        requestList.add(requestParams);

        BaseRequest request = new SuggestionRequest();
        executeRequest(request, requestList);
        return this;
    }

    public static class SuggestionRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
