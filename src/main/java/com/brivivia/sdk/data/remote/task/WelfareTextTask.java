/*
 * Fetches a single text value with cmd 812 and stores the reply's fanlitxt field in welfareText.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareTextTask extends ConfigLoader {

    public String welfareText;

    @Override
    public boolean handleResponseItem(int code, String response, String errMsg) {
        // There is no empty check before parsing: an empty reply makes the JSONObject constructor
        // throw a JSONException, which is printed and leaves success unset.
        if (code == 812) {
            try {
                JSONObject json = new JSONObject(response);
                // optString returns an empty string when fanlitxt is missing, and the task still
                // counts as a success.
                setWelfareText(json.optString("fanlitxt"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setWelfareText(String welfareText) {
        this.welfareText = welfareText;
    }

    public String getWelfareText() {
        return welfareText;
    }

    public WelfareTextTask requestWelfareText() {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        // The entry holds only the cmd key, with no user or session data.
        params1.put("cmd", 812);
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }

}
