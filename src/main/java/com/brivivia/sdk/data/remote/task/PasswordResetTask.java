/*
 * Resets a password by phone. It sends cmd 108 with the phone number, the new password and the SMS
 * code, and marks success when event 108 comes back.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 密码重置
 */
public class PasswordResetTask extends ConfigLoader {

    public PasswordResetTask requestPasswordReset(String phone, String code, String newPwd) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 108);
        requestParams.put("phone", phone);
        // Both the new password and the SMS code go through RSAUtil.getRASEncrypt, while the phone
        // number is sent as given.
        requestParams.put("password", RSAUtil.getRASEncrypt(newPwd));
        requestParams.put("smscode", RSAUtil.getRASEncrypt(code));
        requestList.add(requestParams);

        BaseRequest request = new PasswordResetRequest();
        executeRequest(request, requestList);
        return this;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg) {
        // The reply body is not read, so the event id alone sets success.
        if (eventId == 108) {
            setSuccess(true);
        }
        return true;
    }

    public static class PasswordResetRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
