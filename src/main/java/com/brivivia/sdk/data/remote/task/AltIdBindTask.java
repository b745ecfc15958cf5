/*
 * Sends one cmd 1101 request that binds an alt id to an account, and keeps the FcmConfig parsed
 * from the reply in altIdInfo for callers to read after the response is handled.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.FcmConfig;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class AltIdBindTask extends ConfigLoader {

    public FcmConfig altIdInfo;

    public AltIdBindTask requestAltIdBind(String account, String altid) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 1101);
        params1.put("username", account);
        params1.put("altid", altid);
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    public FcmConfig getAltIdInfo() {
        return altIdInfo;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // An empty or null response leaves altIdInfo unchanged and success unset, and any other
        // cmd is ignored; true is returned in every case.
        if (cmd == 1101 && !TextUtils.isEmpty(response)) {
            setAltIdInfo(FcmConfig.parse(response));
            setSuccess(true);
        }
        return true;
    }

    public void setAltIdInfo(FcmConfig altIdInfo) {
        this.altIdInfo = altIdInfo;
    }

    /**
     * Points this task's requests at ApiConfig's union base URL.
     */
    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
