/*
 * Registers an account by phone with one cmd 108 request and keeps the UserInfo parsed from the
 * reply in userInfo.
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

public class PhoneRegisterTask extends ConfigLoader {

    public UserInfo userInfo;

    public PhoneRegisterTask requestRegister(final String phone, final String password, final String smsCode) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 108);
        // The phone number is sent in plain text, while the password and the SMS code are each
        // RSA-encrypted separately.
        params1.put("phone", phone);
        params1.put("password", RSAUtil.getRASEncrypt(password));
        params1.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // A non-empty cmd 108 reply replaces userInfo and marks success; an empty reply or any
        // other cmd leaves both untouched, and true is returned either way.
        if (cmd == 108 && !TextUtils.isEmpty(response)) {
            setUserInfo(UserInfo.fromJson(response));
            setSuccess(true);
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Sends this task's request to ApiConfig's union base URL.
     */
    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
