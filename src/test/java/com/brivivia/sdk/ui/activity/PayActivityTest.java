/*
 * Drives the cashier through PaySteps, which wraps a HostHarness (p.h) and has a logged-in or a
 * just-started game pay for a game order. The tests check the texts the cashier shows, the
 * commands it sends (301 with the order, 302 and 206 for coupons, 201 for the order that is
 * placed), the payCancel event and the real-name gate that comes before the first cashier. Amounts
 * are passed in hundredths and shown in yuan.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.pay.PaySteps;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.data.remote.task.RuleUpdateTimeTask;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cashier that the plug-in's pay opens after login, with the real-name gate before it
 * asked only once (the gates have their own tests); choosing a coupon for the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /**
     * Each test creates this, because some tests need a logged-in game and one needs a game that
     * is only started.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        // Each test must set p before it ends, or stopping it here fails.
        p.stop();
    }

    @Test
    public void cashierShowsEachOrderAndClosingTellsTheGameCancel() {
        p = PaySteps.loggedIn("payer01");

        // Amounts are given in hundredths: 600 shows as "6元" and 1250 as "12.5元".
        PayActivity cashier = p.openCashier(600, "game-order-1");
        String shown = HostHarness.texts(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("payer01 | 6元"));
        // Command 301 carries the amount as given, without converting it.
        JSONObject info = p.h.server.commands(301).get(0);
        assertEquals("600", info.optString("money"));
        assertEquals("payer01", info.optString("username"));

        p.h.click(cashier, "ppx_btn_close");
        // Closing asks for confirmation, and leaving is what sends payCancel.
        p.h.clickText(p.h.awaitDialog(), "确认离开");
        // The second argument counts from 0, so this waits for the first payCancel.
        p.awaitEvent("payCancel", 0);
        assertTrue(cashier.isFinishing());

        cashier = p.openCashier(1250, "game-order-2");
        shown = HostHarness.texts(cashier.getWindow().getDecorView());
        assertTrue(shown, shown.contains("12.5元"));
        assertEquals("1250", p.h.server.commands(301).get(1).optString("money"));
    }

    @Test
    public void continuingToPayKeepsTheCashierAndTellsTheGameNothing() {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        p.h.click(cashier, "ppx_btn_close");
        p.h.clickText(p.h.awaitDialog(), "继续充值");
        // Lets 100 time units pass, so that a late payCancel or a late close would show in the
        // checks below.
        p.pass(100);
        assertFalse(p.h.heard("payCancel"));
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void payWithoutAMethodIsRefused() {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        p.choose(cashier, "alipay");
        // Clicking the chosen method's row again leaves no method selected, as the toast that
        // follows shows.
        p.h.click(cashier, "ppx_layout_alipay");
        p.h.click(cashier, "ppx_btn_pay_now_2");
        assertEquals("请选择支付方式", HostHarness.lastToast());
        // The refusal is local, so neither 201 nor 203 reaches the server.
        assertTrue(p.h.server.commands(201).isEmpty());
        assertTrue(p.h.server.commands(203).isEmpty());
    }

    @Test
    public void couponChosenLowersThePriceAndGoesWithTheOrder() throws Exception {
        p = PaySteps.loggedIn("payer01");
        // The player took coupon R2 (2 yuan off from 20) in the coupon centre.
        new RuleUpdateTimeTask().requestRuleUpdateTime("1", "R2");
        // 3000 is 30 yuan, which is above the 20-yuan threshold of coupon R2, so one coupon is
        // usable.
        PayActivity cashier = p.openCashier(3000, "game-order-1");
        assertTrue(HostHarness.texts(cashier.getWindow().getDecorView()).contains("有 1 张可用代金券"));

        p.h.click(cashier, "ppx_tv_coupon_choose_tips");
        CouponChooseActivity choose = p.await(CouponChooseActivity.class);
        // The list has two rows. Position 1 is the one clicked below.
        p.until("coupons listed", () -> {
            RecyclerView shown = HostHarness.find(choose.getWindow().getDecorView(), RecyclerView.class);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = HostHarness.find(choose.getWindow().getDecorView(), RecyclerView.class);
        assertEquals("3000", p.h.server.commands(302).get(0).optString("money"));
        // The list is measured and laid out by hand, because RecyclerView creates no view holders
        // until it has been laid out, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        p.awaitClosed(choose);
        // 3000 minus the 200 off is 2800, which is shown as "28元".
        p.until("the price with the coupon", () -> HostHarness.texts(cashier.getWindow().getDecorView())
                .contains("满20减2代金券 | 支付宝 | 28元"));
        // The latest 206 request holds the coupon code that the cashier applied.
        JSONObject discount = p.h.server.commands(206).get(p.h.server.commands(206).size() - 1);
        assertTrue(discount.optString("coupon").startsWith("CP"));

        p.choose(cashier, "alipay");
        p.h.click(cashier, "ppx_btn_pay_now_2");
        p.awaitClosed(p.await(PayOrderActivity.class));
        // The placed order carries the same coupon code.
        assertEquals(discount.optString("coupon"), p.h.server.commands(201).get(0).optString("coupon"));
    }

    @Test
    public void realNameGateAsksBeforeTheCashierOnce() throws Exception {
        // The game is only started, so idconf can be changed before the login reads it.
        p = PaySteps.started();
        // pay_realname 1 turns the gate on, and its tip appears on the identity page.
        p.h.server.idconf.put("pay_realname", 1).put("pay_realname_tip", "充值前请实名认证");
        p.login("payer01");

        p.pay(600, "game-order-1");
        IdentityCollectActivity identity = p.await(IdentityCollectActivity.class);
        assertTrue(HostHarness.texts(identity.getWindow().getDecorView()).contains("充值前请实名认证"));
        p.h.type(identity, "ppx_et_username", "张三");
        p.h.type(identity, "ppx_et_card", "110101199001011237");
        p.h.click(identity, "ppx_btn_submit");
        // After the identity is submitted, the cashier opens for the same order.
        PayActivity cashier = p.await(PayActivity.class);
        assertEquals("110101199001011237", p.h.server.commands(113).get(0).optString("idcard"));

        p.h.click(cashier, "ppx_btn_close");
        p.h.clickText(p.h.awaitDialog(), "确认离开");
        p.pay(800, "game-order-2");
        cashier = p.await(PayActivity.class);
        // The second payment opens no identity page, so the gate asks only once.
        assertNull(p.h.openActivity(IdentityCollectActivity.class));
        assertTrue(HostHarness.texts(cashier.getWindow().getDecorView()).contains("8元"));
    }
}
