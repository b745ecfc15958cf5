/*
 * Logs a new player in with eleven notices on the server, then opens the notifications through the
 * user centre. Rows are read through Screens. The notices come in pages of ten: scrolling to the
 * end fetches the rest, the welcome included. The header shows the latest service message and
 * opens SdkServiceMsgActivity. Links with actid 19 open the gift packs in both lists. Command 501
 * fetches both lists, with optype 0 for notifications and 1 for service messages.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.fragment.MessageListFragment;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The notifications (消息通知) that the user centre opens and the service messages that
 * their header opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalMsgActivityTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
        // Eleven notices since the welcome; the newest takes the player to the gift packs.
        for (int i = 1; i <= 11; i++) {
            h.server.message("player01", "通知" + i, "内容" + i);
        }
        // Entry 0 of the list is the newest, 通知11, as the first row checked below shows. actid 19
        // makes its link open SdkGiftListActivity.
        h.server.list("player01", "messages").get(0).put("actobj", new JSONObject().put("actid", 19));
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void notificationsPageAndTheirLinkOpens() {
        PersonalMsgActivity screen = openNotifications();
        h.await("the list", () -> HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView list = HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class);
        // The first page holds 10 rows.
        h.await("first page", () -> Screens.rows(list).size() == 10);
        List<String> rows = Screens.rows(list);
        // The second field is the time. It is taken from the row itself, so the check does not
        // depend on the clock.
        assertEquals("通知11 | " + rows.get(0).split(" \\| ")[1] + " | 内容11 | 点击查看", rows.get(0));
        assertEquals(0, h.server.commands(501).get(0).optInt("optype"));

        // Scrolling to the end fetches the second page. Row 11, the oldest, is the welcome.
        Screens.scrollToEnd(h, list);
        h.await("second page", () -> Screens.rows(list).size() == 12);
        assertEquals("欢迎", Screens.rows(list).get(11).split(" \\| ")[0]);

        HostHarness.visibleView(Screens.row(h, list, 0), "ppx_tv_detail").performClick();
        h.awaitActivity(SdkGiftListActivity.class);
    }

    @Test
    public void theHeaderOpensTheServiceMessages() {
        PersonalMsgActivity screen = openNotifications();
        MessageListFragment notices = (MessageListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The header shows the newest service message's title and summary, and the state icon
        // marks it as unread.
        h.await("service state", () -> "服务消息12".contentEquals(notices.titleText.getText()));
        assertEquals("服务内容12", notices.summaryText.getText().toString());
        assertEquals(View.VISIBLE, notices.stateIcon.getVisibility());

        ((View) notices.stateIcon.getParent()).performClick();
        h.idle();
        assertEquals(View.GONE, notices.stateIcon.getVisibility());
        SdkServiceMsgActivity service = h.awaitActivity(SdkServiceMsgActivity.class);
        RecyclerView list = HostHarness.find(service.getWindow().getDecorView(), RecyclerView.class);
        h.await("first page", () -> Screens.rows(list).size() == 10);
        // The latest 501 request has optype 1, the request for service messages.
        assertEquals(1, h.server.commands(501).get(h.server.commands(501).size() - 1).optInt("optype"));
        Screens.scrollToEnd(h, list);
        h.await("second page", () -> Screens.rows(list).size() == 12);
        // The title before the first "|" is cut off. The oldest service message, row 11, carries
        // the gift-pack link.
        assertEquals("服务内容1 | 查看礼包", Screens.rows(list).get(11).substring(Screens.rows(list).get(11).indexOf('|') + 2));

        HostHarness.visibleView(Screens.row(h, list, 11), "ppx_tv_detail").performClick();
        h.awaitActivity(SdkGiftListActivity.class);
        // Seen: the next visit asks for service messages after the newest one's time.
        assertEquals(h.server.list("", "servicemsgs").get(0).optLong("time"),
                SettingPreferences.getDefaultInstance().getSystemMsgLastTime());
    }

    /** The user centre's notifications (消息通知) entry. */
    private PersonalMsgActivity openNotifications() {
        View centre = h.openUserCenter().getWindow().getDecorView();
        // Waits until the user centre has loaded the notifications entry before clicking it.
        h.await("the user centre's entries", () -> HostHarness.visibleView(centre, "rl_notification") != null);
        HostHarness.visibleView(centre, "rl_notification").performClick();
        return h.awaitActivity(PersonalMsgActivity.class);
    }
}
