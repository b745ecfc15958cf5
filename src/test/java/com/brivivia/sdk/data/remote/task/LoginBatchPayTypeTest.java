// Waits here until the login tasks compile (SdkContext, UserSession and the list classes they reach); then it moves to src/test/java.
package com.brivivia.sdk.data.remote.task;

import static org.junit.Assert.assertTrue;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.data.remote.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/**
 * The 208 item of a login batch carries coinstate and support_dianquan; the cashier offers gold
 * coin and ticket pay only when they reached PayTypeHelper's switches.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBatchPayTypeTest {

    private BackendServer server;

    @Before
    public void setUp() {
        FwManager.init(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        RSAUtil.setPublicKey(server.publicKeyBase64());
        SdkParams params = new SdkParams();
        params.setAppId(1001L);
        params.setAppKey("test-app-key");
        SdkContext.init(RuntimeEnvironment.getApplication(), params);
        PayTypeHelper.setSwitchB(0);
        PayTypeHelper.setSwitchC(0);
    }

    @After
    public void tearDown() {
        server.stop();
        PayTypeHelper.setSwitchB(0);
        PayTypeHelper.setSwitchC(0);
    }

    @Test
    public void registrationAndLoginBatchesTurnOnCoinAndTicketPay() {
        new UserLoginTask().requestLogin("player1", "pw123456", "", "");
        assertTrue(PayTypeHelper.isSwitchB());
        assertTrue(PayTypeHelper.isSwitchC());

        PayTypeHelper.setSwitchB(0);
        PayTypeHelper.setSwitchC(0);
        new AccountLoginTask().requestLogin("player1", "pw123456");
        assertTrue(PayTypeHelper.isSwitchB());
        assertTrue(PayTypeHelper.isSwitchC());
    }
}
