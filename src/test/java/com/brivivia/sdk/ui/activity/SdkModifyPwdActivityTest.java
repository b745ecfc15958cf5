/*
 * Drives the two password-change screens end to end under Robolectric. A HostHarness starts the
 * game, logs a player in and answers the SDK's requests from an in-memory server. Each test
 * reaches the screen through the personal settings. An account created without a phone gets
 * SdkModifyPwdActivity, and one registered with a phone gets SdkModifyPwdByPhoneActivity. Success
 * is judged three ways: the toast, the command the server recorded, and the password the server
 * now stores. The failure tests check that on-device validation stops a request before any command
 * is sent, and that a server refusal leaves the screen open.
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

/**
 * Changing the password from the settings, by the old password (no phone bound,
 * SdkModifyPwdActivity) or by a code texted to the bound phone (SdkModifyPwdByPhoneActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkModifyPwdActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        // A fresh harness for every test, so no server state, toast or session carries over from
        // an earlier test.
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void playerChangesThePasswordByTheOldOne() throws Exception {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_change_pwd");
        SdkModifyPwdActivity screen = h.awaitActivity(SdkModifyPwdActivity.class);

        h.type(screen, "ppx_et_old_pwd", "secret01");
        h.type(screen, "ppx_et_new_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        // The screen finishing is the sign that the server's reply was handled, so the assertions
        // below wait on it.
        h.await("the screen closes", () -> screen.isFinishing());

        assertEquals("修改成功", HostHarness.lastToast());
        assertEquals("player01", h.awaitCommand(107).getString("username"));
        // The server's stored password, not only the toast, proves the change, and the session
        // keeps the same user name.
        assertEquals("secret02", h.server.passwords.get("player01"));
        assertEquals("player01", UserSession.getUserName());
    }

    @Test
    public void shortLongOrWrongOldPasswordChangesNothing() throws Exception {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_change_pwd");
        SdkModifyPwdActivity screen = h.awaitActivity(SdkModifyPwdActivity.class);

        // "abc" has three characters, below the four-character minimum, so the old-password check
        // refuses first.
        h.type(screen, "ppx_et_old_pwd", "abc");
        h.type(screen, "ppx_et_new_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        assertEquals("请输入4-16位旧密码", HostHarness.lastToast());
        h.type(screen, "ppx_et_old_pwd", "secret09");
        // The old password is now long enough, and this new one has 17 characters (8 + 8 + 1), one
        // over the limit of 16.
        h.type(screen, "ppx_et_new_pwd", "sekrur59ndvnzm10m");
        h.click(screen, "ppx_btn_ok");
        assertEquals("请输入4-16位新密码", HostHarness.lastToast());
        // Neither refusal so far reached the server; both were caught before a request was built.
        assertTrue(h.server.commands(107).isEmpty());
        // Both fields now pass the length checks, so the request goes out, and the server rejects
        // "secret09" because it does not match the stored old password.
        h.type(screen, "ppx_et_new_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        h.await("the refusal shows", () -> "原密码错误".equals(HostHarness.lastToast()));

        assertFalse(screen.isFinishing());
        assertEquals("secret01", h.server.passwords.get("player01"));
    }

    @Test
    public void playerWithAPhoneChangesThePasswordByTextedCode() throws Exception {
        SdkModifyPwdByPhoneActivity screen = openByPhone();
        assertEquals("手机号：13800000001", PersonalSettingActivityTest.text(screen, "ppx_tv_phone"));

        h.click(screen, "ppx_tv_get_code");
        JSONObject sms = h.awaitCommand(401);
        assertEquals(2, sms.getInt("optype"));
        // The code typed is the one the server texted to the bound phone, read back from the
        // server.
        h.type(screen, "ppx_et_code", h.server.lastSmsCode("13800000001"));
        h.type(screen, "ppx_et_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        h.await("the screen closes", () -> screen.isFinishing());

        assertEquals("修改成功", HostHarness.lastToast());
        assertEquals("13800000001", h.awaitCommand(108).getString("phone"));
        assertEquals("secret02", h.server.passwords.get("player01"));
    }

    @Test
    public void missingCodeShortPasswordOrWrongCodeChangesNothing() throws Exception {
        SdkModifyPwdByPhoneActivity screen = openByPhone();

        h.type(screen, "ppx_et_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        assertEquals("请输入手机验证码", HostHarness.lastToast());
        h.click(screen, "ppx_tv_get_code");
        h.await("a code is texted", () -> h.server.lastSmsCode("13800000001") != null);
        // Whatever code the server chose, this picks a six-digit code that differs from it, so the
        // later refusal comes from the server's comparison.
        String wrong = h.server.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000";
        h.type(screen, "ppx_et_code", wrong);
        // "abc" is too short, so this attempt stops on the device even though a code is filled in.
        h.type(screen, "ppx_et_pwd", "abc");
        h.click(screen, "ppx_btn_ok");
        assertEquals("请输入4-16位密码", HostHarness.lastToast());
        // No request reached the server for either the missing code or the short password.
        assertTrue(h.server.commands(108).isEmpty());
        h.type(screen, "ppx_et_pwd", "secret02");
        h.click(screen, "ppx_btn_ok");
        h.await("the refusal shows", () -> "验证码错误".equals(HostHarness.lastToast()));

        assertFalse(screen.isFinishing());
        assertEquals("secret01", h.server.passwords.get("player01"));
    }

    /** A player whose account has a phone opens the password change from the settings. */
    private SdkModifyPwdByPhoneActivity openByPhone() throws Exception {
        // The account is registered with a phone before logging in, and that phone is why the
        // settings route to the by-phone screen instead of the old-password one.
        h.server.register("player01", "secret01", "13800000001");
        h.loginExisting("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_change_pwd");
        return h.awaitActivity(SdkModifyPwdByPhoneActivity.class);
    }
}
