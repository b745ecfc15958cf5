/*
 * Changes an account's password with one cmd 107 request and keeps the UserInfo parsed from the
 * reply. Callers read it through getUserInfo once the response has been handled.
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

public class PasswordChangeTask extends ConfigLoader {

    public UserInfo userInfo;

    public PasswordChangeTask requestPasswordChange(String account, String oldPassword, String newPassword) {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 107);
        params1.put("username", account);
        // The old and new passwords are each RSA-encrypted separately, while the username goes in
        // plain text.
        params1.put("password", RSAUtil.getRASEncrypt(oldPassword));
        params1.put("newpassword", RSAUtil.getRASEncrypt(newPassword));
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // The user is replaced only on a non-empty cmd 107 reply; an empty reply leaves userInfo
        // untouched and success unset, yet true is still returned.
        if (cmd == 107 && !TextUtils.isEmpty(response)) {
            setUserInfo(UserInfo.fromJson(response));
            setSuccess(true);
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
