/*
 * Checks the voucher page reached from the cashier's voucher option. An empty custom amount is
 * refused, an Alipay purchase of 10 creates an order that then fails, and a QR purchase of 25 is
 * paid and credited. Throughout, the game hears no pay event.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivivia.sdk.common.pay.PaySteps;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Buying vouchers, reached from the cashier when the vouchers do not cover the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeTicketSideActivityTest {

    /**
     * Built inside the test and stopped by tearDown.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void vouchersBoughtFromTheCashierAreCredited() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");
        p.choose(cashier, "ticketpay");
        p.h.click(cashier, "ppx_btn_pay_now");
        p.h.clickText(p.h.awaitDialog(), "充值点券");
        ChargeTicketSideActivity tickets = p.await(ChargeTicketSideActivity.class);
        TextView balance = (TextView) HostHarness.visibleView(tickets, "ppx_tv_coin");
        assertEquals("0.00", balance.getText().toString());

        // No amount typed is refused.
        p.h.click(tickets, "ppx_layout_custom");
        // Custom is chosen but nothing is typed, and the same toast as the coin page's zero amount
        // comes back.
        p.h.click(tickets, "ppx_btn_pay");
        assertEquals("请输入充值金额", HostHarness.lastToast());

        // Alipay's served SDK cannot pay here.
        p.h.click(tickets, "ppx_layout_10");
        p.h.click(tickets, "ppx_btn_pay");
        // The order screen closes on its own after the attempt, but the order already exists on
        // the server.
        p.awaitClosed(p.await(PayOrderActivity.class));
        JSONObject created = p.h.server.commands(201).get(0);
        // Here the target is 19, where the coin page sends 2; money is again in hundredths, so 10
        // goes out as 1000.
        assertEquals(19, created.optInt("target"));
        assertEquals(1000, created.optInt("money"));
        assertEquals(2, created.optInt("paytype"));
        // The failure only shows a toast; the page stays open for the next try below.
        assertEquals("支付失败", HostHarness.lastToast());

        p.h.click(tickets, "ppx_layout_custom");
        p.h.type(tickets, "ppx_et_rmb_custom", "25");
        p.h.click(tickets, "ppx_btn_qrcode_pay");
        PayOrderActivity order = p.await(PayOrderActivity.class);
        ScanQRCodeActivity qr = p.await(ScanQRCodeActivity.class);
        // As on the coin page, the order is marked paid once both the order screen and the scan
        // screen are up.
        p.h.server.markPaid(p.lastOrderId());
        p.awaitClosed(qr);
        p.awaitClosed(order);
        final RechargeResultDialog result = p.awaitDialog(RechargeResultDialog.class);
        p.until("the result", () -> HostHarness.texts(result.getWindow().getDecorView()).contains("支付成功"));
        // The second command 201 holds the custom 25 as 2500.
        assertEquals(2500, p.h.server.commands(201).get(1).optInt("money"));
        p.until("the new balance", () -> balance.getText().toString().equals("25.00"));
        // Neither the failed purchase nor the paid one reaches the game as a pay event.
        assertEquals(0, p.h.count("paySuccess") + p.h.count("payFailed"));
    }
}
