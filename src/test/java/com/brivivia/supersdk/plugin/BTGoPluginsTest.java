/*
 * Exercises the SDK through the plug-in calls the host makes; setUp has already run init through
 * the harness. The tests cover init state and the target-SDK check, the privacy interception
 * before and after consent, and the splash privacy dialog's agree, refuse and retry paths. They
 * also cover role reports as command 10902, exit, and tracking of the current activity. Tests that
 * change static state, such as targetSdkVersion or ApiConfig.unionHost, put it back before they
 * end.
 */
package com.brivivia.supersdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.provider.Settings;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.PrivacySentryHelper;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.statistic.CrashReporter;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.testing.HostHarness;
import com.yl.lib.sentry.hook.PrivacySentry;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's calls into the three plug-ins, each as the host makes them, with the SDK pointed at
 * the stand-in backend on this machine: init, consent, privacy-API interception,
 * role report, exit and lifecycle forwarding.
 */
@RunWith(RobolectricTestRunner.class)
public class BTGoPluginsTest {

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
    public void initStartsTheSdkAndReportsIt() {
        // Init has already run in setUp; app id, app key and the 901 report come from it.
        assertTrue(SdkContext.isInitialized());
        assertEquals(1001L, SdkContext.getAppId());
        assertEquals("test-app-key", SdkContext.getAppKey());
        h.awaitCommand(901);
    }

    @Test
    public void initIsRefusedAboveTarget28() {
        // Clearing the flag makes onUSDKInit perform a new init, so the target check runs.
        SdkContext.initialized = false;
        // A target of 29 makes init throw IllegalArgumentException; the finally block restores 28
        // for later tests.
        h.app.getApplicationInfo().targetSdkVersion = 29;
        try {
            h.sdkPlugin.onUSDKInit();
            fail("init accepted target 29");
        } catch (IllegalArgumentException expected) {
            assertFalse(SdkContext.isInitialized());
        } finally {
            h.app.getApplicationInfo().targetSdkVersion = 28;
        }
    }

    @Test
    public void privacyApisStayClosedUntilTheGameHasConsent() {
        // The ID is set first, so an empty result below comes from the interception and not from a
        // missing value.
        Settings.Secure.putString(h.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertTrue(PrivacySentryHelper.sentryEnabled);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertTrue(PrivacySentry.Privacy.INSTANCE.visitorModel);
        // Before consent visitor mode is on, and the ID read returns an empty string.
        assertEquals("", SdkCommonUtils.getAndroidId());

        h.consentAndOpenGame();

        assertFalse(PrivacySentry.Privacy.INSTANCE.visitorModel);
        // After consent visitor mode is off and the real value is returned.
        assertEquals("a1b2c3d4", SdkCommonUtils.getAndroidId());
    }

    @Test
    public void agreeingToPrivacyStartsTheGame() {
        Activity splash = showSplash();

        // Agreeing records consent, opens the game, and finishes the splash.
        h.clickText(h.awaitDialog("同意"), "同意");

        assertTrue(SDKApi.isAgreePrivacy());
        assertNotNull(h.game);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingPrivacyEndsTheGame() {
        showSplash();

        h.clickText(h.awaitDialog("拒绝"), "拒绝");

        // Refusing kills the process, which ShadowProcess records, and no game opens.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(h.game);
        assertFalse(SDKApi.isAgreePrivacy());
    }

    @Test
    public void privacyDialogComesOnTheNextTryAfterTheConfigFailedToLoad() {
        String host = ApiConfig.unionHost;
        // The config load fails and shows an error toast; after the host is restored, a second
        // splash shows the privacy dialog.
        ApiConfig.unionHost = "127.0.0.1:1";
        showSplash();
        h.await("the config error", () -> "登录失败(load config error)".equals(HostHarness.lastToast()));

        ApiConfig.unionHost = host;
        showSplash();
        h.clickText(h.awaitDialog("同意"), "同意");
        assertNotNull(h.game);
    }

    @Test
    public void roleReportReachesTheServer() {
        h.sdkPlugin.setGameRoleInfo(new RoleInfoBean("s7", "Server Seven", "r1001", "Hero", "12"), true);

        // The report maps the role id to role, the role name to rolename, and the server id to
        // serverid.
        JSONObject report = h.awaitCommand(10902);
        assertEquals("r1001", report.optString("role"));
        assertEquals("Hero", report.optString("rolename"));
        assertEquals("s7", report.optString("serverid"));
    }

    @Test
    public void roleWithoutIdAndNameIsNotReported() {
        h.sdkPlugin.setGameRoleInfo(new RoleInfoBean("s7", "Server Seven", "", "", "12"), true);

        // With an empty id and name nothing is sent; the 1500 ms settle gives a report time to
        // appear if one were made.
        h.settle(1500);
        assertTrue(h.server.commands(10902).isEmpty());
    }

    @Test
    public void exitAsksThenEndsTheGameAndItsFloatButton() {
        h.consentAndOpenGame();
        // Login shows the float button, which exit must then remove.
        h.loginNewAccount("player81", "secret81");
        assertTrue(FloatBarController.isShowing());

        h.sdkPlugin.exit(h.game, new RoleInfoBean("s7", "Server Seven", "r1001", "Hero", "12"));
        // exit first asks for confirmation; only the tap finishes the game, hides the float button
        // and kills the process.
        h.clickText(h.awaitDialog("退出游戏"), "退出游戏");

        assertTrue(h.game.isFinishing());
        assertFalse(FloatBarController.isShowing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleKeepsTheGameAsCurrentActivity() {
        h.openGame();
        assertSame(h.game, SdkContext.getCurrentActivity());

        // The pause, stop and destroy calls run in the order the host gives them, and destroy
        // clears the current activity.
        h.gameController.pause().stop().destroy();
        assertNull(SdkContext.getCurrentActivity());
    }

    /** The host's splash, shown after the SDK's init. */
    private Activity showSplash() {
        // The splash activity is built and set up before the plug-in shows the splash on it.
        Activity splash = Robolectric.buildActivity(HostHarness.SplashActivity.class).setup().get();
        new BTGoSplashPlugin(h.app).showSplash(splash);
        return splash;
    }
}
