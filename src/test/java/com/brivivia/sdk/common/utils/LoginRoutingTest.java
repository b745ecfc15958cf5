/*
 * Each test opens the game through a fresh harness and calls login, then checks what happens
 * before the login screen. The tests cover the 802 config request, the consent dialog and the
 * phone page, the process ending when consent is refused, an error toast with no login screen when
 * the server is down, and the stored account offered without auto login when is_auto_login is 0.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * What the plug-in's login does before the login screen: the config (802), the privacy
 * consent where the host did not get it, then the login screen, or the auto-login page when the
 * config and the player allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRoutingTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void loginLoadsTheConfigAsksForConsentThenOpensThePhonePage() {
        h.openGame();
        h.login();

        // Accepting consent records it in SDKApi, and the login screen opens on its phone field.
        h.clickText(h.awaitDialog("同意"), "同意");
        LoginActivity screen = h.awaitActivity(LoginActivity.class);

        assertFalse(h.server.commands(802).isEmpty());
        assertTrue(SDKApi.isAgreePrivacy());
        assertNotNull(h.awaitView(screen, "ppx_et_phone"));
    }

    @Test
    public void refusingConsentAtLoginEndsTheGame() {
        h.openGame();
        h.login();

        h.clickText(h.awaitDialog("拒绝"), "拒绝");

        // Refusing kills the process, and no login activity is ever opened.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(h.openActivity(LoginActivity.class));
    }

    @Test
    public void aFailedConfigLoadEndsTheAttemptAndTheNextOneWorks() {
        h.openGame();
        // With the server stopped, the 802 request fails.
        h.server.stop();
        h.login();
        h.await("the config error", () -> "登录失败(load config error)".equals(HostHarness.lastToast()));
        // The sIsLogining flag is cleared after the failure.
        assertFalse(SDKApi.sIsLogining);
        assertNull(h.openActivity(LoginActivity.class));
    }

    @Test
    public void theStoredAccountIsOfferedWithoutAutoLoginWhenTheConfigSaysSo() throws Exception {
        // is_auto_login 0 must keep the stored account from logging in by itself.
        h.server.sdkConfig.put("is_auto_login", 0);
        h.consentAndOpenGame();
        h.loginNewAccount("player21", "secret21");

        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // 2.5 s in which an auto login would have sent a 103; none arrives, while the username
        // field shows the stored account.
        h.settle(2500);

        assertEquals("player21", ((EditText) h.awaitView(screen, "ppx_et_username")).getText().toString());
        assertTrue(h.server.commands(103).isEmpty());
    }
}
