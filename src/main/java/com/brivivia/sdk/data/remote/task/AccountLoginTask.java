/*
 * Builds a login request from a username and password. It hands the request to the inherited
 * executeRequest with a UserTaskUrlProvider. No response handling is declared here.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountLoginTask extends UserTask {

    /**
     * 账号登录
     *
     * @param account  用户名
     * @param password 密码
     */
    public AccountLoginTask requestLogin(final String account, final String password) {
        // One batch holds three entries, sent in this order: cmd 102 with the RSA-encrypted
        // password, cmd 802 with the plain username, and cmd 208 with no other keys.
        ArrayList<HashMap<String, Object>> listParams = new ArrayList<>();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("cmd", 102);
        params1.put("username", account);
        params1.put("password", RSAUtil.getRASEncrypt(password));
        listParams.add(params1);
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("cmd", 802);
        params2.put("username", account);
        listParams.add(params2);
        HashMap<String, Object> params3 = new HashMap<>();
        params3.put("cmd", 208);
        listParams.add(params3);
        executeRequest(new UserTaskUrlProvider(), listParams);
        return this;
    }

}
