/*
 * Logs in with an SMS code. requestSmsLogin sends cmd 111 with the username, the phone number, and
 * the encrypted token and code. handleResponseItem turns a non-empty 111 reply into a UserInfo,
 * which callers read through getUserInfo.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 短信登录
 */
public class SmsLoginTask extends ConfigLoader {

    public UserInfo userInfo;

    public SmsLoginTask requestSmsLogin(String uid, String token, String phone, String code) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 111);
        requestParams.put("username", uid);
        requestParams.put("token", RSAUtil.getRASEncrypt(token));
        requestParams.put("phone", phone);
        // The token and the SMS code pass through RSAUtil.getRASEncrypt, while the username and
        // phone are sent as given.
        requestParams.put("smscode", RSAUtil.getRASEncrypt(code));
        requestList.add(requestParams);

        BaseRequest request = new SmsLoginRequest();
        executeRequest(request, requestList);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 111 && !TextUtils.isEmpty(resultInfo)) {
            // Success is set without checking what UserInfo.fromJson returned. This task only
            // stores the user and does not log it into UserSession.
            setUserInfo(UserInfo.fromJson(resultInfo));
            setSuccess(true);
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class SmsLoginRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
