/*
 * Checks the heartbeat that the SDK sends as command 1101 after login, using a server whose idconf
 * switches the heartbeat on at a 60-second interval. Time moves only when beat() advances the main
 * looper's clock, so each test decides when beats fall due. The server's fcm answer decides what
 * follows: a tip opens OnlineControlActivity and schedules the next beat. An emptied sub-account
 * list logs the player out. The default answer opens nothing and schedules no further beat.
 */
package com.brivivia.sdk.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import com.brivivia.testing.HostHarness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The heartbeat (cmd 1101) that the sub-account screen starts when the 802 "idconf" asks for
 * it, and what its answers do: the play-time dialog, the next beat, a sub-account kick-out.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatPresenterTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // isVisible is static and would carry over from an earlier test, so it is cleared first.
        OnlineControlActivity.isVisible = false;
        // The server hands out this idconf with its config, which switches the heartbeat on every
        // 60 seconds.
        h.server.idconf = new JSONObject().put("heartbeat_state", 1).put("heartbeat_interval", 60);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void heartbeatAfterLoginOpensThePlayTimeDialogAndBeatsAgain() throws Exception {
        // fcminterval 300 becomes the delay before the second beat below, and fcmtip is the text
        // the dialog shows.
        h.server.fcm = new JSONObject().put("fcmtype", 3).put("fcmtip", "今日游戏时长已达上限")
                .put("fcmstate", 1).put("fcminterval", 300);
        h.loginNewAccount("player01", "secret01");
        // Nothing is sent at login itself; the first beat waits one interval.
        assertTrue(h.server.commands(1101).isEmpty());

        beat(60);
        JSONObject first = h.awaitCommand(1101);
        assertEquals("player01", first.getString("username"));
        // The beat names the first sub-account the server holds for the player.
        assertEquals(h.server.users.get("player01").getJSONArray("altlist").getJSONObject(0).getString("altid"),
                first.getString("altid"));
        OnlineControlActivity dialog = h.awaitActivity(OnlineControlActivity.class);
        assertEquals("今日游戏时长已达上限", HostHarness.texts(HostHarness.visibleView(dialog, "ppx_tv_tips")));

        beat(300);
        h.await("a second beat", () -> h.server.commands(1101).size() == 2);
    }

    @Test
    public void removedSubAccountIsKickedOut() throws Exception {
        h.loginNewAccount("player01", "secret01");
        // Emptying the player's sub-account list on the server turns the next beat's answer into a
        // kick-out.
        h.server.users.get("player01").put("altlist", new JSONArray());

        beat(60);
        h.await("the player is logged out", () -> !UserSession.isLoggedIn());

        assertEquals("小号已不可用", HostHarness.lastToast());
        assertTrue(h.heard("restartApp"));
        assertNull(h.openActivity(OnlineControlActivity.class));
    }

    @Test
    public void unrestrictedAnswerOpensNothingAndStopsTheBeat() throws Exception {
        h.loginNewAccount("player01", "secret01");

        beat(60);
        h.awaitCommand(1101);
        // Moves past the 300 seconds that the restricted case waited.
        beat(300);

        // Still one beat: the default answer scheduled no other.
        assertEquals(1, h.server.commands(1101).size());
        assertNull(h.openActivity(OnlineControlActivity.class));
        assertTrue(UserSession.isLoggedIn());
    }

    /** Lets that many seconds pass on the SDK's clock. */
    private void beat(int seconds) {
        // Runs the main-looper tasks that fall due within that time; settle then leaves 300 ms for
        // any network work they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        h.settle(300);
    }
}
