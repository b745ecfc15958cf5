/*
 * Covers the rebate flow that jump type 15 opens: the intro page, then a list of the day's top-ups
 * with a guide list beside it, the apply form, the history and a record's detail. Every test
 * starts with a logged-in player and twelve paid orders seeded into the harness's server.
 * openRebates waits until the list's first page has the number of rows the caller expects.
 * Applying for a top-up sends a 704 command, and the server then drops that top-up from later 702
 * list loads. The history shows the server's rebate records, and a rejected record can be edited
 * and sent again from its detail.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.ui.fragment.RebateListFragment;
import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * Rebates, from the jump router's intro page to the rebate list and its guide, an
 * application, the history and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkRebateMainActivityTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
        // Twelve top-ups paid today.
        for (int i = 1; i <= 12; i++) {
            // Order SOi has money 600 × i, so SO1 holds 600 and SO12 holds 7200; the screens show
            // these amounts divided by 100 (7200 shows as 72元).
            h.server.orders.put("SO" + i, BackendServer.item("orderid", "SO" + i, "username", "player01",
                    "money", 600 * i, "state", 1, "time", BackendServer.now(), "servername", "Server One",
                    "role", "r1001", "rolename", "Hero"));
        }
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void aRebateIsAppliedForAndShowsInTheHistory() {
        SdkRebateMainActivity main = openRebates(10);
        RebateListFragment rebates = (RebateListFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = HostHarness.find(rebates.getView(), RecyclerView.class);
        // The top row is SO12 (7200, shown as 72元), and the rows run down to SO1 at index 11.
        assertTrue(Screens.rows(list).get(0).startsWith("充值72元"));
        h.await("guide text", () -> "充值后可申请返利".contentEquals(rebates.tipsTitleView.getText()));
        // Scrolling to the end loads the second page, which holds the last two of the twelve
        // top-ups.
        Screens.scrollToEnd(h, list);
        h.await("second page", () -> Screens.rows(list).size() == 12);
        // The second fragment holds the guide's list, which has two entries here.
        RecyclerView faq = HostHarness.find(main.getSupportFragmentManager().getFragments().get(1).getView(), RecyclerView.class);
        h.await("guide listed", () -> Screens.rows(faq).size() == 2);

        // The player applies for the 6-yuan top-up alone, not joined with the day's others.
        HostHarness.visibleView(Screens.row(h, list, 11), "ppx_btn_apply").performClick();
        Dialog join = h.awaitDialog();
        h.clickText(join, "否");
        SdkApplyRebateActivity apply = h.awaitActivity(SdkApplyRebateActivity.class);
        assertEquals("6元", ((android.widget.TextView) HostHarness.visibleView(apply, "ppx_tv_money")).getText().toString());
        h.type(apply, "ppx_et_remark", "谢谢");
        // The count of 702 list requests made so far, so the refresh after submitting can be told
        // apart from the earlier loads.
        int listed = h.server.commands(702).size();
        h.click(apply, "ppx_btn_submit");
        h.await("applied", apply::isFinishing);
        // The sent application carries the chosen order and the role name taken from that order.
        JSONObject sent = h.server.commands(704).get(0);
        assertEquals("SO1", sent.optString("orderid"));
        assertEquals("Hero", sent.optString("rolename"));
        // The refreshed first page has 10 rows; the next page may already have followed it.
        h.await("list refreshed", () -> h.server.commands(702).size() > listed && Screens.rows(list).size() >= 10 && Screens.rows(list).size() < 12);
        Screens.scrollToEnd(h, list);
        // Eleven top-ups remain after the refresh: SO1 is gone, and the last row is SO2 (1200,
        // shown as 12元).
        h.await("applied top-up gone", () -> Screens.rows(list).size() == 11);
        assertTrue(Screens.rows(list).get(10).startsWith("充值12元"));

        // The history lists the application; its detail shows what was sent.
        h.click(main, "iv_title_apply_record");
        SdkRebateHistoryActivity history = h.awaitActivity(SdkRebateHistoryActivity.class);
        RecyclerView records = HostHarness.find(history.getWindow().getDecorView(), RecyclerView.class);
        h.await("history listed", () -> Screens.rows(records).size() == 1);
        Screens.row(h, records, 0).performClick();
        SdkApplyDetailActivity detail = h.awaitActivity(SdkApplyDetailActivity.class);
        String shown = HostHarness.texts(detail.getWindow().getDecorView());
        // The detail shows the order's server and role, the 6元 amount and the remark typed on the
        // form.
        assertTrue(shown, shown.contains("Server One") && shown.contains("Hero") && shown.contains("6元") && shown.contains("谢谢"));
    }

    @Test
    public void joiningTheDaysTopUpsLeavesNoneToApplyFor() {
        SdkRebateMainActivity main = openRebates(10);
        RecyclerView list = HostHarness.find(main.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);

        HostHarness.visibleView(Screens.row(h, list, 0), "ppx_btn_apply").performClick();
        // 合并申请 joins all twelve of the day's top-ups: 600 × (1 + 2 + … + 12) = 600 × 78 = 46800,
        // shown as 468元.
        h.clickText(h.awaitDialog(), "合并申请");
        SdkApplyRebateActivity apply = h.awaitActivity(SdkApplyRebateActivity.class);
        assertEquals("468元", ((android.widget.TextView) HostHarness.visibleView(apply, "ppx_tv_money")).getText().toString());
        h.click(apply, "ppx_btn_submit");
        h.await("applied", apply::isFinishing);

        // The joined application is sent with optype 1, and afterwards no top-up is left to list.
        assertEquals(1, h.server.commands(704).get(0).optInt("optype"));
        // The list shows its empty row.
        h.await("nothing left", () -> Screens.rows(list).isEmpty() && list.getAdapter().getItemViewType(1) == LoadMoreHelper.emptyViewType);
    }

    @Test
    public void anApplicationIsCheckedBeforeItIsSentAndTheServerMayRefuseIt() throws Exception {
        // Only one top-up to apply for, so the application is not offered to be joined.
        for (int i = 2; i <= 12; i++) {
            // Removing SO2 to SO12 leaves one top-up, so tapping apply opens the form directly,
            // with no join dialog.
            h.server.orders.remove("SO" + i);
        }
        // An empty role on the order leaves the form's role field blank, so the first submit fails
        // the role check.
        h.server.orders.get("SO1").put("role", "");
        SdkRebateMainActivity main = openRebates(1);
        RecyclerView list = HostHarness.find(main.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class);
        HostHarness.visibleView(Screens.row(h, list, 0), "ppx_btn_apply").performClick();
        SdkApplyRebateActivity apply = h.awaitActivity(SdkApplyRebateActivity.class);

        h.click(apply, "ppx_btn_submit");
        assertEquals("请填写返利角色ID", HostHarness.lastToast());
        h.type(apply, "ppx_et_role_id", "r1001");
        // A lone space counts as no server name, so the server-name check refuses it.
        h.type(apply, "ppx_et_server", " ");
        h.click(apply, "ppx_btn_submit");
        h.await("server asked for", () -> "请输入游戏区服".equals(HostHarness.lastToast()));
        // Neither refused submit reached the server.
        assertTrue(h.server.commands(704).isEmpty());

        // Applied meanwhile from another device: the server refuses and the form stays.
        h.server.list("player01", "rebaterecords").add(new JSONObject().put("orderid", "SO1"));
        h.type(apply, "ppx_et_server", "Server One");
        h.click(apply, "ppx_btn_submit");
        h.await("refusal shown", () -> "订单不可返利".equals(HostHarness.lastToast()));
        // A server refusal does not finish the form.
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void aRejectedApplicationIsSentAgainFromItsDetail() throws Exception {
        // A rejected record (status 2) with a reason; the history lists it, and its detail shows
        // the reason.
        h.server.list("player01", "rebaterecords").add(BackendServer.item("id", "R1", "username", "player01",
                "appname", "游戏", "orderid", "SO1", "servername", "Server 1", "role", "r1001", "rolename", "Hero",
                "remark", "", "money", 600, "status", 2, "reason", "区服填写有误"));
        SdkRebateMainActivity main = openRebates(10);
        h.click(main, "iv_title_apply_record");
        SdkRebateHistoryActivity history = h.awaitActivity(SdkRebateHistoryActivity.class);
        RecyclerView records = HostHarness.find(history.getWindow().getDecorView(), RecyclerView.class);
        h.await("history listed", () -> Screens.rows(records).size() == 1);
        Screens.row(h, records, 0).performClick();
        SdkApplyDetailActivity detail = h.awaitActivity(SdkApplyDetailActivity.class);
        assertTrue(HostHarness.texts(detail.getWindow().getDecorView()).contains("区服填写有误"));

        // The modify button reopens the form for this record, and only the server name is changed
        // before resending.
        h.click(detail, "ppx_btn_modify");
        SdkApplyRebateActivity apply = h.awaitActivity(SdkApplyRebateActivity.class);
        h.type(apply, "ppx_et_server", "Server One");
        h.click(apply, "ppx_btn_submit");
        h.await("sent again", apply::isFinishing);

        JSONObject sent = h.server.commands(704).get(0);
        // The resend carries the record's id R1, and the server updates that same record: the new
        // server name and status 0.
        assertEquals("R1", sent.optString("id"));
        assertEquals("Server One", h.server.list("player01", "rebaterecords").get(0).optString("servername"));
        assertEquals(0, h.server.list("player01", "rebaterecords").get(0).optInt("status"));
    }

    @Test
    public void aHistoryRowBoundAgainShowsItsOwnRecordsStatus() throws Exception {
        // Two records are added in this order: R2 (status 2, order SO3) and then R0 (status 0,
        // order SO1), which become history rows 0 and 1.
        for (int status : new int[] {2, 0}) {
            h.server.list("player01", "rebaterecords").add(BackendServer.item("id", "R" + status, "username", "player01",
                    "appname", "游戏", "orderid", "SO" + (status + 1), "servername", "Server 1", "role", "r1001",
                    "rolename", "Hero", "remark", "", "money", 600, "status", status, "reason", ""));
        }
        SdkRebateMainActivity main = openRebates(10);
        h.click(main, "iv_title_apply_record");
        SdkRebateHistoryActivity history = h.awaitActivity(SdkRebateHistoryActivity.class);
        RecyclerView records = HostHarness.find(history.getWindow().getDecorView(), RecyclerView.class);
        h.await("history listed", () -> Screens.rows(records).size() == 2);

        // As the list recycles it, one row shows the rejected record, then the pending one.
        RecyclerView.Adapter adapter = ((LoadMoreHelper) records.getAdapter()).getWrappedAdapter();
        // The wrapped adapter is used so that positions 0 and 1 are the two records; one holder is
        // bound to each in turn, as recycling would do.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(records, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        String shown = Screens.texts(holder.itemView);
        // After the second bind the row must show the pending label 已申请 and nothing left over from
        // the rejected record, so each bind has to reset what the previous bind set.
        assertTrue(shown, shown.contains("已申请") && !shown.contains("驳回"));
    }

    /** The jump router's rebate intro, then its 申请返利 button: the rebate list with its first rows. */
    private SdkRebateMainActivity openRebates(int rows) {
        // Jump type 15 is the route to the rebate intro page.
        JumpInfo jump = new JumpInfo();
        jump.setType(15);
        SdkNavigator.handleJump(jump);
        SdkApplyRebateIntroActivity intro = h.awaitActivity(SdkApplyRebateIntroActivity.class);
        h.await("intro text", () -> HostHarness.texts(intro.getWindow().getDecorView()).contains("充值后联系客服申请返利"));
        h.click(intro, "ppx_btn_apply");
        SdkRebateMainActivity main = h.awaitActivity(SdkRebateMainActivity.class);
        // The caller passes the first page's expected row count: 10 when twelve orders exist, 1
        // when only one does.
        h.await("first page", () -> Screens.rows(HostHarness.find(main.getSupportFragmentManager().getFragments().get(0).getView(), RecyclerView.class)).size() == rows);
        return main;
    }
}
