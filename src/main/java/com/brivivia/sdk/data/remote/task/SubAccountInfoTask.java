/*
 * Sends a single command-121 request carrying the alt id, and keeps the parsed SubAccountInfo on
 * the task, where getSubAccountInfo exposes it.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Looks up sub-account info for altId with command 121.
 */
public class SubAccountInfoTask extends ConfigLoader {

    public SubAccountInfo subAccountInfo;

    public SubAccountInfoTask requestSubAccount(String altId) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 121);
        params1.put("altid", altId);
        listParams.add(params1);
        // The request goes through RequestConfig, so it uses the union base URL. The task returns
        // itself so that success and result can be read from the same object.
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // The response is parsed without an empty check, so SubAccountInfo.parse receives
        // whatever arrives, null included.
        if (cmd == 121) {
            setSubAccountInfo(SubAccountInfo.parse(response));
            setSuccess(true);
        }
        // True is returned for every cmd, but success is set only for 121, so a response under any
        // other cmd leaves the task unchanged.
        return true;
    }

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }


    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
