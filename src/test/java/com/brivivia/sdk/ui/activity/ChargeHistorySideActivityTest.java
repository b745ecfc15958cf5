/*
 * Drives a logged-in player from the cashier's coin option into the coin recharge page. There it
 * makes a 10 and a 50 recharge by Alipay and has the harness server mark only the first one paid.
 * It then opens the history from the recharge page's title bar and checks three things: the page
 * the history asked for, that the newest record comes first, and each record's paid state and
 * order id once expanded.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.pay.PaySteps;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recharge history, opened from the recharge page's title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeHistorySideActivityTest {

    /**
     * The test assigns this and tearDown stops it after every run.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void historyListsTheRechargesNewestFirst() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");
        p.choose(cashier, "coinpay");
        p.h.click(cashier, "ppx_btn_pay_now");
        p.h.clickText(p.h.awaitDialog(), "充值金币");
        ChargeSideActivity charge = p.await(ChargeSideActivity.class);
        // Two recharges by Alipay; the billing side settles the first one later.
        p.h.click(charge, "ppx_layout_10");
        p.h.click(charge, "ppx_btn_pay");
        p.awaitClosed(p.await(PayOrderActivity.class));
        // Each order id is read right after its order screen closes, before the next recharge
        // makes another order the last one.
        String first = p.lastOrderId();
        p.h.click(charge, "ppx_layout_50");
        p.h.click(charge, "ppx_btn_pay");
        p.awaitClosed(p.await(PayOrderActivity.class));
        String second = p.lastOrderId();
        // The first order is marked paid only after both orders exist, so the history must show
        // one paid and one unpaid record.
        p.h.server.markPaid(first);

        p.h.click(charge, "iv_title_charge_history");
        ChargeHistorySideActivity history = p.await(ChargeHistorySideActivity.class);
        final RecyclerView list = HostHarness.find(history.getWindow().getDecorView(), RecyclerView.class);
        // The list fills in later, so this polls; 3 is the item count waited for after the two
        // recharges.
        p.until("records listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(1, p.h.server.commands(207).get(0).optInt("page"));
        // Robolectric does not lay out views on its own, so the list is measured and laid out at
        // 1080 by 1920 to create holders for positions 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        View older = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(HostHarness.texts(newest).contains("50"));
        assertTrue(HostHarness.texts(older).contains("10"));

        // Tapping an item's info area expands it; its texts are read again from the same item view
        // afterwards.
        HostHarness.visibleView(older, "ppx_layout_info").performClick();
        String details = HostHarness.texts(older);
        assertTrue(details, details.contains("已支付 | 订单号：" + first));
        HostHarness.visibleView(newest, "ppx_layout_info").performClick();
        details = HostHarness.texts(newest);
        // The newest record is the second recharge, which was never marked paid.
        assertTrue(details, details.contains("未支付 | 订单号：" + second));
    }
}
