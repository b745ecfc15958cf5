/*
 * Asks for a rule's update time with cmd 306, a type and a rule id, and stores the reply's
 * utime_str for getUtimeStr.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RuleUpdateTimeTask extends ConfigLoader {

    public String utimeStr;

    public RuleUpdateTimeTask requestRuleUpdateTime(String type, String ruleId) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 306);
        // A null type or rule id is sent as an empty string.
        requestParams.put("type", type != null ? type : "");
        requestParams.put("ruleid", ruleId != null ? ruleId : "");
        requestList.add(requestParams);

        BaseRequest request = new RuleUpdateTimeRequest();
        executeRequest(request, requestList);
        return this;
    }

    public void setUtimeStr(String utimeStr) {
        this.utimeStr = utimeStr;
    }

    public String getUtimeStr() {
        return utimeStr;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 306 && !TextUtils.isEmpty(resultInfo)) {
            try {
                JSONObject jsObj = new JSONObject(resultInfo);
                setUtimeStr(jsObj.optString("utime_str"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any non-empty 306 reply sets success and copies tipMsg into the message. This branch
            // returns false, while other events return true.
            setSuccess(true);
            setMessage(tipMsg);
            return false;
        }
        return true;
    }

    public static class RuleUpdateTimeRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }

}
