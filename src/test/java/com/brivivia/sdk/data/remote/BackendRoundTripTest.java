package com.brivivia.sdk.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.template.NetRequester;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.loader.SmsLoader;
import com.brivivia.sdk.data.remote.task.AccountLoginTask;
import com.brivivia.sdk.data.remote.task.UserInfoTask;
import com.brivivia.sdk.data.remote.task.UserLoginTask;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * The error paths the SDK's request classes handle, against the stand-in backend: an expired
 * login in a batched task (stack A) and a template request, and a network failure of a loader.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        RSAUtil.setPublicKey(server.publicKeyBase64());
    }

    @After
    public void tearDown() {
        server.stop();
        UserSession.login(null);
    }

    @Test
    public void loginExpiredStopsTheBatchTaskAndFailsTheLoaderRequest() {
        UserSession.login(new UserLoginTask().requestLogin("player3", "pw", "", "").getUserInfo());
        // A second login elsewhere replaces the session token the SDK holds.
        assertTrue(new AccountLoginTask().requestLogin("player3", "pw").isSuccess());

        UserInfoTask info = new UserInfoTask().requestUserInfo();
        assertFalse(info.isSuccess());
        assertEquals("登录已失效，请重新登录", info.getMessage());

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", RSAUtil.getRASEncrypt(UserSession.getToken()));
        NetResult result = NetRequester.request(302, params, null);
        assertTrue(result.isFailed());
        assertFalse(result.hasSuccess());
        assertEquals("登录已失效，请重新登录", result.getMessage());
    }

    @Test
    public void networkFailureLeavesTheLoaderFailed() {
        server.stop();
        NetResult sms = SmsLoader.requestSms("", "", "13800000001", 1);
        assertTrue(sms.isNetworkError());
        assertFalse(sms.hasSuccess());
    }
}
