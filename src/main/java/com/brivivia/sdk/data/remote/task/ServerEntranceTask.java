/*
 * Fetches two lists of ServerEntranceInfo, service entries and welfare entries, with one cmd 129
 * request and stores them in public fields for the getters. The request carries the last stored
 * red-dot time from SettingPreferences when one exists.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ServerEntranceTask extends ConfigLoader {

    public List<ServerEntranceInfo> serviceList;
    public List<ServerEntranceInfo> welfareList;

    public void setWelfareList(List<ServerEntranceInfo> welfareList) {
        this.welfareList = welfareList;
    }

    public List<ServerEntranceInfo> getServiceList() {
        return serviceList;
    }

    public List<ServerEntranceInfo> getWelfareList() {
        return welfareList;
    }

    public void setServiceList(List<ServerEntranceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public ServerEntranceTask requestServerEntrance() {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 129);
        // acttime is sent only when the stored time is above 0, so a zero or negative value leaves
        // the key out.
        long actTime = SettingPreferences.getDefaultInstance().getSdkGameHdRedDotLastTime();
        if (actTime > 0) {
            params1.put("acttime", actTime);
        }
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        if (cmd == 129 && !TextUtils.isEmpty(response)) {
            try {
                // The catch takes any Exception, so a failure in either parseList call also lands
                // there. If the welfare parse fails after the service parse succeeded, serviceList
                // is already replaced while success stays false.
                JSONObject json = new JSONObject(response);
                // A missing key reaches parseList as "".
                setServiceList(ServerEntranceInfo.parseList(json.optString("services_list")));
                setWelfareList(ServerEntranceInfo.parseList(json.optString("welfare_list")));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True is returned whether or not parsing worked.
        return true;
    }


    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }


}
