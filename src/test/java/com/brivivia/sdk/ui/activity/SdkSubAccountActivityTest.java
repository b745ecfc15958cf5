package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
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

/**
 * J44 adding a sub-account and J45 sub-account management (the jump router's 小号管理: switch,
 * sell, recycle).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkSubAccountActivityTest {

    private HostHarness h;
    private SdkSubAccountActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
        JumpInfo jump = new JumpInfo();
        jump.setType(86);
        SdkNavigator.handleJump(jump);
        screen = h.awaitActivity(SdkSubAccountActivity.class);
        list = HostHarness.find(screen.accountView, RecyclerView.class);
    }

    @After
    public void tearDown() {
        AbsSdkPlugin.setStateChangeCallback(null);
        Screens.close(h);
        h.stop();
    }

    @Test
    public void aSubAccountIsAddedByName() {
        assertEquals("[小号1 | player01 | 当前使用]", Screens.rows(list).toString());

        h.click(screen, "ppx_view_add_sub_account");
        Dialog add = h.awaitDialog();
        h.clickText(add, "确定");
        assertEquals("请输入小号名称", Screens.toast());
        assertTrue(h.server.commands(122).isEmpty());

        add("二号");
        assertEquals("添加小号成功", Screens.toast());
        assertEquals("二号", h.server.commands(122).get(0).optString("nickname"));
        assertEquals("[小号1 | player01 | 当前使用, 小号2 | 二号]", Screens.rows(list).toString());
        assertNull(HostHarness.shownDialog());
    }

    @Test
    public void theGameSwitchesToAnotherSubAccountAndTradeLeadsToTheApp() throws Exception {
        final List<String> switched = new ArrayList<>();
        AbsSdkPlugin.setStateChangeCallback(new AbsSdkPlugin.StateChangeCallback() {
            @Override
            public void onSwitchAccount(String userId, String token) {
                switched.add(userId + " " + token);
            }

            @Override
            public void onLogout() {
            }
        });
        add("二号");
        add("三号");

        // Selling and recycling are done in the box app, which this phone lacks.
        h.click(screen, "tv_sell_sub_account");
        SdkSellSubAccountActivity sell = h.awaitActivity(SdkSellSubAccountActivity.class);
        RecyclerView sold = HostHarness.find(sell.getWindow().getDecorView(), RecyclerView.class);
        h.await("game listed", () -> Screens.rows(sold).size() == 1);
        assertEquals("游戏 | 前往出售 | player01：累计充值0元 | 二号：累计充值0元 | 查看详情",
                HostHarness.texts(Screens.row(h, sold, 0)));
        HostHarness.visibleView(Screens.row(h, sold, 0), "ll_look_more").performClick();
        assertTrue(HostHarness.texts(Screens.row(h, sold, 0)).contains("三号：累计充值0元"));
        HostHarness.visibleView(Screens.row(h, sold, 0), "bt_go").performClick();
        assertEquals("功能暂未开放", Screens.toast());
        sell.finish();
        h.click(screen, "tv_recycle_sub_account");
        SdkRecycleSubAccountActivity recycle = h.awaitActivity(SdkRecycleSubAccountActivity.class);
        RecyclerView recycled = HostHarness.find(recycle.getWindow().getDecorView(), RecyclerView.class);
        h.await("game listed", () -> Screens.rows(recycled).size() == 1);
        assertTrue(HostHarness.texts(Screens.row(h, recycled, 0)).startsWith("游戏 | 前往回收 | "));
        recycle.finish();
        h.idle();

        // The player switches the game to 二号.
        Screens.row(h, list, 1).performClick();
        h.await("switched", () -> !switched.isEmpty());
        JSONObject second = h.server.users.get("player01").getJSONArray("altlist").getJSONObject(1);
        assertEquals(second.getString("altid"), h.server.commands(121).get(h.server.commands(121).size() - 1).optString("altid"));
        assertEquals(second.getString("userid") + " " + second.getString("token"), switched.get(0));
        assertTrue(screen.isFinishing());
    }

    /** The player adds a sub-account with that name through the add dialog. */
    private void add(String name) {
        int before = Screens.rows(list).size();
        h.click(screen, "ppx_view_add_sub_account");
        Dialog add = h.awaitDialog();
        ((EditText) HostHarness.visibleView(add.getWindow().getDecorView(), "ppx_et_query")).setText(name);
        h.clickText(add, "确定");
        h.await("added " + name, () -> Screens.rows(list).size() == before + 1);
    }
}
