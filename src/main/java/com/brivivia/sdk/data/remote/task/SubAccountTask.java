/*
 * Requests sub-account info under cmd 122, sending the given nickname, and stores the parsed
 * SubAccountInfo on the task.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小号标签
 */
public class SubAccountTask extends ConfigLoader {

    public SubAccountInfo subAccount;

    public SubAccountInfo getSubAccount() {
        return subAccount;
    }

    public SubAccountTask requestSubAccount(String userNickname) {
        ArrayList<HashMap<String, Object>> paramList = new ArrayList<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("cmd", 122);
        param.put("nickname", userNickname);
        paramList.add(param);
        executeRequest(new SubAccountUrlProvider(), paramList);
        return this;
    }


    @Override
    public boolean handleResponseItem(int cmd, String data, String msg) {
        // Data is not checked for emptiness here, so SubAccountInfo.parse receives whatever the
        // 122 item holds, and success is set even when the data is empty.
        if (cmd == 122) {
            setSubAccount(SubAccountInfo.parse(data));
            setSuccess(true);
        }
        return true;
    }

    public void setSubAccount(SubAccountInfo subAccount) {
        this.subAccount = subAccount;
    }

    public static class SubAccountUrlProvider extends BaseRequest {

        @Override
        public String getBaseUrl() {
            // The union host from ApiConfig decides where the request goes.
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
