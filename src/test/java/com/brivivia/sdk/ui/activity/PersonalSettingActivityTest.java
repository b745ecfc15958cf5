/*
 * Drives the personal settings screen end to end through the harness. Each test starts a game and
 * logs in either a new account or one registered first on the fake server. It reaches the settings
 * through the float button's user centre, then checks the phone and real-name texts and where each
 * row leads. A test that needs a bound phone or an account type registers the user on h.server
 * before loginExisting. openSettings and text are also reused by the other screen tests in this
 * package.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The personal settings that the user centre opens: the account's phone and real-name
 * state, the float-icon switch, and the rows that lead to the account screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    /**
     * A new harness for each test, started in setUp and stopped in tearDown, so no activity,
     * dialog or session from one test is left for the next.
     */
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
    public void userCentreOpensTheSettingsWhoseRowsLeadOn() {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = openSettings(h);

        // A new account has no phone, so the phone text is empty and the real-name state shows the
        // unverified label.
        assertEquals("", text(settings, "ppx_tv_phone"));
        assertEquals("未实名", text(settings, "ppx_tv_real_info_state"));
        assertTrue(FloatBarController.isShowing());
        // Each tap on the float-icon row flips whether the float bar shows; tapping twice brings
        // back the shown state.
        h.click(settings, "ppx_layout_float_icon");
        assertFalse(FloatBarController.isShowing());
        assertEquals("悬浮图标已隐藏", HostHarness.lastToast());
        h.click(settings, "ppx_layout_float_icon");
        assertTrue(FloatBarController.isShowing());

        h.click(settings, "ppx_layout_phone");
        // Each target screen is finished at once so the settings are in front again for the next
        // click; with no bound phone, the phone row opens the bind screen rather than the rebind
        // one.
        h.awaitActivity(SdkBindPhoneActivity.class).finish();
        h.click(settings, "ppx_layout_change_pwd");
        h.awaitActivity(SdkModifyPwdActivity.class).finish();
        h.click(settings, "ppx_layout_real_info");
        h.awaitActivity(SdkIdentityCollectNewActivity.class).finish();
        h.click(settings, "ppx_layout_redemption_code");
        h.awaitActivity(SdkExchangeCodeActivity.class).finish();
        h.click(settings, "ppx_layout_privacy_policy");
        GameWebSideActivity privacy = h.awaitActivity(GameWebSideActivity.class);
        // Only the ending of web_url is asserted, so the test does not depend on the host part of
        // the URL.
        assertTrue(privacy.getIntent().getStringExtra("web_url").endsWith("/html/privacy.html"));
    }

    @Test
    public void boundPhoneIsMaskedAndLeadsToRebindAndSmsPassword() throws Exception {
        h.server.register("player02", "secret02", "13800000002");
        h.loginExisting("player02", "secret02");
        PersonalSettingActivity settings = openSettings(h);

        // The registered phone 13800000002 is shown with its middle four digits masked: 138, then
        // ****, then 0002.
        assertEquals("138****0002", text(settings, "ppx_tv_phone"));
        h.click(settings, "ppx_layout_phone");
        // Once a phone is bound, the same two rows lead to the rebind screen and to the password
        // change done by phone.
        h.awaitActivity(SdkReBindPhoneActivity.class).finish();
        h.click(settings, "ppx_layout_change_pwd");
        assertNotNull(h.awaitActivity(SdkModifyPwdByPhoneActivity.class));
    }

    @Test
    public void phoneAccountCannotRebind() throws Exception {
        // The server's user record is given type 1 before login; for that account the phone row
        // refuses to rebind.
        h.server.register("player03", "secret03", "13800000003").put("type", 1);
        h.loginExisting("player03", "secret03");
        PersonalSettingActivity settings = openSettings(h);

        h.click(settings, "ppx_layout_phone");

        assertEquals("该账号无法换绑手机号，请联系客服处理", HostHarness.lastToast());
        // openActivity returns null here, which shows that no rebind screen was started after the
        // refusal toast.
        assertNull(h.openActivity(SdkReBindPhoneActivity.class));
    }

    /** The float button's tap opens the user centre, whose settings entry opens the settings. */
    static PersonalSettingActivity openSettings(HostHarness h) {
        // Opens the popup that the float button would open, then waits until the user centre
        // dialog exists and its settings entry is visible; without that wait getInstance or the
        // entry could still be null.
        SdkNavigator.showPopupDialog(h.game);
        h.await("the user centre's settings entry", () -> UserCenterDialog.getInstance() != null
                && HostHarness.visibleView(UserCenterDialog.getInstance().getWindow().getDecorView(), "rl_setting") != null);
        Dialog centre = UserCenterDialog.getInstance();
        HostHarness.visibleView(centre.getWindow().getDecorView(), "rl_setting").performClick();
        // idle lets the start posted by the click run before awaitActivity looks for the settings
        // screen.
        h.idle();
        return h.awaitActivity(PersonalSettingActivity.class);
    }

    static String text(android.app.Activity activity, String idName) {
        // Casts the visible view with that id name to TextView, so a view of another type fails
        // the test with a ClassCastException.
        return ((TextView) HostHarness.visibleView(activity, idName)).getText().toString();
    }
}
