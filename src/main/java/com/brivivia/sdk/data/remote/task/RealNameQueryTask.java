/*
 * Looks up the user's real-name status. requestAuthInfo sends cmd 112 with the username and an
 * encrypted token, and handleResponseItem copies state, name and idcard from the JSON reply onto
 * this task. Callers read them through the getters once success is set.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询实名认证
 */
public class RealNameQueryTask extends ConfigLoader {

    /**
     * This reads 0 until a 112 reply sets it, and is also 0 when the reply has no state key.
     */
    public int state;
    public String name;
    public String idcard;

    /**
     * Sends cmd 112 with the token RSA-encrypted; the result fields stay unset until handleResponseItem
     * sees event 112.
     */
    public RealNameQueryTask requestAuthInfo(String username, String tokenStr) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 112);
        requestParams.put("username", username);
        requestParams.put("token", RSAUtil.getRASEncrypt(tokenStr));
        requestList.add(requestParams);

        BaseRequest request = new RealNameQueryRequest();
        executeRequest(request, requestList);
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // An empty reply skips parsing and leaves every field and success untouched.
        if (eventId == 112 && !TextUtils.isEmpty(resultInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(resultInfo);
                setState(jsonObject.optInt("state"));
                setName(jsonObject.optString("name"));
                setIdcard(jsonObject.optString("idcard"));
                setSuccess(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class RealNameQueryRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
