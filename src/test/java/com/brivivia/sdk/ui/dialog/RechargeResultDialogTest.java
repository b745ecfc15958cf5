/*
 * Runs whole payments through PaySteps: open the cashier, choose a method, tap pay, and wait for
 * the order screens to close. It then checks RechargeResultDialog and the event the game hears.
 * The three tests cover a server that reports the order paid, a server that keeps it unpaid
 * despite a success broadcast, and a result query that cannot reach the server until it is
 * retried. tearDown stops p, so every test must assign it first.
 */
package com.brivivia.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brivivia.sdk.common.pay.PaySteps;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The result of a payment, asked of the server (202) before the game hears it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeResultDialogTest {

    /**
     * Created per test by PaySteps.loggedIn; it holds the harness h along with the payment
     * helpers.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void orderPaidByTheTestReachesTheGameWithItsId() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");
        p.choose(cashier, "alipay");
        p.h.click(cashier, "ppx_btn_qrcode_pay");
        PayOrderActivity order = p.await(PayOrderActivity.class);
        ScanQRCodeActivity qr = p.await(ScanQRCodeActivity.class);

        // The player scans the code and pays; the billing side marks the order paid.
        p.h.server.markPaid(p.lastOrderId());
        // Once the order is paid, both the QR screen and the order screen close before the result
        // dialog appears.
        p.awaitClosed(qr);
        p.awaitClosed(order);
        RechargeResultDialog result = p.awaitDialog(RechargeResultDialog.class);
        p.awaitEvent("paySuccess", 0);
        // The order id the game hears is the one the server issued for this payment.
        assertEquals(p.lastOrderId(), PaySteps.paidOrderIdHeard());
        assertTrue(HostHarness.texts(result.getWindow().getDecorView()).contains("支付成功"));
        // The latest command 202 carries this order id, showing that the result was asked for this
        // order.
        assertEquals(p.lastOrderId(), p.h.server.commands(202).get(p.h.server.commands(202).size() - 1)
                .optString("orderid"));

        HostHarness.visibleView(result.getWindow().getDecorView(), "ppx_iv_close").performClick();
        assertFalse(result.isShowing());
        // Closing the result dialog also finishes the cashier, and no payFailed event was sent.
        assertTrue(cashier.isFinishing());
        assertEquals(0, p.h.count("payFailed"));
    }

    @Test
    public void orderThatTheServerHasUnpaidTellsTheGameItFailed() {
        p = PaySteps.loggedIn("payer01");
        // Both packages are installed before the cashier opens.
        p.installApp("com.tencent.mm", 1);
        p.installApp("standin.wxpay.plugin", 1);
        p.h.server.payTypeAnswer = 20;
        PayActivity cashier = p.openCashier(800, "game-order-2");
        p.choose(cashier, "wechat");
        p.h.click(cashier, "ppx_btn_pay_now_2");
        PayOrderActivity order = p.await(PayOrderActivity.class);
        // The broadcast is held back until the order command 201 has reached the server;
        // pass(1500) then lets more time run.
        p.until("the order", () -> !p.h.server.commands(201).isEmpty());
        p.pass(1500);

        // The WeChat plug-in app reports success, but the order stays unpaid at the server.
        p.h.app.sendBroadcast(new Intent("pay.weixin.plugin.payresult").putExtra("resultCode", 0));
        p.awaitClosed(order);
        RechargeResultDialog result = p.awaitDialog(RechargeResultDialog.class);
        p.awaitEvent("payFailed", 0);
        // The payFailed event carries the server's unpaid message, and the dialog shows the same
        // text.
        assertEquals("订单未支付", p.h.lastEvent("payFailed"));
        assertEquals(0, p.h.count("paySuccess"));
        assertTrue(HostHarness.texts(result.getWindow().getDecorView()).contains("订单未支付"));
        // A failed result offers the contact-service button.
        assertNotNull(HostHarness.visibleView(result.getWindow().getDecorView(), "ppx_btn_contact_service"));
    }

    @Test
    public void resultThatCannotBeAskedWaitsForTheRetry() throws Exception {
        p = PaySteps.loggedIn("payer01");
        // The coin balance is raised so that paying by coin can go ahead.
        p.h.server.users.get("payer01").put("coin", 20.0);
        PayActivity cashier = p.openCashier(600, "game-order-3");
        p.choose(cashier, "coinpay");
        p.h.click(cashier, "ppx_btn_pay_now");
        PayOrderActivity order = p.await(PayOrderActivity.class);
        // Coin payments create their order with command 203.
        p.until("the coin order", () -> !p.h.server.commands(203).isEmpty());

        // The network drops before the result is asked.
        String host = ApiConfig.unionHost;
        // Points the union host at port 1 on loopback, so the result query cannot connect.
        ApiConfig.unionHost = "127.0.0.1:1";
        p.awaitClosed(order);
        RechargeResultDialog result = p.awaitDialog(RechargeResultDialog.class);
        p.until("the network error", () -> HostHarness.texts(result.getWindow().getDecorView()).contains("网络异常，点击重试"));
        // Neither event is sent while the result is unknown; the dialog waits for a retry instead.
        assertEquals(0, p.h.count("paySuccess") + p.h.count("payFailed"));
        assertTrue(p.h.server.commands(202).isEmpty());

        // The host is restored before the retry, so the query sent by tapping tv_tips reaches the
        // server.
        ApiConfig.unionHost = host;
        View tips = HostHarness.visibleView(result.getWindow().getDecorView(), "tv_tips");
        tips.performClick();
        p.awaitEvent("paySuccess", 0);
        assertEquals(p.lastOrderId(), PaySteps.paidOrderIdHeard());
    }
}
