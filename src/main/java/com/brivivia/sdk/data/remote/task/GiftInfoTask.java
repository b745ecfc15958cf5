package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requests one gift's details with command 602; the parsed result is kept in giftInfo.
 */
public class GiftInfoTask extends ConfigLoader {

    public GiftInfo giftInfo;

    public GiftInfoTask requestGift(String strGiftId) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 602);
        // The empty-string prefix makes a null id go out as the text "null", not as a missing
        // value.
        params1.put("giftid", "" + strGiftId);
        listParams.add(params1);
        execute(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean onResponse(int cmd, String response, String errMsg) {
        // An empty response leaves giftInfo as it was and success unset, but still returns true.
        if (cmd == 602 && !TextUtils.isEmpty(response)) {
            setGiftInfo(GiftInfo.fromJson(response));
            setSuccess(true);
        }
        return true;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
