/*
 * Exercises the sub-account screen reached through the user centre's 小号管理 entry, for a player
 * whose account has a second sub-account named "second". Switching taps that account's row and
 * waits for a second 121 command and for the screen to finish. Where the game has set a
 * state-change callback, the switch is reported to it with the new account's userid and token.
 * Where no callback is set, the host restarts the game instead. Other tests cover adding a
 * sub-account by name and the sell and recycle lists, whose go buttons only show a toast.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
 * Sub-accounts from inside the game (user centre, 小号管理): switching to another one (the
 * game hears onSwitchAccount with it, or the host restarts the game when it gave no callback),
 * adding one by name, the trade entries (sell, recycle).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSubAccountActivityTest {

    private HostHarness h;
    /**
     * The server's record for the second sub-account; its altid, userid and token are what a
     * switch must pass on.
     */
    private JSONObject second;
    /**
     * What the game's callback heard, in order; it stays empty whenever no callback is set.
     */
    private final List<String> game = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // Adds a 小号管理 entry with actid 86 to the user centre's services list, which is how
        // openManagement reaches the screen.
        h.server.list("", "services_list").add(BackendServer.item("title", "小号管理",
                "actobj", BackendServer.item("actid", 86)));
        // register returns the new user record, and alt adds to it the sub-account named "second".
        second = h.server.alt(h.server.register("player41", "secret41", ""), "second");
        h.loginExisting("player41", "secret41");
    }

    @After
    public void tearDown() {
        // The callback is held statically, so clearing it keeps one test's callback from reaching
        // the next test.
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

        // Index 1 is the switch's own 121 command; switchToSecond waits for two, and the first one
        // comes before the switch.
        assertEquals(second.getString("altid"), h.server.commands(121).get(1).optString("altid"));
        assertEquals(1, game.size());
        // Exactly one event is heard: the second account's userid and token, with no logout.
        assertEquals(second.getString("userid") + " " + second.getString("token"), game.get(0));
        assertEquals(second.getString("altid"), UserSession.getSubAccount().getName());
        // The switch does not report a further login success.
        assertEquals(1, h.count("loginSuccess"));
    }

    @Test
    public void withoutTheGamesCallbackTheHostRestartsTheGame() throws Exception {
        switchToSecond();

        // Without a callback the host restarts the game, and nothing reaches the game list.
        h.await("the restart", () -> h.heard("restartApp"));
        assertTrue(game.isEmpty());
    }

    @Test
    public void aSubAccountIsAddedByName() {
        SdkSubAccountActivity screen = openManagement();
        RecyclerView list = HostHarness.find(screen.accountView, RecyclerView.class);
        // Each row shows the sub-account's number and name, and player41 is marked as the one in
        // use.
        assertEquals("[小号1 | player41 | 当前使用, 小号2 | second]", Screens.rows(list).toString());

        h.click(screen, "ppx_view_add_sub_account");
        Dialog add = h.awaitDialog();
        // Confirming with an empty name is refused on the device, and no 122 command is sent.
        h.clickText(add, "确定");
        assertEquals("请输入小号名称", HostHarness.lastToast());
        assertTrue(h.server.commands(122).isEmpty());

        ((EditText) HostHarness.visibleView(add.getWindow().getDecorView(), "ppx_et_query")).setText("三号");
        h.clickText(add, "确定");
        h.await("added", () -> Screens.rows(list).size() == 3);
        assertEquals("添加小号成功", HostHarness.lastToast());
        assertEquals("三号", h.server.commands(122).get(0).optString("nickname"));
        assertEquals("小号3 | 三号", Screens.rows(list).get(2));
        assertEquals(3, UserSession.getUserInfo().getSubAccountInfos().size());
        // The add dialog closes once the sub-account has been added.
        assertNull(HostHarness.shownDialog());
    }

    @Test
    public void sellingAndRecyclingLeadToTheBoxApp() throws Exception {
        // A third sub-account, so the sell row has one more name to reveal when expanded.
        h.server.alt(h.server.users.get("player41"), "三号");
        SdkSubAccountActivity screen = openManagement();

        // Selling and recycling are done in the box app, which this phone lacks.
        h.click(screen, "tv_sell_sub_account");
        SdkSellSubAccountActivity sell = h.awaitActivity(SdkSellSubAccountActivity.class);
        RecyclerView sold = HostHarness.find(sell.getWindow().getDecorView(), RecyclerView.class);
        h.await("game listed", () -> Screens.rows(sold).size() == 1);
        assertEquals("游戏 | 前往出售 | player41：累计充值0元 | second：累计充值0元 | 查看详情",
                HostHarness.texts(Screens.row(h, sold, 0)));
        HostHarness.visibleView(Screens.row(h, sold, 0), "ll_look_more").performClick();
        // ll_look_more expands the row so that the third sub-account, 三号, shows after second.
        assertTrue(HostHarness.texts(Screens.row(h, sold, 0)).endsWith("second：累计充值0元 | 三号：累计充值0元"));
        HostHarness.visibleView(Screens.row(h, sold, 0), "bt_go").performClick();
        // The go button only shows a toast here and opens nothing.
        assertEquals("功能暂未开放", HostHarness.lastToast());
        sell.finish();

        h.click(screen, "tv_recycle_sub_account");
        SdkRecycleSubAccountActivity recycle = h.awaitActivity(SdkRecycleSubAccountActivity.class);
        RecyclerView recycled = HostHarness.find(recycle.getWindow().getDecorView(), RecyclerView.class);
        h.await("game listed", () -> Screens.rows(recycled).size() == 1);
        assertTrue(HostHarness.texts(Screens.row(h, recycled, 0)).startsWith("游戏 | 前往回收 | "));
        // Each list was loaded with exactly one request: 816 for selling and 817 for recycling.
        assertEquals(1, h.server.commands(816).size());
        assertEquals(1, h.server.commands(817).size());
    }

    /** The user centre's 小号管理 entry. */
    private SdkSubAccountActivity openManagement() {
        h.openUserCenter();
        h.clickText(h.awaitDialog("小号管理"), "小号管理");
        return h.awaitActivity(SdkSubAccountActivity.class);
    }

    private void switchToSecond() {
        Dialog center = h.openUserCenter();
        h.clickText(h.awaitDialog("小号管理"), "小号管理");
        SdkSubAccountActivity screen = h.awaitActivity(SdkSubAccountActivity.class);
        // Row 1 is the sub-account "second"; the switch counts as done once the second 121 command
        // arrives and the screen is finishing.
        h.listRow(screen.accountView, 1).performClick();
        h.await("the switch", () -> h.server.commands(121).size() == 2 && screen.isFinishing());
        // The user centre dialog closes along with the screen.
        assertFalse(center.isShowing());
    }
}
