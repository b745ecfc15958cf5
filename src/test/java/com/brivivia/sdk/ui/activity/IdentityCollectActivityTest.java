/*
 * Checks the real-name screen that the backend's idconf puts in front of login and pay. Level 1
 * shows the tip and can be closed, and the flow goes on to the sub-accounts or the cashier. Level
 * 2 refuses bad input and ignores the hardware back key. Closing it unverified sends the player
 * back to a new login screen, or opens no cashier. A valid submit sends command 113 and marks the
 * player registered on the server and in the session.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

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
 * The mandatory real-name screen that login (type 1) and pay (type 2) put in front of an
 * unverified player, as the 802 "idconf" of the backend asks.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCollectActivityTest {

    /** An adult's ID number that passes the check digit. */
    static final String ADULT_ID = "110101199003071233";

    /**
     * A fresh game harness for each test, stopped in tearDown.
     */
    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        // These static flags outlive a test, so both are reset before each one.
        PayActivity.payPageOpen = false;
        IdentityCollectActivity.isShowing = false;
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void loginAsksForTheRealNameThenGoesOnToTheSubAccounts() throws Exception {
        // A login_realname tip set in idconf is shown on the screen's tips line.
        h.server.idconf = new JSONObject().put("login_realname", 1).put("login_realname_tip", "请先完成实名认证");
        h.login();
        LoginActivity login = h.awaitActivity(LoginActivity.class);
        h.click(login, "ppx_btn_fast_register");
        h.fillRegistration(login, "player01", "secret01");
        h.click(login, "ppx_btn_register");

        IdentityCollectActivity screen = h.awaitActivity(IdentityCollectActivity.class);
        assertEquals("请先完成实名认证", ((android.widget.TextView) HostHarness.visibleView(screen, "ppx_tv_tips")).getText().toString());
        h.type(screen, "ppx_et_username", "张三");
        h.type(screen, "ppx_et_card", ADULT_ID);
        h.click(screen, "ppx_btn_submit");
        h.await("the screen closes", () -> screen.isFinishing());
        // Robolectric keeps finished activities alive, so they are destroyed before going on.
        destroyFinished(h);

        h.chooseFirstSubAccount();
        // The submitted name and ID number reach the server in command 113.
        JSONObject auth = h.awaitCommand(113);
        assertEquals("张三", auth.getString("name"));
        assertEquals(ADULT_ID, auth.getString("idcard"));
        // A command 117 follows as well.
        assertFalse(h.server.commands(117).isEmpty());
        assertTrue(screen.isFinishing());
        assertEquals(1, UserSession.getIsIdentityReg());
        // The session and the server's user record both now hold 1.
        assertEquals(1, h.server.users.get("player01").getInt("isreg"));
    }

    @Test
    public void mandatoryLoginGateRefusesBadInputKeepsBackAndSendsAnUnverifiedPlayerBackToLogin() throws Exception {
        // Level 2, unlike level 1 in the next test, does not let the player close the screen and
        // continue.
        h.server.idconf = new JSONObject().put("login_realname", 2);
        h.login();
        LoginActivity login = h.awaitActivity(LoginActivity.class);
        h.click(login, "ppx_btn_fast_register");
        h.fillRegistration(login, "player01", "secret01");
        h.click(login, "ppx_btn_register");
        IdentityCollectActivity screen = h.awaitActivity(IdentityCollectActivity.class);

        // The name is left empty.
        h.type(screen, "ppx_et_card", ADULT_ID);
        h.click(screen, "ppx_btn_submit");
        // The empty name is refused locally: command 113 is sent only once across both attempts.
        assertEquals("姓名不能为空", HostHarness.lastToast());
        h.type(screen, "ppx_et_username", "张三");
        // This differs from ADULT_ID only in its last character; it reaches the server and is
        // refused there.
        h.type(screen, "ppx_et_card", "110101199003071234");
        h.click(screen, "ppx_btn_submit");
        h.await("the refusal shows", () -> "姓名或身份证号码有误".equals(HostHarness.lastToast()));
        assertEquals(1, h.server.commands(113).size());
        // After the refusal the session still reads 0.
        assertEquals(0, UserSession.getIsIdentityReg());

        // The hardware back key is consumed, since onKeyDown returns true, and the screen stays
        // open.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        // The title-bar back is the way out, and it closes the screen.
        h.click(screen, "btn_titlebar_back");
        destroyFinished(h);

        LoginActivity again = h.awaitActivity(LoginActivity.class);
        // A different LoginActivity instance opens, so login starts over.
        assertTrue(again != login);
        // The player never reaches the sub-accounts and the game hears no login.
        assertNull(h.openActivity(ChooseSubAccountActivity.class));
        assertFalse(h.heard("loginSuccess"));
    }

    @Test
    public void optionalLoginGateCanBeClosedOnToTheSubAccounts() throws Exception {
        // Level 1 with no tip set.
        h.server.idconf = new JSONObject().put("login_realname", 1);
        h.login();
        LoginActivity login = h.awaitActivity(LoginActivity.class);
        h.click(login, "ppx_btn_fast_register");
        h.fillRegistration(login, "player01", "secret01");
        h.click(login, "ppx_btn_register");
        IdentityCollectActivity screen = h.awaitActivity(IdentityCollectActivity.class);

        h.click(screen, "btn_titlebar_back");
        destroyFinished(h);

        h.chooseFirstSubAccount();
        h.awaitEvent("loginSuccess", 0);
        // Closing the screen sends nothing, and the player stays unverified.
        assertTrue(h.server.commands(113).isEmpty());
        assertEquals(0, UserSession.getIsIdentityReg());
    }

    @Test
    public void payAsksForTheRealNameThenOpensTheCashier() throws Exception {
        // A pay_realname tip is shown on the screen just as the login tip is.
        h.server.idconf = new JSONObject().put("pay_realname", 1).put("pay_realname_tip", "支付前请先实名");
        h.loginNewAccount("player01", "secret01");

        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        IdentityCollectActivity screen = h.awaitActivity(IdentityCollectActivity.class);
        assertEquals("支付前请先实名", ((android.widget.TextView) HostHarness.visibleView(screen, "ppx_tv_tips")).getText().toString());
        h.type(screen, "ppx_et_username", "张三");
        h.type(screen, "ppx_et_card", ADULT_ID);
        h.click(screen, "ppx_btn_submit");

        // A valid submit opens the cashier and closes the screen.
        assertNotNull(h.awaitActivity(PayActivity.class));
        assertTrue(screen.isFinishing());
        assertEquals(1, UserSession.getIsIdentityReg());
        assertEquals(ADULT_ID, h.awaitCommand(113).getString("idcard"));
    }

    @Test
    public void optionalPayGateCanBeSkippedToTheCashier() throws Exception {
        h.server.idconf = new JSONObject().put("pay_realname", 1);
        h.loginNewAccount("player01", "secret01");

        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        // Closing the optional pay gate still leads to the cashier.
        h.click(h.awaitActivity(IdentityCollectActivity.class), "btn_titlebar_back");

        assertNotNull(h.awaitActivity(PayActivity.class));
        // Skipping the gate sends no command 113.
        assertTrue(h.server.commands(113).isEmpty());
    }

    @Test
    public void mandatoryPayGateClosedUnverifiedOpensNoCashier() throws Exception {
        h.server.idconf = new JSONObject().put("pay_realname", 2);
        h.loginNewAccount("player01", "secret01");

        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        IdentityCollectActivity screen = h.awaitActivity(IdentityCollectActivity.class);
        h.click(screen, "btn_titlebar_back");
        // Nothing appears that could be awaited, so the test lets 300 pass before checking that no
        // cashier opened.
        h.settle(300);

        assertTrue(screen.isFinishing());
        assertNull(h.openActivity(PayActivity.class));
    }

    /** Destroys the opened activities that finished, as the system does after finish(). */
    static void destroyFinished(HostHarness h) {
        for (org.robolectric.android.controller.ActivityController<? extends android.app.Activity> c : h.opened) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        h.idle();
    }
}
