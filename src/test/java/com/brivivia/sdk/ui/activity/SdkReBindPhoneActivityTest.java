/*
 * Tests the rebind-phone screen, which moves the account to a new number. Both tests open it from
 * the personal settings for an account registered with a phone. The screen requests one texted
 * code for the old number and one for the new number; the harness's server records each request
 * and hands the codes back. The happy path checks that both requests were sent in order, that one
 * bind command was sent, and that the number changed in both the session and the server's user
 * record. The failure path walks the screen's checks in the order they fire and ends with a server
 * refusal that keeps the old number.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Moving the account to a new phone, with a code texted to the old phone and one to the new.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkReBindPhoneActivityTest {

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
    public void playerMovesTheAccountToANewPhone() throws Exception {
        SdkReBindPhoneActivity screen = openRebind();
        assertEquals("原手机号：13800000001", PersonalSettingActivityTest.text(screen, "ppx_tv_phone"));

        h.click(screen, "ppx_tv_get_code");
        // Each code request is awaited before the next step, so the server has issued the code
        // that is read back below.
        h.await("the old phone's code", () -> h.server.lastSmsCode("13800000001") != null);
        h.type(screen, "ppx_et_phone", "13900000002");
        h.click(screen, "ppx_tv_get_code_new");
        h.await("the new phone's code", () -> h.server.lastSmsCode("13900000002") != null);
        h.type(screen, "ppx_et_code", h.server.lastSmsCode("13800000001"));
        h.type(screen, "ppx_et_code_new", h.server.lastSmsCode("13900000002"));
        h.click(screen, "ppx_btn_bind_phone");
        h.await("the screen closes", () -> screen.isFinishing());

        // The server keeps the 401 commands in sending order, so index 0 is the old phone's
        // request (optype 3) and index 1 the new phone's (optype 4).
        List<JSONObject> sms = h.server.commands(401);
        assertEquals(3, sms.get(0).getInt("optype"));
        assertEquals(4, sms.get(1).getInt("optype"));
        assertEquals("13900000002", h.awaitCommand(109).getString("phone"));
        assertEquals("新手机号绑定成功", HostHarness.lastToast());
        // Both the local session and the server's stored user record now carry the new number.
        assertEquals("13900000002", UserSession.getUserPhone());
        assertEquals("13900000002", h.server.users.get("player01").getString("phone"));
    }

    @Test
    public void missingOrSwappedCodesKeepTheOldPhone() throws Exception {
        SdkReBindPhoneActivity screen = openRebind();

        // Each click stops at the first check that fails, in this order: the new number, then the
        // old phone's code, then the new phone's code.
        h.click(screen, "ppx_btn_bind_phone");
        assertEquals("请输入新手机号", HostHarness.lastToast());
        h.type(screen, "ppx_et_phone", "13900000002");
        h.click(screen, "ppx_btn_bind_phone");
        assertEquals("请输入原手机验证码", HostHarness.lastToast());
        h.click(screen, "ppx_tv_get_code");
        h.await("the old phone's code", () -> h.server.lastSmsCode("13800000001") != null);
        h.click(screen, "ppx_tv_get_code_new");
        h.await("the new phone's code", () -> h.server.lastSmsCode("13900000002") != null);
        // The codes are swapped: the new phone's code goes into the old phone's field, and the new
        // phone's field is still empty.
        h.type(screen, "ppx_et_code", h.server.lastSmsCode("13900000002"));
        h.click(screen, "ppx_btn_bind_phone");
        assertEquals("请输入新手机验证码", HostHarness.lastToast());
        // The old phone's code now fills the new phone's field, so both fields are non-empty and
        // the request goes out.
        h.type(screen, "ppx_et_code_new", h.server.lastSmsCode("13800000001"));
        h.click(screen, "ppx_btn_bind_phone");
        h.await("the refusal shows", () -> "验证码错误".equals(HostHarness.lastToast()));

        // Only the last click passed the on-device checks, so exactly one bind command reached the
        // server, and the server refused the swapped codes.
        assertEquals(1, h.server.commands(109).size());
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", UserSession.getUserPhone());
        assertEquals("13800000001", h.server.users.get("player01").getString("phone"));
    }

    /** A player whose account has a phone opens the rebind screen from the settings. */
    private SdkReBindPhoneActivity openRebind() throws Exception {
        h.server.register("player01", "secret01", "13800000001");
        h.loginExisting("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_phone");
        SdkReBindPhoneActivity screen = h.awaitActivity(SdkReBindPhoneActivity.class);
        // Opening the screen texts nothing; a code is sent only when one of the get-code buttons
        // is pressed.
        assertTrue(h.server.commands(401).isEmpty());
        return screen;
    }
}
