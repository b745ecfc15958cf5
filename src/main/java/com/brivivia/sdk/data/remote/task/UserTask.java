/*
 * Base for user-related tasks. It handles the four-argument response callback, which also receives
 * a config JSONObject: it stores user info for cmds 101, 102, 103 and 123, saves SDK config for
 * 802, and updates pay types and switches in PayTypeHelper for 208. It is abstract and sends no
 * request itself; subclasses build the cmd batches and can use UserTaskUrlProvider for the union
 * base URL.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.ApiConfig;

import org.json.JSONObject;

public abstract class UserTask extends ConfigLoader {
    public UserInfo userInfo;

    @Override
    public boolean handleResponseItem(int cmd, String data, String msg, JSONObject config) {
        // Only the user-info cmds set success; 802 and 208 leave it untouched.
        if ((cmd == 101 || cmd == 102 || cmd == 103 || cmd == 123) && !TextUtils.isEmpty(data)) {
            //用户信息
            setUserInfo(UserInfo.fromJson(data));
            setSuccess(true);
        } else if (cmd == 802 && !TextUtils.isEmpty(data)) {
            SdkCommonUtils.saveSdkConfig(this, data);
        } else if (cmd == 208) {
            //支付方式
            if (!TextUtils.isEmpty(data)) {
                PayTypeHelper.setPayTypes(PayTypeInfo.parseList(data));
                try {
                    // The switches come from config, not data. If config is null the call throws,
                    // the error is only logged, and the pay types already set are kept.
                    PayTypeHelper.setSwitchB(config.optInt("coinstate"));
                    PayTypeHelper.setSwitchC(config.optInt("support_dianquan"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

    public static class UserTaskUrlProvider extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }
    }
}
