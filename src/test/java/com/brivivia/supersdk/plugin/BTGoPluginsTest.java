package com.brivivia.supersdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.PrivacyDialogHelper;
import com.brivivia.sdk.common.core.PrivacySentryHelper;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.statistic.CrashReporter;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.connection.AbsSplashPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import org.json.JSONObject;

import java.util.List;

import standin.BackendServer;

/**
 * The host's calls into the three plug-ins, each as the host makes them, with the SDK pointed at
 * the stand-in backend on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class BTGoPluginsTest {

    private static BTGoSdkPlugin sdkPlugin;

    /** The game's activity, forwarding its lifecycle to the SDK plug-in as the host does. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            sdkPlugin.onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            sdkPlugin.onResume(this);
        }

        @Override
        protected void onDestroy() {
            sdkPlugin.onDestroy(this);
            super.onDestroy();
        }
    }

    private BackendServer server;
    private Thread.UncaughtExceptionHandler handlerBefore;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        SdkContext.initialized = false;
        PrivacyDialogHelper.privacyDialogShowing = false;

        // The host's start: the application plug-in, then the settings that point the SDK here.
        app = RuntimeEnvironment.getApplication();
        BTGoApplicationPlugin appPlugin = new BTGoApplicationPlugin();
        appPlugin.onProxyAttachBaseContext(app);
        appPlugin.onProxyCreate();
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        RSAUtil.setPublicKey(server.publicKeyBase64());
        AbsSdkPlugin.configure(1001L, "test-app-key", 0);
        sdkPlugin = new BTGoSdkPlugin(app);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        server.stop();
    }

    @Test
    public void initStartsTheSdkAndReportsIt() {
        sdkPlugin.onUSDKInit();

        assertTrue(SdkContext.isInitialized());
        assertEquals(1001L, SdkContext.getAppId());
        assertEquals("test-app-key", SdkContext.getAppKey());
        awaitCommand(901);
    }

    @Test
    public void initIsRefusedAboveTarget28() {
        app.getApplicationInfo().targetSdkVersion = 29;
        try {
            sdkPlugin.onUSDKInit();
            fail("init accepted target 29");
        } catch (IllegalArgumentException expected) {
            assertFalse(SdkContext.isInitialized());
        } finally {
            app.getApplicationInfo().targetSdkVersion = 28;
        }
    }

    @Test
    public void applicationCreateStartsInterceptionAndCrashReporter() {
        assertTrue(PrivacySentryHelper.sentryEnabled);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
    }

    @Test
    public void agreeingToPrivacyStartsTheGame() {
        Activity splash = showSplash();

        click(awaitDialog(), "同意");

        assertTrue(SDKApi.isAgreePrivacy());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingPrivacyEndsTheGame() {
        Activity splash = showSplash();

        click(awaitDialog(), "拒绝");

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void roleReportReachesTheServer() {
        sdkPlugin.onUSDKInit();

        sdkPlugin.setGameRoleInfo(new RoleInfoBean("s7", "Server Seven", "r1001", "Hero", "12"), true);

        JSONObject report = awaitCommand(10902);
        assertEquals("r1001", report.optString("role"));
        assertEquals("Hero", report.optString("rolename"));
        assertEquals("s7", report.optString("serverid"));
    }

    @Test
    public void roleWithoutIdAndNameIsNotReported() throws Exception {
        sdkPlugin.onUSDKInit();

        sdkPlugin.setGameRoleInfo(new RoleInfoBean("s7", "Server Seven", "", "", "12"), true);

        Thread.sleep(1500);
        assertTrue(server.commands(10902).isEmpty());
    }

    @Test
    public void exitAsksThenEndsTheGame() {
        sdkPlugin.onUSDKInit();
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        sdkPlugin.exit(game, new RoleInfoBean("s7", "Server Seven", "r1001", "Hero", "12"));
        click(awaitDialog(), "退出游戏");

        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleKeepsTheGameAsCurrentActivity() {
        sdkPlugin.onUSDKInit();

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        assertSame(controller.get(), SdkContext.getCurrentActivity());

        controller.pause().stop().destroy();
        assertNull(SdkContext.getCurrentActivity());
    }

    /** The host's splash, shown after the SDK's init. */
    private Activity showSplash() {
        sdkPlugin.onUSDKInit();
        AbsSplashPlugin.setGameLaunchActivity(GameActivity.class);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        new BTGoSplashPlugin(app).showSplash(splash);
        return splash;
    }

    private JSONObject awaitCommand(int cmd) {
        for (int i = 0; i < 100; i++) {
            List<JSONObject> found = server.commands(cmd);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            idle();
        }
        fail("no cmd " + cmd + " reached the server");
        return null;
    }

    private static Dialog awaitDialog() {
        for (int i = 0; i < 100; i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        fail("no dialog shown");
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void click(Dialog dialog, String text) {
        if (!clickIn(dialog.getWindow().getDecorView(), text)) {
            fail("no button " + text);
        }
        idle();
    }

    private static boolean clickIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
