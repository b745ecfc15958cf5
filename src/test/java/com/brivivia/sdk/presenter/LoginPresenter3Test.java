/*
 * Drives LoginPresenter3 directly, against a local BackendServer, to check which view callbacks
 * follow a refused registration and a refused password reset. RecordingView logs each callback's
 * name. setUp initialises the framework, points ApiConfig at the server, installs its key and sets
 * up SdkContext with an app id and key before the presenter is built. The presenter's results
 * arrive on the main looper, so awaitCalls keeps idling it until enough callbacks have been
 * logged.
 */
package com.brivivia.sdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.api.SdkParams;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.ApiConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/**
 * The refusals of the login screen's registration (page 21) and password reset (page 22)
 * through the presenter the fragments call, against the stand-in backend: which view callbacks
 * LoginActivity gets, and so which page it shows again.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenter3Test {

    private BackendServer server;
    /**
     * Callback names in the order the presenter made them; each test compares the whole list, so
     * an extra callback logged before the check fails it.
     */
    private final List<String> calls = new ArrayList<>();
    private LoginPresenter3 presenter;

    @Before
    public void setUp() {
        // ApiConfig reads its saved environment through the framework's context.
        FwManager.init(RuntimeEnvironment.getApplication());
        server = BackendServer.start();
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        RSAUtil.setPublicKey(server.publicKeyBase64());
        SdkParams params = new SdkParams();
        params.setAppId(1001L);
        params.setAppKey("test-app-key");
        // SdkContext is set up before the presenter, which is built last.
        SdkContext.init(RuntimeEnvironment.getApplication(), params);
        presenter = new LoginPresenter3(new RecordingView());
    }

    @After
    public void tearDown() {
        // The presenter is released before the server stops.
        presenter.onDestroy();
        server.stop();
        UserSession.login(null);
    }

    @Test
    public void takenAccountReturnsToTheRegistrationPage() throws Exception {
        // The account already exists, so registering the same name is refused.
        server.register("player1", "old", "");
        // startPasswordLogin is the presenter call that the registration page goes through.
        presenter.startPasswordLogin("player1", "pw123456", "", "");
        awaitCalls(2);

        // onLoginFailed shows page 21, the registration form the user typed in.
        assertEquals(Arrays.asList("hideLoadingTip", "onLoginFailed"), calls);
    }

    @Test
    public void wrongCodeReturnsToTheResetPage() throws Exception {
        server.register("player2", "old", "13800000002");
        // The code the server issued differs from the 000000 sent below.
        server.smsCodes.put("13800000002", "246810");
        // startLogout takes the phone, the code and the new password, as the reset page sends
        // them.
        presenter.startLogout("13800000002", "000000", "newpw1");
        awaitCalls(2);

        // onLoginRetry shows page 22, the reset form; the old password stays.
        assertEquals(Arrays.asList("onTokenExpired", "onLoginRetry"), calls);
        // The refused reset left the stored password unchanged.
        assertEquals("old", server.passwords.get("player2"));
    }

    /**
     * Sleeps and then idles the main looper so that posted callbacks run on this thread, for at
     * most 10 seconds; it needs at least count calls, and the caller checks the exact list.
     */
    private void awaitCalls(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (calls.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("view calls: " + calls, calls.size() >= count);
    }

    /**
     * Every LoginView method appends its own name to calls and does nothing else.
     */
    private class RecordingView implements LoginPresenter3.LoginView {
        @Override
        public void showAccounts(List<UserInfo> accounts, int loginType) {
            calls.add("showAccounts");
        }

        @Override
        public void showWaiting() {
            calls.add("showWaiting");
        }

        @Override
        public void hideWaiting() {
            calls.add("hideWaiting");
        }

        @Override
        public void onSmsSent() {
            calls.add("onSmsSent");
        }

        @Override
        public void onLoginSuccess() {
            calls.add("onLoginSuccess");
        }

        @Override
        public void onLoginFailed() {
            calls.add("onLoginFailed");
        }

        @Override
        public void onUiCancel() {
            calls.add("onUiCancel");
        }

        @Override
        public void onLoginRetry() {
            calls.add("onLoginRetry");
        }

        @Override
        public void onTokenExpired() {
            calls.add("onTokenExpired");
        }

        @Override
        public void hideLoadingTip() {
            calls.add("hideLoadingTip");
        }

        @Override
        public void onLoginDone() {
            calls.add("onLoginDone");
        }

        @Override
        public void onVerifyStart() {
            calls.add("onVerifyStart");
        }
    }
}
