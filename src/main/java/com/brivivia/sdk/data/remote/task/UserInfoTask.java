/*
 * Refreshes the current user's details with one cmd 117 request built from UserSession's username
 * and token, and keeps the parsed UserInfo for getUserInfo.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoTask extends ConfigLoader {

    public UserInfo userInfo;

    public UserInfoTask requestUserInfo() {
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 117);
        // Session values are read when the request is built, so a later session change does not
        // alter this request.
        params1.put("username", UserSession.getUserName());
        params1.put("token", RSAUtil.getRASEncrypt(UserSession.getToken()));
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        // Unlike the other tasks here, a parse exception sets success to false and returns false.
        // An empty reply or another cmd still returns true and leaves userInfo as it was.
        if (cmd == 117 && !TextUtils.isEmpty(response)) {
            try {
                setUserInfo(UserInfo.fromJson(response));
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
                setSuccess(false);
                return false;
            }
        }
        return true;
    }

    public UserInfo getUserInfo() {
        return userInfo;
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
