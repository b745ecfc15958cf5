/*
 * Tests phone binding on two paths: the bind screen reached from the settings, and the dialog that
 * pay opens first when the fake server's idconf sets pay_bindphone. Each test asks for a code and
 * reads it back from h.server.lastSmsCode, then types it in. It checks the toast, the command the
 * SDK sent, the server's user record and UserSession. setUp clears the static
 * PayActivity.payPageOpen so that each test begins with it false.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Binding a phone to the account, from the personal settings (SdkBindPhoneActivity) and in
 * the dialog that pay puts first when the 802 "idconf" asks for a bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkBindPhoneActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        // payPageOpen is static, so it is cleared here so that a pay page from an earlier test
        // does not affect this one.
        PayActivity.payPageOpen = false;
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void playerBindsAPhoneWithTheTextedCode() throws Exception {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_phone");
        SdkBindPhoneActivity screen = h.awaitActivity(SdkBindPhoneActivity.class);

        h.type(screen, "ppx_et_phone", "13800000001");
        h.click(screen, "ppx_tv_get_code");
        // Waits for the command recorded under 401 after the get-code tap; from this screen its
        // optype must be 4.
        JSONObject sms = h.awaitCommand(401);
        assertEquals(4, sms.getInt("optype"));
        // The code is whatever the fake server texted to that number, so the test never fixes it.
        h.type(screen, "ppx_et_code", h.server.lastSmsCode("13800000001"));
        h.click(screen, "ppx_btn_bind_phone");
        h.await("the screen closes", () -> screen.isFinishing());

        assertEquals("手机号绑定成功", HostHarness.lastToast());
        // The bind reaches the server as command 111 with the phone; the change then shows in the
        // server record, in the session and, once the settings refresh, in the masked phone text.
        assertEquals("13800000001", h.awaitCommand(111).getString("phone"));
        assertEquals("13800000001", h.server.users.get("player01").getString("phone"));
        assertEquals("13800000001", UserSession.getUserPhone());
        // Awaited, because the settings text changes after the bind screen closes rather than at
        // once.
        h.await("settings show the phone", () -> "138****0001".equals(PersonalSettingActivityTest.text(settings, "ppx_tv_phone")));
    }

    @Test
    public void missingMalformedOrWrongInputBindsNothing() throws Exception {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_phone");
        SdkBindPhoneActivity screen = h.awaitActivity(SdkBindPhoneActivity.class);

        // Each refusal is checked before the next input is typed: no phone, then a seven-digit
        // phone, then no code, then a wrong code.
        h.click(screen, "ppx_tv_get_code");
        assertEquals("请输入手机号", HostHarness.lastToast());
        h.type(screen, "ppx_et_phone", "1380000");
        h.click(screen, "ppx_tv_get_code");
        // The short number is refused after the tap, and no code is ever texted to it.
        h.await("the refusal shows", () -> "请输入正确的手机号".equals(HostHarness.lastToast()));
        assertNull(h.server.lastSmsCode("1380000"));

        h.type(screen, "ppx_et_phone", "13800000001");
        h.click(screen, "ppx_btn_bind_phone");
        assertEquals("请输入手机验证码", HostHarness.lastToast());
        h.click(screen, "ppx_tv_get_code");
        h.await("a code is texted", () -> h.server.lastSmsCode("13800000001") != null);
        // Picks a code that surely differs from the one texted: 111111 if the server sent 000000,
        // and 000000 otherwise.
        String wrong = h.server.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
        h.type(screen, "ppx_et_code", wrong);
        h.click(screen, "ppx_btn_bind_phone");
        h.await("the refusal shows", () -> "验证码错误".equals(HostHarness.lastToast()));

        // None of these failures closes the screen or stores a phone in the session or on the
        // server.
        assertFalse(screen.isFinishing());
        assertEquals("", UserSession.getUserPhone());
        assertEquals("", h.server.users.get("player01").getString("phone"));
    }

    @Test
    public void payAsksForAPhoneThenOpensTheCashier() throws Exception {
        // With pay_bindphone 2, binding is required before the cashier opens; bindphone_tip is the
        // text the dialog shows.
        h.server.idconf = new JSONObject().put("pay_bindphone", 2).put("bindphone_tip", "充值前请绑定手机");
        h.loginNewAccount("player01", "secret01");

        // Paying with pay_bindphone set opens BindPhoneDialogActivity before any PayActivity.
        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        BindPhoneDialogActivity dialog = h.awaitActivity(BindPhoneDialogActivity.class);
        assertEquals("充值前请绑定手机", PersonalSettingActivityTest.text(dialog, "ppx_tv_tips"));
        h.type(dialog, "ppx_et_phone", "13800000001");
        h.click(dialog, "ppx_tv_get_code");
        h.await("a code is texted", () -> h.server.lastSmsCode("13800000001") != null);
        h.type(dialog, "ppx_et_code", h.server.lastSmsCode("13800000001"));
        h.click(dialog, "ppx_btn_bind_phone");

        // A successful bind goes straight on to the cashier and closes the dialog.
        assertNotNull(h.awaitActivity(PayActivity.class));
        assertTrue(dialog.isFinishing());
        assertEquals("13800000001", h.server.users.get("player01").getString("phone"));
    }

    @Test
    public void optionalPhoneDialogCanBeSkippedToTheCashier() throws Exception {
        h.server.idconf = new JSONObject().put("pay_bindphone", 1);
        h.loginNewAccount("player01", "secret01");

        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        // With pay_bindphone 1, the dialog's enter-game button skips binding and still reaches the
        // cashier, and no command 111 is sent.
        h.click(h.awaitActivity(BindPhoneDialogActivity.class), "ppx_btn_enter_game");

        assertNotNull(h.awaitActivity(PayActivity.class));
        assertTrue(h.server.commands(111).isEmpty());
    }

    @Test
    public void mandatoryPhoneDialogClosedUnboundOpensNoCashier() throws Exception {
        h.server.idconf = new JSONObject().put("pay_bindphone", 2);
        h.loginNewAccount("player01", "secret01");

        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        BindPhoneDialogActivity dialog = h.awaitActivity(BindPhoneDialogActivity.class);
        h.click(dialog, "ppx_btn_enter_game");
        // settle gives any delayed start 300 ms to happen, so the null from openActivity shows the
        // cashier was not opened at all, not just slow to open.
        h.settle(300);

        assertTrue(dialog.isFinishing());
        assertNull(h.openActivity(PayActivity.class));
    }
}
