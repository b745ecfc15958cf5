/*
 * Tests the user centre against data put on the server before login. Each test fills config and
 * lists, logs in, opens the centre with FloatButtonTaps, waits for the asynchronous fields to
 * fill, then checks the views and taps them. tapAndAwait asserts that a tap opens a new screen of
 * the given class. awaitText and list poll until data has arrived, and tapItem lays out a
 * RecyclerView so its rows exist before a click. jump and entry build the JSON shapes the server
 * lists hold.
 */
package com.brivivia.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.helper.FloatButtonTaps;
import com.brivivia.sdk.ui.activity.ChargeSideActivity;
import com.brivivia.sdk.ui.activity.ChargeTicketSideActivity;
import com.brivivia.sdk.ui.activity.ModuleGuideActivity;
import com.brivivia.sdk.ui.activity.PersonalMsgActivity;
import com.brivivia.sdk.ui.activity.PersonalSettingActivity;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.activity.SdkVipServiceActivity;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The user centre that the float button opens: the account, balances, message ticker,
 * entries, banner and VIP strip, and where each tap leads.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterDialogTest {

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
    public void userCentreShowsTheAccountAndEachTapReachesItsScreen() throws Exception {
        // Sets the welfare rule text, the VIP nickname, and a banner image on the local server
        // whose target is jump(19).
        h.server.sdkConfig.put("welfare_tips", "福利币可抵扣充值")
                .put("vip_service_conf", new JSONObject().put("service_nickname", "小美"))
                .put("recommend_act_imageurl", "http://" + h.server.host() + "/banner.png")
                .put("recommend_act_actobj", jump(19));
        // Two services entries give rv_sdk_entrance two items; the first one's count is 3.
        h.server.list("", "services_list").add(entry("礼包", jump(19)).put("count", 3));
        h.server.list("", "services_list").add(entry("客服", jump(51)));
        // The welfare entry's act_title later arrives as key_btn_text on ModuleGuideActivity.
        h.server.list("", "welfare_list").add(entry("返利", jump(15)).put("desc", "充值返利").put("act_title", "去申请"));
        h.loginNewAccount("player01", "secret01");
        // Balances are set after login and shown with two decimals: 12.5 becomes "12.50" and 3
        // becomes "3.00".
        h.server.users.get("player01").put("coin", 12.5).put("welfare_coin", 3);
        // With this message added, the ticker first shows it as the newest, then moves to the
        // registration welcome message.
        h.server.message("player01", "公告", "第二条消息");

        final UserCenterDialog centre = FloatButtonTaps.openUserCentre(h);
        final View root = centre.getWindow().getDecorView();
        // Balances arrive asynchronously, so the first check waits; the later fields are read
        // directly once it passes.
        awaitText(root, "tv_go_coin_count", "12.50");
        assertEquals("3.00", text(root, "tv_welfare_coin_count"));
        assertEquals("player01", text(root, "ppx_tv_nickname"));
        assertEquals("账号：player01", text(root, "ppx_tv_account"));
        // The nickname in the VIP strip comes from vip_service_conf.
        awaitText(root, "tv_kefu_tips", "Hi，我是小美，您的专属VIP客服");
        assertNotNull(HostHarness.visibleView(root, "ppx_iv_banner"));
        assertEquals(2, list(root, "rv_sdk_entrance").getAdapter().getItemCount());
        assertEquals(1, list(root, "rv_app_entrance").getAdapter().getItemCount());
        // The ticker starts at the newest message and turns to the next one.
        awaitText(root, "tv_marquee_msg", "第二条消息");
        awaitText(root, "tv_marquee_msg", "欢迎注册player01");

        tapAndAwait(root, "rl_setting", PersonalSettingActivity.class);
        tapAndAwait(root, "rl_notification", PersonalMsgActivity.class);
        tapAndAwait(root, "rl_go_coin", ChargeSideActivity.class);
        tapAndAwait(root, "rl_kefu_root", SdkVipServiceActivity.class);
        // The banner's jump(19) opens the gift list.
        tapAndAwait(root, "ppx_iv_banner", SdkGiftListActivity.class);
        // The message row passes the current message to PersonalMsgActivity as a MineMsgInfo
        // parcelable.
        Activity messages = tapAndAwait(root, "ll_mine_msg", PersonalMsgActivity.class);
        assertTrue(messages.getIntent().getParcelableExtra("msginfo") instanceof MineMsgInfo);
        // Item 1 is the second services entry, jump(51), which opens the service centre.
        tapItem(list(root, "rv_sdk_entrance"), 1);
        h.awaitActivity(SdkServiceCenterActivity.class);
        tapItem(list(root, "rv_app_entrance"), 0);
        assertEquals("去申请", h.awaitActivity(ModuleGuideActivity.class).getIntent().getStringExtra("key_btn_text"));
        HostHarness.visibleView(root, "rl_welfare_coin").performClick();
        h.idle();
        // The welfare coin row opens a text dialog showing welfare_tips.
        assertTrue(HostHarness.texts(h.awaitDialog().getWindow().getDecorView()).contains("福利币可抵扣充值"));
    }

    @Test
    public void sectionsWithoutDataStayHiddenAndTheWelfareRuleNeedsItsText() throws Exception {
        h.server.sdkConfig.put("special_shield_gamebox", 1);
        h.server.list("", "welfare_list").add(entry("返利", jump(15)));
        h.loginNewAccount("player01", "secret01");
        // Messages are cleared after login, so the ticker section has nothing to show.
        h.server.list("player01", "messages").clear();

        UserCenterDialog centre = FloatButtonTaps.openUserCentre(h);
        View root = centre.getWindow().getDecorView();
        // Waits for commands 129 and 504 and then settles, so the empty answers are applied before
        // the sections are checked as hidden.
        h.awaitCommand(129);
        h.awaitCommand(504);
        h.settle(500);
        for (String section : new String[]{"ll_mine_msg", "rl_kefu_root", "ppx_layout_banner",
                "ll_sdk_entrance", "rl_app_fuli_title", "rv_app_entrance"}) {
            assertNull(section + " shown", HostHarness.visibleView(root, section));
        }
        // With no welfare_tips set, the tap opens no dialog and the centre is still the dialog
        // shown.
        HostHarness.visibleView(root, "rl_welfare_coin").performClick();
        h.idle();
        assertTrue(HostHarness.shownDialog() instanceof UserCenterDialog);
    }

    @Test
    public void agentsGetTheCoinAreaWithTicketsWhoseRowOpensTheTicketPage() throws Exception {
        h.loginNewAccount("player01", "secret01");
        // The agent flag and a ticket balance of 8 are set after login, so the session has to be
        // refreshed to see them.
        h.server.users.get("player01").put("agents", 1).put("dianquan", 8);
        // The layout is chosen from the session when the centre opens, so a refreshed one opens it.
        FloatButtonTaps.openUserCentre(h).dismiss();
        // Waits for command 117 and then for the session to report agent status, before reopening
        // the centre.
        h.awaitCommand(117);
        h.await("agent session", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.brivivia.sdk.common.user.UserSession.getIsAgents() == 1;
            }
        });

        View root = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        // The agent layout hides the ordinary coin area; the ticket balance 8 is shown as "8.00".
        assertNull(HostHarness.visibleView(root, "ll_all_coin"));
        assertEquals("8.00", text(root, "tv_ticket_count_new"));
        tapAndAwait(root, "rl_ticket_new", ChargeTicketSideActivity.class);
        tapAndAwait(root, "rl_go_coin_new", ChargeSideActivity.class);
    }


    /**
     * Snapshots h.opened before the tap and requires it to grow afterwards, so an earlier screen
     * of the same class cannot satisfy the check. It also requires the new screen not to be
     * finishing.
     */
    private Activity tapAndAwait(View root, String idName, Class<? extends Activity> screen) {
        int before = h.opened.size();
        View view = HostHarness.visibleView(root, idName);
        assertNotNull(idName + " not shown", view);
        view.performClick();
        h.idle();
        Activity opened = h.awaitActivity(screen);
        assertTrue(idName + " opened no new screen", h.opened.size() > before);
        assertFalse(opened.isFinishing());
        return opened;
    }

    /**
     * Keeps polling while the view is hidden or its texts lack the wanted text, so it can wait
     * through several ticker turns.
     */
    private void awaitText(final View root, final String idName, final String text) {
        h.await(idName + " shows " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = HostHarness.visibleView(root, idName);
                return view != null && HostHarness.texts(view).contains(text);
            }
        });
    }

    /**
     * Does not wait; it fails with a NullPointerException if the view is not visible.
     */
    private static String text(View root, String idName) {
        return ((TextView) HostHarness.visibleView(root, idName)).getText().toString();
    }

    /**
     * Waits until the list is visible and its adapter has at least one item, then looks the list
     * up again to return it.
     */
    private RecyclerView list(final View root, final String idName) {
        h.await(idName + " filled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) HostHarness.visibleView(root, idName);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return (RecyclerView) HostHarness.visibleView(root, idName);
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at exactly 1080 by 1920 first. Otherwise findViewHolderForAdapterPosition returns null, as
     * it also does for a position outside the laid-out area.
     */
    private void tapItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        h.idle();
    }

    /**
     * The actobj JSON that the centre's entries and banner are given, holding only actid.
     */
    static JSONObject jump(int type) throws Exception {
        return new JSONObject().put("actid", type);
    }

    /**
     * One list item with its title and actobj; callers add fields such as count, desc and
     * act_title.
     */
    static JSONObject entry(String title, JSONObject jump) throws Exception {
        return new JSONObject().put("title", title).put("actobj", jump);
    }
}
