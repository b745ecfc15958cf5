/*
 * Drives the cashier through PaySteps and HostHarness. A test logs in, opens PayActivity with an
 * amount and a game order, picks a method and taps a pay button. It then follows PayOrderActivity
 * as the server's order answer and pay type send it to a channel. The server's payTypeAnswer and
 * orderFailure fields shape the answer to the next order, so a test sets them before ordering. The
 * checks cover the commands the server received, the toasts, dialogs and activities that follow,
 * and whether the cashier stays open for another try.
 */
package com.brivivia.sdk.common.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.brivivia.sdk.common.entity.FcmConfig;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.pay.PaySteps;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.ui.activity.H5CloudGamePayActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;
import com.brivivia.sdk.ui.dialog.BaseCustomDialog;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.testing.HostHarness;
import com.torvovio.core.activity.AlipayH5Activity;
import com.torvovio.core.activity.WeChatH5Activity;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendServer;

/**
 * The order the cashier creates (201, or 203 from a balance) and the channel that the
 * server's pay type names.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * Each test assigns it through loggedIn or started, and tearDown stops it, so every test must
     * set it.
     */
    private PaySteps p;

    @After
    public void tearDown() {
        p.stop();
    }

    /** The player picks the method and taps the button; the order screen opens. */
    private PayOrderActivity order(PayActivity cashier, String method, String button) {
        p.choose(cashier, method);
        p.h.click(cashier, button);
        return p.await(PayOrderActivity.class);
    }

    /** While the order screen's loading shows, the player presses back twice; the screen closes. */
    private void cancelWithTwoBacks(PayOrderActivity waiting) {
        // Lets 1500 ms pass, so the loading dialog is showing and the screen is still open when
        // the back keys arrive.
        p.pass(1500);
        assertTrue(!waiting.isFinishing() && waiting.progressDialog.isShowing());
        // Both back presses go to the loading dialog itself, not to the activity.
        waiting.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waiting.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.awaitClosed(waiting);
    }

    @Test
    public void ordersGoToTheChannelsThatTheServerNames() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        // Alipay: the served SDK's PayTask cannot pay here; its answer ends as a failure notice.
        p.awaitClosed(order(cashier, "alipay", "ppx_btn_pay_now_2"));
        // The first 201 command carries the order: paytype 2 for this alipay choice, target 1,
        // money 600, the game's order id, and the ext value that openCashier passed.
        JSONObject created = p.h.server.commands(201).get(0);
        assertEquals(2, created.optInt("paytype"));
        assertEquals(1, created.optInt("target"));
        assertEquals(600, created.optInt("money"));
        assertEquals("game-order-1", created.optString("apporderid"));
        assertEquals("ext-game-order-1", created.optString("ext"));
        assertEquals("支付失败", HostHarness.lastToast());
        // After the failure the cashier is no longer paying and stays open, so the same cashier
        // takes the next orders below.
        assertTrue(!cashier.paying && !cashier.isFinishing());

        // ipaynow: the billing stand-in answers cancelled.
        p.h.server.payTypeAnswer = 12;
        p.awaitClosed(order(cashier, "alipay", "ppx_btn_pay_now_2"));
        assertEquals("已取消支付", HostHarness.lastToast());

        // The intent channel waits; two backs on its loading cancel.
        p.h.server.payTypeAnswer = 3;
        cancelWithTwoBacks(order(cashier, "alipay", "ppx_btn_pay_now_2"));
        assertTrue(HostHarness.lastToast(), HostHarness.lastToast().startsWith("支付已取消"));
        // Three orders so far, each a 201 command, the cancelled one included.
        assertEquals(3, p.h.server.commands(201).size());

        // Where the channel starts after a wait, two backs during it cancel, and the pay app never opens.
        EventReporter.useIntentReport = true;
        try {
            cancelWithTwoBacks(order(cashier, "alipay", "ppx_btn_pay_now_2"));
            // The count of outside starts is taken right after the cancel and again after 4.5 more
            // seconds, and it must not change.
            int outside = p.h.outside.size();
            p.pass(4500);
            assertEquals(outside, p.h.outside.size());
        } finally {
            EventReporter.useIntentReport = false;
        }
    }

    @Test
    public void scanQrShowsTheCodeAndPollsUntilThePlayerLeaves() {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        PayOrderActivity order = order(cashier, "alipay", "ppx_btn_qrcode_pay");
        ScanQRCodeActivity qr = p.await(ScanQRCodeActivity.class);
        // The QR button's order goes out as paytype 90000.
        assertEquals(90000, p.h.server.commands(201).get(0).optInt("paytype"));
        // The cashier's 600 shows as 6.00 on the code screen, so the amount is counted in
        // hundredths.
        assertTrue(HostHarness.texts(qr.getWindow().getDecorView()).contains("支付宝 | 6.00元"));
        assertNotNull(((ImageView) HostHarness.visibleView(qr, "ppx_iv_qr_code")).getDrawable());
        final String orderId = p.lastOrderId();
        // Polling sends 202 commands carrying the id of the order the server created.
        p.until("order status polled", () -> !p.h.server.commands(202).isEmpty());
        assertEquals(orderId, p.h.server.commands(202).get(0).optString("orderid"));

        qr.onBackClicked();
        // Leaving takes a back press and then the confirm button in the dialog it opens.
        p.h.clickText(p.h.awaitDialog(), "确认离开");
        p.awaitClosed(qr);
        // Leaving stops the polling: the static query presenter is cleared and the handler holds
        // no pending 8808 message.
        assertNull(ScanQRCodeActivity.getQueryPresenter());
        assertFalse(ScanQRCodeActivity.queryHandler.hasMessages(8808));
        p.awaitClosed(order);
        assertEquals("未完成支付", HostHarness.lastToast());
        // An unfinished scan closes the whole cashier, unlike the channel failures above, which
        // leave it open.
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void weChatPluginIsDownloadedThroughTheDownloadService() {
        p = PaySteps.loggedIn("payer01");
        p.installApp("com.tencent.mm", 1);
        p.h.server.payTypeAnswer = 16;
        PayActivity cashier = p.openCashier(600, "game-order-1");

        // The order goes out as paytype 3, and answer 16 leads to wxpayplugin.apk being downloaded
        // into StoragePaths.filesDir.
        p.awaitClosed(order(cashier, "wechat", "ppx_btn_pay_now_2"));
        assertEquals(3, p.h.server.commands(201).get(0).optInt("paytype"));
        assertTrue(new File(StoragePaths.filesDir, "wxpayplugin.apk").isFile());
        // The stand-in serves no real APK, so the installer refuses it.
        assertEquals("安装包已损坏，请重新下载", HostHarness.lastToast());
        assertTrue(!cashier.paying && !cashier.isFinishing());
    }

    @Test
    public void weChatAppChannelStartsThePayAppAndReportsItsResult() throws Exception {
        p = PaySteps.loggedIn("payer01");
        p.installApp("com.tencent.mm", 1);

        // The app pays the order and answers success; the server then has it paid.
        PayActivity cashier = p.openCashier(600, "game-order-1");
        PayOrderActivity order = order(cashier, "wechat", "ppx_btn_pay_now_2");
        Intent app = payApp();
        assertEquals(3, p.h.server.commands(201).get(0).optInt("paytype"));
        // The pay app's data URI carries the created order id and the cashier's money of 600.
        assertEquals("weixin://wxpay/bizpayurl?orderid=" + p.lastOrderId() + "&money=600", app.getDataString());
        p.h.server.markPaid(p.lastOrderId());
        shadowOf(order).receiveResult(app, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
        p.awaitClosed(order);
        p.awaitEvent("paySuccess", 0);
        // paidOrderIdHeard is the id the game's pay callback received, which matches the order the
        // server created.
        assertEquals(p.lastOrderId(), PaySteps.paidOrderIdHeard());
        // Closing the result dialog closes the cashier as well.
        HostHarness.visibleView(p.awaitDialog(RechargeResultDialog.class).getWindow().getDecorView(), "ppx_iv_close").performClick();
        p.awaitClosed(cashier);

        // Any other answer is not paid: the cashier tells the player, who may pay again.
        cashier = p.openCashier(1200, "game-order-2");
        order = order(cashier, "wechat", "ppx_btn_pay_now_2");
        app = payApp();
        assertEquals("weixin://wxpay/bizpayurl?orderid=" + p.lastOrderId() + "&money=1200", app.getDataString());
        shadowOf(order).receiveResult(app, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
        p.awaitClosed(order);
        assertEquals("未支付", HostHarness.lastToast());
        // Still one paySuccess event, because the second order answered "fail" and added none.
        assertEquals(1, p.h.count("paySuccess"));
        assertTrue(!cashier.paying && !cashier.isFinishing());
    }

    /** The pay app that the order screen started, once the loading delay has passed. */
    private Intent payApp() {
        p.until("the pay app", () -> !p.h.outside.isEmpty()
                && Intent.ACTION_VIEW.equals(p.h.outside.get(p.h.outside.size() - 1).getAction()));
        return p.h.outside.remove(p.h.outside.size() - 1);
    }

    @Test
    public void torvovioChannelsReportWhatTheirPagesFind() throws Exception {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        p.h.server.payTypeAnswer = 502;
        p.awaitClosed(order(cashier, "alipay", "ppx_btn_pay_now_2"));
        // Answer 502 without an Alipay app shows the missing-client toast.
        assertEquals("未检测到支付宝客户端，请安装后重试。", HostHarness.lastToast());
        // The SDK's Alipay page opens all the same; back from it, it asks the pay server and closes.
        AlipayH5Activity alipayPage = p.await(AlipayH5Activity.class);
        comeBack(alipayPage);
        p.awaitClosed(alipayPage);

        // WeChat is installed before answer 503, which opens WeChatH5Activity on the server's page
        // for the order.
        p.installApp("com.tencent.mm", 1);
        p.h.server.payTypeAnswer = 503;
        PayOrderActivity order = order(cashier, "wechat", "ppx_btn_pay_now_2");
        WeChatH5Activity page = p.await(WeChatH5Activity.class);
        // The page URL is the server host, then /html/pay_, the order id and .html.
        assertEquals("http://" + p.h.server.host() + "/html/pay_" + p.lastOrderId() + ".html",
                shadowOf(page.webView).getLastLoadedUrl());
        // The player comes back from WeChat; the page asks the pay server, which is not set here.
        comeBack(page);
        p.awaitClosed(order);
        assertTrue(HostHarness.lastToast(), HostHarness.lastToast().startsWith("交易状态:失败\n错误码:E999"));
    }

    /** The player leaves the page for another app and comes back to it. */
    private void comeBack(Activity page) {
        // Finds the page's ActivityController among the harness's opened ones and runs it through
        // pause, stop, restart, start and resume, as when the player leaves the app and returns.
        for (ActivityController<? extends Activity> c : p.h.opened) {
            if (c.get() == page) {
                c.pause().stop().restart().start().resume();
            }
        }
    }

    @Test
    public void cloudGamePaysThroughTheContainerAndPollsTheOrder() throws Exception {
        p = PaySteps.started();
        // The game is packaged for the cloud and runs in a cloud container.
        File apk = File.createTempFile("game", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/btgo_cloud_game"));
            zip.closeEntry();
        }
        p.h.app.getApplicationInfo().sourceDir = apk.getPath();
        // The message SDK's init message is set before login reads it.
        System.setProperty("xcloudplay.initMessage", "{\"channelId\":7,\"needPrivacyPolicy\":0}");
        MessageSdkHelper.sentMessages.clear();
        // The system property and the DeviceHelper flags are global to the JVM, so finally clears
        // them even when an assertion fails.
        try {
            p.login("payer01");
            PayActivity cashier = p.openCashier(600, "game-order-1");
            PayOrderActivity order = order(cashier, "wechat", "ppx_btn_pay_now_2");
            H5CloudGamePayActivity wait = p.await(H5CloudGamePayActivity.class);
            // The first message sent through MessageSdkHelper carries, under data.paydata, the
            // same weixin URL that the app channel opens.
            JSONObject sent = new JSONObject(MessageSdkHelper.sentMessages.get(0)).getJSONObject("data");
            assertEquals("weixin://wxpay/bizpayurl?orderid=" + p.lastOrderId() + "&money=600", sent.getString("paydata"));
            p.until("order status polled", () -> !p.h.server.commands(202).isEmpty());

            // Once the server has the order paid, polling closes the wait screen and then the
            // order screen, and the game hears paySuccess.
            p.h.server.markPaid(p.lastOrderId());
            p.awaitClosed(wait);
            p.awaitClosed(order);
            p.awaitEvent("paySuccess", 0);
            assertEquals(p.lastOrderId(), PaySteps.paidOrderIdHeard());
        } finally {
            System.clearProperty("xcloudplay.initMessage");
            DeviceHelper.setRunningOnCloud(false);
            DeviceHelper.setInited(false);
        }
    }

    @Test
    public void orderErrorsOpenPlayControlOrTheDuplicateNotice() {
        p = PaySteps.loggedIn("payer01");
        PayActivity cashier = p.openCashier(600, "game-order-1");

        // Codes 200017, 200018 and 200019 each open OnlineControlActivity, with fcm types 3, 2 and
        // 1 in that order, and each shows the server's message.
        int[] codes = {200017, 200018, 200019};
        int[] types = {3, 2, 1};
        for (int i = 0; i < codes.length; i++) {
            p.h.server.orderFailure = new BackendServer.Failure(codes[i], "未成年人限制充值");
            p.awaitClosed(order(cashier, "alipay", "ppx_btn_pay_now_2"));
            OnlineControlActivity control = p.await(OnlineControlActivity.class);
            FcmConfig fcm = (FcmConfig) control.getIntent().getSerializableExtra("key_fcminfo");
            assertEquals(types[i], fcm.getFcmType());
            assertTrue(HostHarness.texts(control.getWindow().getDecorView()).contains("未成年人限制充值"));
            // Finishing the control screen leaves the cashier in front for the next order.
            control.finish();
        }

        p.h.server.orderFailure = new BackendServer.Failure(300109, "重复订单");
        p.awaitClosed(order(cashier, "alipay", "ppx_btn_pay_now_2"));
        BaseCustomDialog duplicate = p.awaitDialog(BaseCustomDialog.class);
        assertTrue(HostHarness.texts(duplicate.getWindow().getDecorView()).contains("重复订单，请重新在游戏内下单"));
        p.h.clickText(duplicate, "关闭");
        assertTrue(cashier.isFinishing());
        // The duplicate notice's close button closes the cashier, and the server keeps no order.
        assertTrue(p.h.server.orders.isEmpty());
    }

    @Test
    public void balancePayCreatesThePaidOrderFromTheCoins() throws Exception {
        p = PaySteps.started();
        p.login("payer01");
        // The player gets 50 coins before the cashier opens, so the coin method shows that
        // balance.
        p.h.server.users.get("payer01").put("coin", 50.0);
        PayActivity cashier = p.openCashier(600, "game-order-1");
        p.choose(cashier, "coinpay");
        assertTrue(HostHarness.texts(cashier.getWindow().getDecorView()).contains("金币 | (余额：50.00)"));

        p.awaitClosed(order(cashier, "coinpay", "ppx_btn_pay_now"));
        JSONObject created = p.h.server.commands(203).get(0);
        assertEquals(99999, created.optInt("paytype"));
        // Money 600 becomes 6.0 coins, one coin per 100, which leaves 50 − 6 = 44 after the order
        // is paid.
        assertEquals(6.0, created.optDouble("coin"), 0.001);
        assertEquals("game-order-1", created.optString("apporderid"));
        // A balance payment creates its order with 203 alone, and no 201 is sent.
        assertTrue(p.h.server.commands(201).isEmpty());
        p.awaitEvent("paySuccess", 0);
        assertEquals(p.lastOrderId(), PaySteps.paidOrderIdHeard());
        assertEquals(44.0, p.h.server.users.get("payer01").getDouble("coin"), 0.001);
    }
}
