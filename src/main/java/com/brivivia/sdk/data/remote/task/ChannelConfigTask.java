/*
 * Requests a channel id with cmd 810 and stores the raw response string in channelId.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelConfigTask extends ConfigLoader {

    public String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public ChannelConfigTask requestChannelConfig(String statischannelid, int isfirstinit) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 810);
        params1.put("statischannelid", statischannelid);
        // The int isfirstinit is sent under the key isfirstloadsdkconfig, so callers pass a number
        // rather than a boolean.
        params1.put("isfirstloadsdkconfig", isfirstinit);
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // Unlike most tasks here there is no empty check: a null or empty response is stored as
        // the channel id and still marks the task successful.
        if (cmd == 810) {
            setChannelId(response);
            setSuccess(true);
        }
        return true;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }

}
