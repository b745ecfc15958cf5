/*
 * Logs in with an account and password and, in the same batch, fetches the SDK config and the
 * payment types. requestLogin queues cmd 104, 802 and 208 in that order. handleResponseItem
 * handles each reply: 104 builds the UserInfo and sets success, 802 passes the raw result to
 * SdkCommonUtils.saveSdkConfig, and 208 updates PayTypeHelper's pay type list and two switches.
 * Only the 104 reply decides success.
 */
package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户登录任务
 */
public class UserLoginTask extends ConfigLoader {

    public UserInfo userInfo;

    public UserLoginTask requestLogin(String account, String password, String name, String idcard) {
        ArrayList<HashMap<String, Object>> requestList = new ArrayList<>();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("cmd", 104);
        requestParams.put("username", account);
        // Only the password is encrypted through RSAUtil.getRASEncrypt, and the name and idcard go
        // out as given.
        requestParams.put("password", RSAUtil.getRASEncrypt(password));
        requestParams.put("name", name);
        requestParams.put("idcard", idcard);
        requestList.add(requestParams);

        //追加请求sdk配置接口
        HashMap<String, Object> requestParams2 = new HashMap<>();
        requestParams2.put("cmd", 802);
        // 802 repeats the same account under username.
        requestParams2.put("username", account);
        requestList.add(requestParams2);

        //请求支付类型
        HashMap<String, Object> typeParams = new HashMap<>();
        typeParams.put("cmd", 208);
        requestList.add(typeParams);

        BaseRequest request = new UserLoginRequest();
        executeRequest(request, requestList);
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public boolean handleResponseItem(int eventId, String resultInfo, String tipMsg, JSONObject jsonObject) {
        // This overrides the four-argument handleResponseItem because the 208 branch needs the whole
        // JSON object.
        if (eventId == 104 && !TextUtils.isEmpty(resultInfo)) {
            // The user is stored without a null check on what UserInfo.fromJson returned, and
            // tipMsg becomes the message.
            setUserInfo(UserInfo.fromJson(resultInfo));
            setMessage(tipMsg);
            setSuccess(true);
        } else if (eventId == 802 && !TextUtils.isEmpty(resultInfo)) {
            SdkCommonUtils.saveSdkConfig(this, resultInfo);
        } else if (eventId == 208 && !TextUtils.isEmpty(resultInfo)) {
            // The pay type list is parsed from resultInfo, but the two switch values are read from
            // the jsonObject argument.
            PayTypeHelper.setPayTypes(PayTypeInfo.parseList(resultInfo));
            try {
                // optInt gives 0 for a missing key. If jsonObject is null, the exception is caught
                // and printed after the pay type list has already been replaced.
                PayTypeHelper.setSwitchB(jsonObject.optInt("coinstate"));
                PayTypeHelper.setSwitchC(jsonObject.optInt("support_dianquan"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserLoginRequest extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiConfig.getUnionBaseUrl();
        }

    }

}
