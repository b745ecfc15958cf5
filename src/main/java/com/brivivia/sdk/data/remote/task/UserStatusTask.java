/*
 * Fetches a status config with cmd 802 and saves the reply through SdkCommonUtils.saveSdkConfig,
 * but only if the login state has not changed since the request was built. The username is
 * attached only for a logged-in session with a non-empty name.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class UserStatusTask extends ConfigLoader {

    public boolean loginSnapshot = false;

    @Override
    public boolean handleResponseItem(int cmd, String response, String errMsg) {
        if (cmd == 802 && !TextUtils.isEmpty(response)) {
            // 如果登录状态变了，则不执行
            if (UserSession.isLoggedIn() == loginSnapshot) {
                // Example: the user was logged in when requestStatus ran and logged out before the
                // reply. True differs from false, so nothing is saved and success stays unset.
                SdkCommonUtils.saveSdkConfig(this, response);
                setSuccess(true);
            }
        }
        return true;
    }

    public UserStatusTask requestStatus() {
        // This snapshot must be taken before the request goes out, or the check in handleResponseItem
        // compares against the wrong state.
        loginSnapshot = UserSession.isLoggedIn();
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 802);
        if (loginSnapshot && !TextUtils.isEmpty(UserSession.getUserName())) {
            params1.put("username", UserSession.getUserName());
        }
        listParams.add(params1);
        executeRequest(new RequestConfig(), listParams);
        return this;
    }

    public static class RequestConfig extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

        /**
         * These three overrides give connection and data timeouts of 10 and a retry count of 3; no
         * other RequestConfig in these files overrides them.
         */
        @Override
        public int getConnTimeOut() {
            return 10;
        }

        @Override
        public int getDataTimeOut() {
            return 10;
        }

        @Override
        public int getRetryTimes() {
            return 3;
        }
    }

}
