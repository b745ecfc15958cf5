/*
 * Sends a single cmd 307 request with no other parameters to the union base URL, and marks itself
 * successful once a non-empty result for event 307 comes back. requestConfirm builds the batch and
 * hands it to ConfigLoader.executeRequest, and the reply later arrives through handleResponseItem.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmTask extends ConfigLoader {

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // Only a non-empty result counts. An empty one falls through and returns true, the same as
        // any other event.
        if (eventId == 307 && !TextUtils.isEmpty(resultInfo)) {
            setSuccess(true);
            return false;
        }
        return true;
    }

    public ConfirmTask requestConfirm() {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 307);
        requestList.add(requestParams);

        BaseRequest request = new ConfirmRequest();
        executeRequest(request, requestList);
        return this;
    }

    public static class ConfirmRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
