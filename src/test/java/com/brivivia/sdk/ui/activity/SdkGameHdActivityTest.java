/*
 * Tests two lists opened by the jump router. With jump type 23 it shows the game activities, whose
 * second row leads to the open-server list. With jump type 6 it shows the open-server list, whose
 * upcoming servers can add and remove a device calendar event. DeviceCalendar is registered as the
 * calendar provider, so the event and reminder rows it receives can be read back from its tables
 * map.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CalendarContract;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * The game activities and the open-server list with its calendar reminder, both opened
 * by the jump router.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkGameHdActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void anActivityLeadsWhereItLinks() {
        JumpInfo jump = new JumpInfo();
        jump.setType(23);
        SdkNavigator.handleJump(jump);
        SdkGameHdActivity screen = h.awaitActivity(SdkGameHdActivity.class);
        RecyclerView list = HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class);
        // The server lists two activities, and each row reads as its tag followed by its title.
        h.await("activities listed", () -> Screens.rows(list).size() == 2);
        assertEquals("[福利 | 活动1, 福利 | 活动2]", Screens.rows(list).toString());

        // Row 1's link leads to the open-server screen.
        Screens.row(h, list, 1).performClick();
        h.awaitActivity(SdkOpenServerActivity.class);
    }

    @Test
    public void anUpcomingServerIsPutInTheCalendarAndTakenOut() throws Exception {
        // Registers DeviceCalendar under CalendarContract.AUTHORITY before the screen uses the
        // calendar, so that its writes land in DeviceCalendar.tables.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        JumpInfo jump = new JumpInfo();
        jump.setType(6);
        SdkNavigator.handleJump(jump);
        SdkOpenServerActivity screen = h.awaitActivity(SdkOpenServerActivity.class);
        RecyclerView list = HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class);
        h.await("first page", () -> Screens.rows(list).size() == 10);
        Screens.scrollToEnd(h, list);
        h.await("second page", () -> Screens.rows(list).size() == 12);
        List<String> rows = Screens.rows(list);
        // Row 0 is a server that has opened; row 6 is S7, an upcoming one that shows the reminder
        // button. The first argument prints the row if the match fails.
        assertTrue(rows.get(0).startsWith("已开服 | S1 | "));
        assertTrue(rows.get(6), rows.get(6).matches("即将开服 \\| S7 \\| .* \\| 新服 \\| 提醒"));

        // The first tap asks for the calendar; the player allows it and taps again.
        HostHarness.visibleView(Screens.row(h, list, 6), "affairs_notify_button").performClick();
        // The first tap only asks for calendar permission; once it is granted, the screen asks the
        // player to tap again.
        h.answerPermissions(screen, true);
        h.idle();
        assertEquals("获取权限成功，请重新操作", HostHarness.lastToast());
        HostHarness.visibleView(Screens.row(h, list, 6), "affairs_notify_button").performClick();
        h.idle();
        assertEquals("已设置提醒，开服前10分钟提醒您。", HostHarness.lastToast());
        ContentValues event = DeviceCalendar.tables.get("events").get(0);
        assertEquals("《" + SdkCommonUtils.getAppName() + "》S7在10分钟后开服啦～", event.getAsString("title"));
        // The event's start is the server's opentime in seconds times 1000, and its reminder is
        // set 10 minutes before.
        assertEquals(h.server.list("", "servers").get(6).getLong("opentime") * 1000, (long) event.getAsLong("dtstart"));
        assertEquals(10, (int) DeviceCalendar.tables.get("reminders").get(0).getAsInteger("minutes"));
        assertTrue(Screens.rows(list).get(6).endsWith("已设置"));

        // A second tap takes the reminder out again.
        HostHarness.visibleView(Screens.row(h, list, 6), "affairs_notify_button").performClick();
        h.idle();
        assertEquals("已取消该开服提醒", HostHarness.lastToast());
        assertTrue(DeviceCalendar.tables.get("events").isEmpty());
        assertTrue(Screens.rows(list).get(6).endsWith("提醒"));
    }
}
