package com.brivivia.sdk.data.remote.task;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Token login batches commands 103, 802 and 208, then clears the stored token of the matching
 * local user.
 */
public class TokenLoginTask extends UserTask {

    public String accountKey;
    public String username;
    public boolean finished;

    /**
     * Token登录
     *
     * @param account      用户名
     * @param token        用户Token
     * @param defaultLogin 查找本地存储用户的键，为空时使用当前用户
     */
    public TokenLoginTask requestTokenLogin(final String account, String token, final String defaultLogin) {
        // These values are kept for onFinished, which uses them to find the local user record.
        this.username = account;
        this.accountKey = defaultLogin;
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 103);
        params1.put("username", account);
        params1.put("token", RSAUtil.getRASEncrypt(token));
        listParams.add(params1);
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("cmd", 802);
        params2.put("username", account);
        listParams.add(params2);
        HashMap<String, Object> params3 = new HashMap<>();
        params3.put("cmd", 208);
        listParams.add(params3);
        execute(new UserTaskUrlProvider(), listParams);
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onFinished(int statusCode, String content) {
        setResponse(content);
        finished = true;
        UserInfo userInfo;
        // 指定了账号键时按键查找本地用户
        if (!TextUtils.isEmpty(accountKey)) {
            userInfo = UserInfoStore.loadUser(accountKey);
        } else {
            // 当前登录的用户
            userInfo = UserInfoStore.findLoginUser();
        }
        // 存储的用户与本次token登录的用户名一致时
        if (userInfo != null && username != null && username.equals(userInfo.getUserName())) {
            // 清空本地保存的token
            userInfo.setToken("");
            UserInfoStore.saveUser(userInfo);
        }
    }
}
