/*
 * Plays the login screen end to end under Robolectric through a HostHarness that starts the host
 * game, serves the game's commands and records each one by number, keeps registered users with
 * their sub-account list (altlist), and finds views by resource name. Each test acts as the player
 * by typing and clicking, then checks the commands the server received, the user id and token the
 * game was logged in with, the last toast and the events the game heard. A stored token from an
 * earlier login in the same test drives the auto-login cases. The helpers at the end wrap the
 * steps that several tests repeat.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The login screen that the plug-in's login opens, played through its pages: registration
 * (104), account and password (102), phone and SMS code (401, 101), token auto-login (103),
 * forgot password (401, 108) and the drop-down of stored accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Holds the game, its server and the view helpers for one test, and is replaced in setUp
     * before every test.
     */
    private HostHarness h;

    @Before
    public void setUp() {
        // Each test builds its own harness here. The tests read commands(n).get(0) as the first
        // command of that number that the test itself caused.
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        // Runs after every test, including a failed one, so the harness of one test is stopped
        // before the next test starts its own.
        h.stop();
    }

    @Test
    public void registrationLogsTheGameInWithTheFirstSubAccount() throws Exception {
        // Plays the whole registration page. Afterwards the server holds player01 with an altlist,
        // and the game is logged in as the first entry of that list.
        h.loginNewAccount("player01", "secret01");

        JSONObject register = h.server.commands(104).get(0);
        assertEquals("player01", register.optString("username"));
        // The game is expected to receive the first sub-account's userid and token, not any id of
        // the account itself.
        JSONObject alt = h.server.users.get("player01").getJSONArray("altlist").getJSONObject(0);
        assertEquals(alt.getString("userid"), h.loggedInUserId());
        assertEquals(alt.getString("token"), h.loggedInToken());
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        // The account is registered on the server only, with an empty phone. Nothing is stored on
        // the device, so the login has to go through the form.
        h.server.register("player02", "secret02", "");

        h.loginExisting("player02", "secret02");

        // Command 102 is the account-and-password login named in the class comment.
        assertEquals("player02", h.server.commands(102).get(0).optString("username"));
        assertEquals(altUserId("player02"), h.loggedInUserId());
    }

    @Test
    public void phoneAndSmsCodeLoginRegistersTheNewPhone() throws Exception {
        // The phone was never registered. The account is created under the phone number as its
        // username, which is why altUserId looks it up by "13800000001".
        h.loginByPhone("13800000001");

        // optype 1 marks the SMS request of a phone login. The forgotten-password test expects 2
        // on the same command.
        assertEquals(1, h.server.commands(401).get(0).optInt("optype"));
        assertEquals("13800000001", h.server.commands(101).get(0).optString("phone"));
        assertEquals(altUserId("13800000001"), h.loggedInUserId());
    }

    @Test
    public void theNextLoginLogsInWithTheStoredToken() throws Exception {
        h.loginNewAccount("player03", "secret03");
        // Without this step the second login below would not get as far as command 103.
        closeLoginNotice();

        // No form is filled: the login screen finds the token stored by the registration above and
        // logs in with it.
        h.login();
        h.chooseFirstSubAccount();
        // The second argument counts from 0, so this waits for the second loginSuccess; the first
        // came from the registration.
        h.awaitEvent("loginSuccess", 1);

        assertEquals("player03", h.server.commands(103).get(0).optString("username"));
        assertEquals(altUserId("player03"), h.loggedInUserId());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        // The phone is registered with the account so that the forgot-password page can send its
        // code to this number.
        h.server.register("player04", "secret04", "13800000004");
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // The screen opens on the phone page, so it switches to the account page first, where the
        // forgot-password link is.
        h.click(screen, "ppx_tv_account_login");
        h.click(screen, "ppx_tv_find_pwd");
        h.type(screen, "ppx_et_phone", "13800000004");
        h.click(screen, "ppx_tv_get_code");
        // awaitSmsCode returns the code the server issued to this number, so the correct code is
        // typed.
        h.type(screen, "ppx_et_code", h.awaitSmsCode("13800000004"));
        h.type(screen, "ppx_et_pwd", "newpass4");
        h.click(screen, "ppx_btn_submit");
        // Waits for the confirmation toast before the server's state is checked, because the reset
        // request has to finish first.
        awaitToast("已更改密码");

        assertEquals(2, h.server.commands(401).get(0).optInt("optype"));
        // server.password compares the password now stored for the account; it is true only if the
        // reset reached the server.
        assertTrue(h.server.password("player04", "newpass4"));
        h.loginExisting("player04", "newpass4");
        assertEquals(altUserId("player04"), h.loggedInUserId());
    }

    @Test
    public void storedAccountsAreOfferedInTheDropDownAndLogInByToken() throws Exception {
        // player05 registers and is stored on the device, then player06 logs in through the form,
        // which leaves two stored accounts.
        h.loginNewAccount("player05", "secret05");
        h.server.register("player06", "secret06", "");
        switchAccount();
        h.loginExisting("player06", "secret06");

        // The next start offers player06's token; the player changes to player05 from the list.
        LoginActivity screen = switchAccount();
        // The arrow opens the stored-account list in a popup. settle gives the popup time to show
        // before its window is searched.
        h.click(screen, "ppx_iv_more");
        h.settle(300);
        // The popup has its own window, so it is looked up among the windows and not inside the
        // screen.
        View popup = h.windowView("ppx_recycler_view");
        assertNotNull("no account list", popup);
        // There is one row for each stored account.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) popup).getAdapter().getItemCount());
        View row = h.listRow(popup, 0);
        // The test does not fix the order of the rows, so it picks whichever row mentions
        // player05.
        if (!HostHarness.texts(row).contains("player05")) {
            row = h.listRow(popup, 1);
        }
        // The comparison is exact, so the row shows the username and no other text.
        assertEquals("player05", HostHarness.texts(row));
        row.performClick();
        h.idle();
        // Picking a row fills the username field with that account.
        assertEquals("player05", ((EditText) h.awaitView(screen, "ppx_et_username")).getText().toString());
        h.agree(screen);
        // No password is typed. The login goes by player05's stored token, which is why the check
        // below reads command 103.
        h.click(screen, "ppx_btn_enter_game");
        h.chooseFirstSubAccount();
        h.awaitEvent("loginSuccess", 2);

        // The first 103 of this test is player05's, because both earlier logins went through the
        // form (104 and 102).
        assertEquals("player05", h.server.commands(103).get(0).optString("username"));
        assertEquals(altUserId("player05"), h.loggedInUserId());
    }

    @Test
    public void theServerRefusesAWrongPasswordAndTheFormStays() throws Exception {
        h.server.register("player07", "secret07", "");
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        h.click(screen, "ppx_tv_account_login");
        h.type(screen, "ppx_et_username", "player07");
        h.type(screen, "ppx_et_pwd", "wrong007");
        h.agree(screen);
        h.click(screen, "ppx_btn_enter_game");
        // The server's refusal appears as a toast.
        awaitToast("账号或密码错误");

        // The enter-game button is still visible, so the form stays open for another try.
        assertNotNull(h.visibleView(screen, "ppx_btn_enter_game"));
        assertFalse(h.heard("loginSuccess"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // The phone field is typed without switching pages, because the screen opens on the phone
        // page.
        h.type(screen, "ppx_et_phone", "13800000008");
        h.click(screen, "ppx_tv_get_code");
        String code = h.awaitSmsCode("13800000008");
        // Picks a code that always differs from the one issued: 111111 if the server issued
        // 000000, otherwise 000000.
        h.type(screen, "ppx_et_code", code.equals("000000") ? "111111" : "000000");
        h.agree(screen);
        h.click(screen, "ppx_btn_enter_game");
        awaitToast("验证码错误");

        assertFalse(h.heard("loginSuccess"));
        // A refused code creates no account on the server.
        assertTrue(h.server.users.isEmpty());
    }

    @Test
    public void retypingThePhoneDuringTheSmsCountdownLeavesGetCodeOff() {
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        h.type(screen, "ppx_et_phone", "13800000012");
        h.click(screen, "ppx_tv_get_code");
        h.awaitSmsCode("13800000012");
        final TextView getCode = (TextView) h.awaitView(screen, "ppx_tv_get_code");
        // The label ends in "s" once the countdown text has replaced it, which shows that the
        // countdown is running.
        h.await("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText().toString().endsWith("s");
            }
        });
        // Typing another number while the countdown runs must not turn the button back on.
        h.type(screen, "ppx_et_phone", "13800000013");
        assertFalse(getCode.isEnabled());

        // Advances the clock by 60 seconds, which the test takes to cover the whole countdown. The
        // button is enabled again only after that.
        h.advance(60000);
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void emptyFieldsAndAShortPasswordAreCheckedBeforeAnythingIsSent() {
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // A phone number is typed but no SMS code, which is the first local check.
        h.type(screen, "ppx_et_phone", "13800000009");
        h.agree(screen);
        h.click(screen, "ppx_btn_enter_game");
        awaitToast("请输入短信验证码");

        h.click(screen, "ppx_btn_fast_register");
        // The password "abc" has 3 characters, below the 4 in the range the toast states.
        h.fillRegistration(screen, "player09", "abc");
        h.click(screen, "ppx_btn_register");
        awaitToast("请输入4-16位数字/字母密码");

        // With the username now empty and the password still short, the username toast appears.
        // This shows the username is checked before the password.
        h.type(screen, "ppx_et_username", "");
        h.click(screen, "ppx_btn_register");
        awaitToast("请输入4-16位数字/字母账号");
        // None of the three refusals sent a login or registration command.
        assertTrue(h.server.commands(101).isEmpty());
        assertTrue(h.server.commands(104).isEmpty());
    }

    @Test
    public void anExpiredStoredLoginFallsBackToTheFormWithTheAccount() throws Exception {
        h.loginNewAccount("player10", "secret10");
        // The session ended on the server meanwhile (e.g. the password changed elsewhere).
        h.server.users.get("player10").put("token", "expired");
        // The notice is closed before the next login so that the auto-login runs and meets the
        // expired token.
        closeLoginNotice();

        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // The auto-login sends the stored token, which no longer matches the server's, and the
        // screen shows the session-expired toast.
        awaitToast("登录已失效，请重新登录");

        // The form keeps the stored account's username, so only the password needs to be typed.
        assertEquals("player10", ((EditText) h.awaitView(screen, "ppx_et_username")).getText().toString());
        // The count is still 1, from the registration, so the expired token did not log the game
        // in.
        assertEquals(1, h.count("loginSuccess"));
        h.type(screen, "ppx_et_pwd", "secret10");
        h.agree(screen);
        h.click(screen, "ppx_btn_enter_game");
        h.chooseFirstSubAccount();
        h.awaitEvent("loginSuccess", 1);
    }

    @Test
    public void aNetworkFailureDuringLoginLeavesTheFormForAnotherTry() throws Exception {
        h.server.register("player11", "secret11", "");
        h.login();
        final LoginActivity screen = h.awaitActivity(LoginActivity.class);
        h.click(screen, "ppx_tv_account_login");
        h.type(screen, "ppx_et_username", "player11");
        h.type(screen, "ppx_et_pwd", "secret11");
        h.agree(screen);
        // The server stops only after the form is filled, so the login request is the only call
        // that fails.
        h.server.stop();
        h.click(screen, "ppx_btn_enter_game");

        // Waits until the form is visible again and some toast has been shown. The toast's text is
        // not checked.
        h.await("the form back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.visibleView(screen, "ppx_btn_enter_game") != null && HostHarness.lastToast() != null;
            }
        });
        assertFalse(h.heard("loginSuccess"));
    }

    /**
     * The player closes the game-activity notice that follows a login; opening over the next
     * login screen, it would pause that screen's auto-login.
     */
    private void closeLoginNotice() {
        h.click(h.awaitActivity(GameActivityNoticeActivity.class), "ppx_iv_close");
    }

    /** The host's login with a stored account: the player leaves the auto-login for the account page. */
    private LoginActivity switchAccount() {
        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        // Leaves the auto-login page, then picks the account tab of the form.
        h.click(screen, "ppx_tv_switch_login");
        h.click(screen, "ppx_tv_account_login");
        return screen;
    }

    /**
     * Polls until the last toast shown equals text exactly. An earlier toast with the same text
     * still counts if no other toast came after it.
     */
    private void awaitToast(final String text) {
        h.await("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(HostHarness.lastToast());
            }
        });
    }

    /**
     * Returns the userid of the first altlist entry on the server, which is the sub-account that
     * chooseFirstSubAccount picks and the game is logged in as.
     */
    private String altUserId(String username) throws Exception {
        return h.server.users.get(username).getJSONArray("altlist").getJSONObject(0).getString("userid");
    }
}
