/*
 * Quick SMS login. requestQuickLogin sends cmd 109 with the username, the phone number, and the
 * encrypted token and code. handleResponseItem converts a non-empty 109 reply into a UserInfo,
 * which callers get from getUserInfo after success is set.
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
 * 短信快速登录
 */
public class SmsQuickLoginTask extends ConfigLoader {

    public UserInfo userInfo;

    public SmsQuickLoginTask requestQuickLogin(String uid, String token, String phone, String code) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 109);
        requestParams.put("username", uid);
        requestParams.put("token", RSAUtil.getRASEncrypt(token));
        requestParams.put("phone", phone);
        // The code and the token are encrypted through RSAUtil.getRASEncrypt, and the phone and
        // username are not.
        requestParams.put("smscode", RSAUtil.getRASEncrypt(code));
        requestList.add(requestParams);

        BaseRequest request = new SmsQuickLoginRequest();
        executeRequest(request, requestList);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        if (eventId == 109 && !TextUtils.isEmpty(resultInfo)) {
            // Whatever UserInfo.fromJson returns is stored, and success is set without a null
            // check. An empty reply leaves both untouched.
            setUserInfo(UserInfo.fromJson(resultInfo));
            setSuccess(true);
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class SmsQuickLoginRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
