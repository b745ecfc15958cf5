/*
 * Drives the SDK through HostHarness, which starts a game host against a BackendServer, to check
 * both ways out of a session. In the first test the player changes account from the user centre
 * while a state-change callback is registered. The game must hear exactly one onLogout, the float
 * bar and user centre are torn down, and the next login shows the login screen. In the second test
 * the same action on the sub-account screen, with no callback registered, ends with the host being
 * asked to restart the app.
 */
package com.brivivia.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * Logging out and changing account (the user centre's 切换账号, or the link on the
 * sub-account screen): the session ends, the float button goes, the game hears onLogout (or the
 * host restarts it), and the next login does not log the old account in by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /**
     * A new harness for each test, stopped in tearDown.
     */
    private HostHarness h;
    /**
     * Names of the callbacks the game received, in order.
     */
    private final List<String> game = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // Adds a 切换账号 entry to the server's services list so the user centre shows that item;
        // actobj carries the item's action id.
        h.server.list("", "services_list").add(BackendServer.item("title", "切换账号",
                "actobj", BackendServer.item("actid", 87)));
        // The account both tests log in with.
        h.server.register("player51", "secret51", "");
    }

    @After
    public void tearDown() {
        // The callback is held statically by AbsSdkPlugin, so it is cleared to keep it from
        // reaching later tests.
        AbsSdkPlugin.setStateChangeCallback(null);
        h.stop();
    }

    @Test
    public void logoutInTheGameEndsTheSessionAndTheNextLoginAsksAgain() {
        AbsSdkPlugin.setStateChangeCallback(new AbsSdkPlugin.StateChangeCallback() {
            @Override
            public void onSwitchAccount(String userId, String token) {
                game.add("switch");
            }

            @Override
            public void onLogout() {
                game.add("logout");
            }
        });
        h.loginExisting("player51", "secret51");
        assertTrue(FloatBarController.isShowing());

        h.openUserCenter();
        h.clickText(h.awaitDialog("切换账号"), "切换账号");
        // The confirm dialog is found by its 确定 text and then confirmed through its
        // ppx_btn_confirm view.
        Dialog confirm = h.awaitDialog("确定");
        h.visibleView(confirm.getWindow().getDecorView(), "ppx_btn_confirm").performClick();
        // Runs the main-thread work the confirmation queued before any state is checked.
        h.idle();

        // One entry only: logout and never switch, although both callbacks are overridden.
        assertEquals(1, game.size());
        assertEquals("logout", game.get(0));
        assertNull(UserSession.getUserInfo());
        assertFalse(FloatBarController.isShowing());
        assertNull(SDKApi.floatBar);
        assertNull(UserCenterDialog.getInstance());

        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // Leaves time for any automatic login to start before checking that the screen still asks
        // for a phone number.
        h.settle(2500);
        assertNotNull(h.visibleView(screen, "ppx_et_phone"));
        // No command 103 reached the server, which the test takes to mean that the old account was
        // not logged in again.
        assertTrue(h.server.commands(103).isEmpty());
    }

    @Test
    public void changingAccountOnTheSubAccountScreenRestartsAGameWithoutCallback() {
        // Logging in with the existing account leads to the sub-account screen.
        h.enterAccount("player51", "secret51");
        ChooseSubAccountActivity screen = h.awaitActivity(ChooseSubAccountActivity.class);

        h.click(screen, "ppx_tv_change_account");
        Dialog confirm = h.awaitDialog("确定");
        h.visibleView(confirm.getWindow().getDecorView(), "ppx_btn_confirm").performClick();
        h.idle();

        assertTrue(screen.isFinishing());
        assertNull(UserSession.getUserInfo());
        // Without a callback the host hears restartApp, and it never hears loginSuccess.
        assertTrue(h.heard("restartApp"));
        assertFalse(h.heard("loginSuccess"));
    }
}
