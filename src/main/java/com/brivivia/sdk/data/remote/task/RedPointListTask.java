/*
 * Fetches red-point markers. requestRedPoints sends cmd 801 with the module id list and several
 * timestamps. handleResponseItem parses a non-empty 801 reply into a list of RedPointInfo, which
 * is then available through getRedPointList.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 红点列表
 */
public class RedPointListTask extends ConfigLoader {

    public List<RedPointInfo> redPointList;

    public RedPointListTask requestRedPoints(String typeIds, long lastTime, long amount, long draw, long myGift, long minTime, String payTime) {
        // Raises lastTime to at least minTime. For example, lastTime 100 with minTime 500 sends
        // 500, while lastTime 900 sends 900.
        lastTime = lastTime > minTime ? lastTime : minTime;

        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 801);
        requestParams.put("modidlist", typeIds);
        requestParams.put("stime", lastTime);
        // The same clamped value goes out as both stime and ptime.
        requestParams.put("ptime", lastTime);
        // amount, draw and myGift are sent unclamped as ctime, acttime and gifttime, and payTime
        // is sent as a string.
        requestParams.put("ctime", amount);
        requestParams.put("acttime", draw);
        requestParams.put("gifttime", myGift);
        requestParams.put("paytime", payTime);
        requestList.add(requestParams);

        BaseRequest request = new RedPointListRequest();
        executeRequest(request, requestList);
        return this;
    }


    public List<RedPointInfo> getRedPointList() {
        // This is null until a non-empty 801 reply arrives.
        return redPointList;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 801 && !TextUtils.isEmpty(resultInfo)) {
            setRedPointList(RedPointInfo.parseList(resultInfo));
            setSuccess(true);
        }
        return true;
    }

    public void setRedPointList(List<RedPointInfo> redPointList) {
        this.redPointList = redPointList;
    }

    public static class RedPointListRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
