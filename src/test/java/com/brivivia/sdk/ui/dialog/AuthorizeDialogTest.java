/*
 * Tests that, with the config naming an installed box package, login opens the box app's
 * authorisation dialog, and that tapping its login button sends an intent to the box app's
 * AuthActivity. The reply comes back as a broadcast and decides the outcome. setUp sets the config
 * and installs the package before consentAndOpenGame, so the game opens with both in place. Each
 * test then runs the same order: login, wait for the dialog, tap its login button, idle, and send
 * the reply broadcast.
 */
package com.brivivia.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Where the box app is installed and the config asks for it, login starts with the box
 * app's authorisation; the box app answers by broadcast, and the account it sends logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeDialogTest {

    /**
     * Package that the config names and that setUp installs; the intent sent by the dialog must
     * target this package.
     */
    private static final String BOX = "com.example.box";
    /**
     * Action of the box app's reply broadcast; both tests send their answer under this action.
     */
    private static final String AUTH_RESULT = "btgocom.brivivia.android.ACTION_AUTH_RESULT";

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.start();
        // Both config entries are put before the game opens, so the SDK reads them when it loads
        // the config.
        h.server.sdkConfig.put("android_btgo_pkgname", BOX).put("pushaddata", 1);
        PackageInfo box = new PackageInfo();
        box.packageName = BOX;
        box.versionCode = 2400;
        // Installs through Robolectric's shadow package manager, so the SDK's package lookup finds
        // the box app.
        shadowOf(h.app.getPackageManager()).installPackage(box);
        h.consentAndOpenGame();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void theBoxAppsAccountLogsInAfterItsAuthorisation() throws Exception {
        // Registers and logs in on the server first, so the reply can carry a userid and token
        // that the server accepts.
        JSONObject user = h.server.login(h.server.register("boxuser", "secret61", ""), false);

        h.login();
        Dialog auth = h.awaitDialog("版本号");
        h.visibleView(auth.getWindow().getDecorView(), "ppx_tv_login").performClick();
        h.idle();
        // The tap's intent is the last one recorded leaving the app, so it is read from the end of
        // the list.
        Intent asked = h.outside.get(h.outside.size() - 1);
        assertEquals(BOX, asked.getComponent().getPackageName());
        assertEquals("com.brivivia.android.ui.activity.AuthActivity", asked.getComponent().getClassName());
        // The box app is told which package asked; the reply repeats that packageName in its
        // extra.
        assertEquals(h.app.getPackageName(), asked.getStringExtra("packageName"));

        // The box app's answer.
        h.app.sendBroadcast(new Intent(AUTH_RESULT).putExtra("packageName", h.app.getPackageName())
                .putExtra("userInfo", new JSONObject().put("userId", user.getString("userid"))
                        .put("userName", "boxuser").put("token", user.getString("token")).toString()));
        // An accepted account opens LoginActivity, where a sub-account must be chosen before
        // loginSuccess is reported.
        h.awaitActivity(LoginActivity.class);
        h.chooseFirstSubAccount();
        h.awaitEvent("loginSuccess", 0);

        assertFalse(auth.isShowing());
        // Command 103 is recorded with the box account's username, proving the login used the
        // account from the reply.
        assertEquals("boxuser", h.server.commands(103).get(0).optString("username"));
    }

    @Test
    public void anAnswerWithoutAccountIsAFailedAuthorisation() {
        h.login();
        Dialog auth = h.awaitDialog("版本号");
        h.visibleView(auth.getWindow().getDecorView(), "ppx_tv_login").performClick();
        h.idle();

        // The reply has no userInfo extra, so there is no account to log in with.
        h.app.sendBroadcast(new Intent(AUTH_RESULT).putExtra("packageName", h.app.getPackageName()));
        h.await("the failure", () -> "授权失败，请重新授权登录".equals(HostHarness.lastToast()));

        // On failure the dialog stays open for another try, and no LoginActivity is started.
        assertTrue(auth.isShowing());
        assertTrue(h.openActivity(LoginActivity.class) == null);
    }
}
