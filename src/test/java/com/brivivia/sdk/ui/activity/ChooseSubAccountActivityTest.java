/*
 * Checks the sub-account chooser that ends login, with player31 holding two sub-accounts on the
 * harness server. Picking the second one sends its altid and logs the game in with that
 * sub-account's user id and token. Picking one the server has just removed is refused and leaves
 * the screen open. Backing out of the screen clears the logged-in user.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.testing.HostHarness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sub-account choice that completes login: the chosen sub-account's id and token reach
 * the game through the plug-in, and the float button shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseSubAccountActivityTest {

    private HostHarness h;
    /**
     * The sub-account that alt adds in setUp, which the chooser lists at index 1.
     */
    private JSONObject second;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        JSONObject user = h.server.register("player31", "secret31", "");
        second = h.server.alt(user, "second");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void theChosenSubAccountIsHandedToTheGameAndTheFloatButtonShows() throws Exception {
        h.enterAccount("player31", "secret31");
        h.chooseSubAccount(1);
        h.awaitEvent("loginSuccess", 0);

        // The first command 121 names the chosen sub-account by its altid.
        assertEquals(second.getString("altid"), h.server.commands(121).get(0).optString("altid"));
        assertEquals(second.getString("userid"), h.loggedInUserId());
        assertEquals(second.getString("token"), h.loggedInToken());
        assertEquals(second.getString("altid"), UserSession.getSubAccount().getName());
        assertTrue(FloatBarController.isShowing());
        // Once login completes, no chooser is left open.
        assertNull(h.openActivity(ChooseSubAccountActivity.class));
    }

    @Test
    public void aSubAccountTheServerNoLongerHasIsRefused() throws Exception {
        h.enterAccount("player31", "secret31");
        ChooseSubAccountActivity screen = h.awaitActivity(ChooseSubAccountActivity.class);
        // Removed meanwhile on the server (e.g. sold).
        h.server.users.get("player31").put("altlist", new JSONArray().put(
                h.server.users.get("player31").getJSONArray("altlist").get(0)));

        // The screen was opened before the server list was cut to its first entry, so it still
        // offers index 1, which now names the removed sub-account.
        h.chooseSubAccount(1);
        h.await("the refusal", () -> "小号不存在".equals(HostHarness.lastToast()));

        assertFalse(h.heard("loginSuccess"));
        // The screen stays open so the player can pick another sub-account.
        assertFalse(screen.isFinishing());
        assertFalse(FloatBarController.isShowing());
    }

    @Test
    public void leavingWithoutChoosingEndsTheSession() {
        h.enterAccount("player31", "secret31");
        ChooseSubAccountActivity screen = h.awaitActivity(ChooseSubAccountActivity.class);
        assertNotNull(UserSession.getUserInfo());

        // Back is pressed with no choice made; idle lets the resulting work run before the session
        // is checked.
        screen.onBackPressed();
        h.idle();

        assertNull(UserSession.getUserInfo());
        assertFalse(h.heard("loginSuccess"));
    }
}
