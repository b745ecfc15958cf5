package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动窗口弹窗信息
 */
public class ActivityPopupTask extends ConfigLoader {

    public ActivityPopup popup;

    public ActivityPopup getPopup() {
        return popup;
    }

    public ActivityPopupTask requestActivityPopup() {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 815);
        paramList.add(param);
        sendRequest(new BaseRequest() {
            @Override
            public String getBaseUrl() {
                return ApiConfig.getUnionBaseUrl();
            }
        }, paramList);
        return this;
    }


    @Override
    public boolean parseData(int cmd, String data, String msg) {
        if (cmd == 815 && !TextUtils.isEmpty(data)) {
            setPopup(ActivityPopup.fromJson(data));
            setSuccess(true);
        }
        return true;
    }

    public void setPopup(ActivityPopup popup) {
        this.popup = popup;
    }
}
