/*
 * Requests VIP details with a cmd 803 entry that carries no other parameters, and keeps the
 * VipInfo parsed from the reply.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class VipInfoTask extends ConfigLoader {

    public VipInfo vipInfo;

    public VipInfoTask requestVipInfo() {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 803);
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // An empty reply or another cmd leaves vipInfo untouched, so getVipInfo returns null on a
        // fresh task until a non-empty cmd 803 reply arrives.
        if (cmd == 803 && !TextUtils.isEmpty(response)) {
            setVipInfo(VipInfo.fromJson(response));
            setSuccess(true);
        }
        return true;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    /**
     * Sends this request to ApiConfig's union base URL.
     */
    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
