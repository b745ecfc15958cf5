/*
 * Requests the push message list with one cmd 1001 call to the union base URL. It stores the
 * parsed PushInfo list on the task and marks success when data came back.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推送消息列表
 */
public class PushListTask extends ConfigLoader {

    public List<PushInfo> pushList;


    public List<PushInfo> getPushList() {
        return pushList;
    }

    public PushListTask requestPushList() {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 1001);
        paramList.add(param);
        executeRequest(new PushListUrlProvider(), paramList);
        return this;
    }


    @Override
    public boolean handleResponseItem(int cmd, String data, String msg) {
        // With empty data, pushList keeps its previous value (null on a fresh task) and success is
        // not set.
        if (cmd == 1001  && !TextUtils.isEmpty(data)) {
            setPushList(PushInfo.parse(data));
            setSuccess(true);
        }
        return true;
    }

    public void setPushList(List<PushInfo> pushList) {
        this.pushList = pushList;
    }

    public static class PushListUrlProvider extends BaseRequest {

        @Override
        public String getBaseUrl() {
            // Returns the union host's URL on each call, so it follows the current ApiConfig host.
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
