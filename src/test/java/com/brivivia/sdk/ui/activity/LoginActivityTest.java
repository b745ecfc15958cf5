package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;

import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J07: the login screen that the plug-in's login opens, played through its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void registrationLogsTheGameInWithTheFirstSubAccount() throws Exception {
        h.loginNewAccount("player01", "secret01");

        JSONObject register = h.server.commands(104).get(0);
        assertEquals("player01", register.optString("username"));
        JSONObject alt = h.server.users.get("player01").getJSONArray("altlist").getJSONObject(0);
        assertEquals(alt.getString("userid"), h.loggedInUserId());
        assertEquals(alt.getString("token"), h.loggedInToken());
    }
}
