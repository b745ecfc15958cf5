/*
 * Submits real-name details and refreshes the user in one batch. requestRealNameAuth queues cmd
 * 113 with the name and ID card, followed by a bare cmd 117. handleResponseItem stores the 113
 * reply's state and tip on this task, and turns a non-empty 117 reply into a UserInfo that is
 * logged into UserSession. Callers read state, tip and the message after the 113 reply sets
 * success.
 */
package com.brivivia.sdk.data.remote.task;

import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户实名认证任务
 */
public class RealNameAuthTask extends ConfigLoader {

    public int state;
    public String tip;

    public RealNameAuthTask requestRealNameAuth(String username, String token, String name, String idcard) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 113);
        requestParams.put("username", username);
        requestParams.put("token", RSAUtil.getRASEncrypt(token));
        requestParams.put("name", name);
        requestParams.put("idcard", idcard);
        requestList.add(requestParams);
        HashMap<String, Object> requestParams2 = new HashMap<>();
        // 117 carries only the command code and is queued after 113 in the same list.
        requestParams2.put("cmd", 117);
        requestList.add(requestParams2);

        BaseRequest request = new RealNameAuthRequest();
        executeRequest(request, requestList);
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getState() {
        return state;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 113) {
            try {
                // resultInfo is parsed here without an emptiness check. If parsing throws, the
                // exception is swallowed, and state, tip and success stay unchanged.
                JSONObject jsonObject = new JSONObject(resultInfo);
                setState(jsonObject.optInt("state"));
                setTip(jsonObject.optString("tip"));
                // The message is taken from tipMsg, while the separate tip comes from the JSON.
                setMessage(tipMsg);
                setSuccess(true);
            } catch (Exception e) {

            }
        } else if (eventId == 117 && !TextUtils.isEmpty(resultInfo)) {
            try {
                UserInfo userInfo = UserInfo.fromJson(resultInfo);
                // A null UserInfo skips both the session login and the broadcast.
                if (userInfo != null) {
                    UserSession.login(userInfo);
                    //发送用户信息改变广播
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static class RealNameAuthRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
