/*
 * Checks the analytics bridge through one new player's session. The bridge's event list is static
 * and holds earlier tests' events, so the test saves its size first and reads only later events
 * through events(from, name). Super properties are checked before and after the game sets its
 * role. User properties show the online time, with h.advance moving the clock.
 */
package com.brivivia.sdk.common.statistic.thinking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.testing.HostHarness;
import com.brivivia.supersdk.common.bean.RoleInfoBean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Product analytics. The bridge starts at login with the game's super properties; the
 * account events, the sub-account, the game's role and the time the game is played reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class ThinkingAnalyticsBridgeTest {

    private HostHarness h;

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void loginStartsAnalyticsWithTheGamesPropertiesAndEvents() throws Exception {
        // Taken before the start, so events from earlier tests are skipped.
        int before = ThinkingAnalyticsBridge.getEvents().size();
        h = HostHarness.startGame();

        h.loginNewAccount("tdplayer1", "secret01");

        JSONObject register = events(before, "register").get(0).getJSONObject("properties");
        assertTrue(register.getBoolean("is_success"));
        assertEquals("游戏", register.optString("app_type"));
        assertEquals("1001", register.optString("appid"));
        assertEquals("3.1.41", register.optString("sdk_version"));
        JSONObject superProperties = ThinkingAnalyticsBridge.getSuperProperties();
        assertEquals("tdplayer1", superProperties.optString("alt_name"));
        // No role fields exist until the game sets its role.
        assertFalse(superProperties.has("role_id"));

        h.sdkPlugin.setGameRoleInfo(new RoleInfoBean("s7", "Server Seven", "r1001", "Hero", "12"), true);
        // The role reaches the super properties asynchronously, so the test waits for role_id
        // before reading them.
        h.await("role in the super properties", () -> ThinkingAnalyticsBridge.getSuperProperties().has("role_id"));
        superProperties = ThinkingAnalyticsBridge.getSuperProperties();
        assertEquals("r1001", superProperties.optString("role_id"));
        assertEquals("Hero", superProperties.optString("role_name"));
        assertEquals("s7", superProperties.optString("server_id"));

        // The game is in front for 90 s and then goes to the background: that is online time.
        h.gameController.pause().resume();
        double played = ThinkingAnalyticsBridge.getUserProperties().optDouble("total_online_time", 0);
        h.advance(90000);
        h.gameController.pause();
        JSONObject online = ThinkingAnalyticsBridge.getUserProperties();
        // 90000 ms advanced gives 90 s of online time, within 1 s.
        assertEquals(90, online.getDouble("total_online_time") - played, 1);
        // Both totals must be exactly equal.
        assertEquals(online.getDouble("total_online_time"), online.getDouble("game_total_online_time"), 0);
    }

    private static List<JSONObject> events(int from, String name) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> all = ThinkingAnalyticsBridge.getEvents();
        // subList skips the first from events, which were already in the list before the test.
        for (JSONObject event : all.subList(from, all.size())) {
            if (name.equals(event.optString("#event_name"))) {
                found.add(event);
            }
        }
        return found;
    }
}
