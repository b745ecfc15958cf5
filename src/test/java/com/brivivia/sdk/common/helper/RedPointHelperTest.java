/*
 * Seeds the local backend with messages and user-centre entries, logs in, and reads the red marks
 * on the float button label, the user centre's message badge and each entry row. Entries are added
 * in order, so row positions follow the seeded list. The first test checks that opening the user
 * centre clears the label until a newer message arrives. The second checks that the VIP strip
 * takes precedence over the count and that counts above 99 show as "99+".
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.sdk.ui.widget.FloatBarLabelView;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The red points (801) on the float button, the user centre's badge and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPointHelperTest {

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
    public void unreadMessagesMarkTheButtonTheBadgeAndEntriesTheirCounts() throws Exception {
        h.server.message("player01", "公告", "开服活动");
        // Pairs of entry type and count: 19 with 3, 78 with 0, 23 with 1, 51 with 2.
        for (int[] typeAndCount : new int[][]{{19, 3}, {78, 0}, {23, 1}, {51, 2}}) {
            h.server.list("", "services_list").add(entry(typeAndCount[0], typeAndCount[1]));
        }
        h.loginNewAccount("player01", "secret01");

        FloatBarLabelView label = awaitLabel();
        // The button label and, below, the user centre badge both report the same count of 2.
        assertEquals("2条新消息", label.redLabelText);
        View root = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        assertFalse("label kept after the tap", label.isRedLabelShown());
        assertEquals("2", ((TextView) HostHarness.visibleView(root, "tv_red_dot")).getText().toString());
        RecyclerView entries = awaitEntries(root);
        // The badge depends on the type as well as the count. Type 19 with 3 shows the number, and
        // 78 with 0 shows nothing. Type 23 with 1 shows only a dot, and 51 with 2 shows nothing.
        assertEquals("3", badges(entries, 0));
        assertEquals("", badges(entries, 1));
        assertEquals("dot", badges(entries, 2));
        assertEquals("", badges(entries, 3));

        // Seen once, the same messages mark the button no more; one sent later does.
        UserCenterDialog.getInstance().dismiss();
        SDKApi.removeFloatView();
        SDKApi.showFloatView(h.game);
        // Re-showing the button sends 801 again, so the test waits for the second request and then
        // settles 300 ms so the reply is applied before the label is read.
        h.await("801 answered", countAtLeast(801, 2));
        h.settle(300);
        assertFalse(SDKApi.floatBar.floatBarLabel.isRedLabelShown());
        // This is a real sleep, not looper idling, so wall-clock time passes between the messages
        // already seen and the new one.
        Thread.sleep(1100);
        h.server.message("player01", "公告", "新礼包");
        SDKApi.removeFloatView();
        SDKApi.showFloatView(h.game);
        // Only the message sent after the last viewing is counted.
        assertEquals("1条新消息", awaitLabel().redLabelText);
    }

    @Test
    public void vipPrivilegeComesFirstUntilItsStripIsOpenedAndLargeCountsShowAs99Plus() throws Exception {
        // With vip_service_conf set, the label shows the VIP text in place of the message count.
        h.server.sdkConfig.put("vip_service_conf", new JSONObject().put("service_nickname", "小美"));
        // A hundred seeded messages. The label later reads 101, while the badge is capped at 99+.
        for (int i = 0; i < 100; i++) {
            h.server.message("player01", "公告", "消息" + i);
        }
        h.loginNewAccount("player01", "secret01");

        assertEquals("VIP特权", awaitLabel().redLabelText);
        View root = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        View strip = FloatButtonTaps.awaitShown(h, root, "rl_kefu_root");
        assertTrue(HostHarness.visibleView(root, "iv_kefu_flash_anim") != null);
        // Clicking the strip removes its flash animation, after which the label falls back to the
        // message count.
        strip.performClick();
        h.idle();
        assertNull(HostHarness.visibleView(root, "iv_kefu_flash_anim"));

        UserCenterDialog.getInstance().dismiss();
        SDKApi.removeFloatView();
        SDKApi.showFloatView(h.game);
        assertEquals("101条新消息", awaitLabel().redLabelText);
        root = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        assertEquals("99+", ((TextView) HostHarness.visibleView(root, "tv_red_dot")).getText().toString());
    }

    /**
     * Waits until a float button exists with its red label shown, then also requires the red label
     * view itself to be on screen.
     */
    private FloatBarLabelView awaitLabel() {
        h.await("red label on the float button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SDKApi.floatBar != null && SDKApi.floatBar.floatBarLabel.isRedLabelShown();
            }
        });
        FloatBarLabelView label = SDKApi.floatBar.floatBarLabel;
        assertTrue(label.redLabel.isShown());
        return label;
    }



    /**
     * Measures and lays the list out at 1080 by 1920 so its rows are bound and
     * findViewHolderForAdapterPosition can return them.
     */
    private RecyclerView awaitEntries(View root) {
        RecyclerView list = (RecyclerView) FloatButtonTaps.awaitShown(h, root, "rv_sdk_entrance");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The entry's badge: its number, "dot", or "" for none. */
    private static String badges(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // depends on the layout done in awaitEntries.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        TextView number = (TextView) HostHarness.visibleView(item, "iv_red_dot_num");
        if (number != null) {
            return number.getText().toString();
        }
        // A visible number wins over a dot, and neither being visible yields "".
        return HostHarness.visibleView(item, "iv_red_dot_normal") != null ? "dot" : "";
    }

    /**
     * Builds a poll condition on how many commands with that cmd the backend has recorded.
     */
    private Callable<Boolean> countAtLeast(final int cmd, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.server.commands(cmd).size() >= count;
            }
        };
    }

    /**
     * The actobj carries the type as actid, and the title names the type.
     */
    private static JSONObject entry(int type, int count) throws Exception {
        return new JSONObject().put("title", "入口" + type).put("count", count)
                .put("actobj", new JSONObject().put("actid", type));
    }
}
