package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedbackTask extends ConfigLoader {

    /**
     * Cmd 807; contact and content are sent as given.
     */
    public FeedbackTask requestFeedback(String contact, String content) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 807);
        requestParams.put("contact", contact);
        requestParams.put("content", content);
        requestList.add(requestParams);

        BaseRequest request = new FeedbackRequest();
        executeRequest(request, requestList);
        return this;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // Any 807 reply, even an empty one, counts as success.
        if (eventId == 807) {
            setSuccess(true);
        }
        return true;
    }

    public static class FeedbackRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
