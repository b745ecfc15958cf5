package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * J09: switching to another sub-account from inside the game (user centre, 小号管理): the game
 * hears onSwitchAccount with the new sub-account, or the host restarts it when the game gave no
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSubAccountActivityTest {

    private HostHarness h;
    private JSONObject second;
    private final List<String> game = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        h.server.list("", "services_list").add(BackendServer.item("title", "小号管理",
                "actobj", BackendServer.item("actid", 86)));
        second = h.server.alt(h.server.register("player41", "secret41", ""), "second");
        h.loginExisting("player41", "secret41");
    }

    @After
    public void tearDown() {
        AbsSdkPlugin.setStateChangeCallback(null);
        h.stop();
    }

    @Test
    public void theGameHearsTheSwitchToTheChosenSubAccount() throws Exception {
        AbsSdkPlugin.setStateChangeCallback(new AbsSdkPlugin.StateChangeCallback() {
            @Override
            public void onSwitchAccount(String userId, String token) {
                game.add(userId + " " + token);
            }

            @Override
            public void onLogout() {
                game.add("logout");
            }
        });

        switchToSecond();

        assertEquals(second.getString("altid"), h.server.commands(121).get(1).optString("altid"));
        assertEquals(1, game.size());
        assertEquals(second.getString("userid") + " " + second.getString("token"), game.get(0));
        assertEquals(second.getString("altid"), UserSession.getSubAccount().getName());
        assertEquals(1, h.count("loginSuccess"));
    }

    @Test
    public void withoutTheGamesCallbackTheHostRestartsTheGame() throws Exception {
        switchToSecond();

        h.await("the restart", () -> h.heard("restartApp"));
        assertTrue(game.isEmpty());
    }

    private void switchToSecond() {
        Dialog center = h.openUserCenter();
        h.clickText(h.awaitDialog("小号管理"), "小号管理");
        SdkSubAccountActivity screen = h.awaitActivity(SdkSubAccountActivity.class);
        h.listRow(screen.accountView, 1).performClick();
        h.await("the switch", () -> h.server.commands(121).size() == 2 && screen.isFinishing());
        assertFalse(center.isShowing());
    }
}
