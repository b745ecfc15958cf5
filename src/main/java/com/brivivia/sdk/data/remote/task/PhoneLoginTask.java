/*
 * Logs in with a phone number and SMS code by sending a three-entry batch through the inherited
 * executeRequest with a UserTaskUrlProvider.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PhoneLoginTask extends UserTask {

    /**
     * 手机登录
     *
     * @param phone   手机号
     * @param smsCode 短信验证码
     */
    public PhoneLoginTask requestPhoneLogin(final String phone, final String smsCode) {
        // The batch has the same shape as the account login: cmd 101 with the RSA-encrypted SMS
        // code, cmd 802 using the phone number as username, then a bare cmd 208.
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 101);
        params1.put("phone", phone);
        params1.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        listParams.add(params1);
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("cmd", 802);
        params2.put("username", phone);
        listParams.add(params2);
        HashMap<String, Object> params3 = new HashMap<>();
        params3.put("cmd", 208);
        listParams.add(params3);
        executeRequest(new UserTaskUrlProvider(), listParams);
        return this;
    }

}
