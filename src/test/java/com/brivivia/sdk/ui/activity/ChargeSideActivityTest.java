/*
 * Checks the coin recharge page reached from the cashier: a zero custom amount is refused, then a
 * fixed 30 and a custom 15 are paid by QR code. For each payment it checks the order sent to the
 * server, the balance shown on the page, and that the game gets no pay event.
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
 * Recharging platform coins, reached from the cashier when the coins do not cover the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeSideActivityTest {

    /**
     * Built inside the test and stopped by tearDown.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        p.stop();
    }

    /** The player pays the chosen amount by scan-QR and the billing side marks it paid. */
    private RechargeResultDialog rechargePaid(ChargeSideActivity charge) throws Exception {
        // The order is marked paid only once both the order screen and the scan screen are up;
        // both must close before the result dialog is awaited.
        p.h.click(charge, "ppx_btn_qrcode_pay");
        PayOrderActivity order = p.await(PayOrderActivity.class);
        ScanQRCodeActivity qr = p.await(ScanQRCodeActivity.class);
        p.h.server.markPaid(p.lastOrderId());
        p.awaitClosed(qr);
        p.awaitClosed(order);
        final RechargeResultDialog result = p.awaitDialog(RechargeResultDialog.class);
        // The result text appears later than the dialog itself, so it is polled.
        p.until("the recharge result", () -> HostHarness.texts(result.getWindow().getDecorView()).contains("支付成功"));
        return result;
    }

    @Test
    public void coinsRechargedFromTheCashierAreCredited() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");
        p.choose(cashier, "coinpay");
        p.h.click(cashier, "ppx_btn_pay_now");
        p.h.clickText(p.h.awaitDialog(), "充值金币");
        ChargeSideActivity charge = p.await(ChargeSideActivity.class);
        TextView balance = (TextView) HostHarness.visibleView(charge, "ppx_tv_coin");
        // A newly logged-in player starts with a balance of 0.00.
        assertEquals("0.00", balance.getText().toString());

        // A custom amount of nothing is refused.
        p.h.click(charge, "ppx_layout_custom");
        p.h.type(charge, "ppx_et_rmb_custom", "0");
        p.h.click(charge, "ppx_btn_qrcode_pay");
        assertEquals("请输入充值金额", HostHarness.lastToast());
        // The zero amount is stopped on the page, so no command 201 reached the server.
        assertTrue(p.h.server.commands(201).isEmpty());

        p.h.click(charge, "ppx_layout_30");
        RechargeResultDialog result = rechargePaid(charge);
        JSONObject created = p.h.server.commands(201).get(0);
        assertEquals(2, created.optInt("target"));
        // Money is sent in hundredths: the 30 choice goes out as 3000, and the page shows 30.00.
        assertEquals(3000, created.optInt("money"));
        assertEquals(90000, created.optInt("paytype"));
        // The balance view on the still-open page updates in place, so the same TextView is
        // polled.
        p.until("the new balance", () -> balance.getText().toString().equals("30.00"));
        HostHarness.visibleView(result.getWindow().getDecorView(), "ppx_iv_close").performClick();
        // Closing the result dialog leaves the recharge page open for another recharge.
        assertTrue(!charge.isFinishing());

        p.h.click(charge, "ppx_layout_custom");
        p.h.type(charge, "ppx_et_rmb_custom", "15");
        rechargePaid(charge);
        // The second command 201 carries the custom 15 as 1500, and the balance becomes 30.00 +
        // 15.00 = 45.00.
        assertEquals(1500, p.h.server.commands(201).get(1).optInt("money"));
        p.until("the new balance", () -> balance.getText().toString().equals("45.00"));
        // A recharge is no game purchase: the game hears nothing.
        assertEquals(0, p.h.count("paySuccess") + p.h.count("payFailed"));
    }
}
