/*
 * Tests the debug panel: confirm applies the chosen environment, screen orientation and control
 * mode. Cancel, or long presses spaced too far apart, leave these settings as they were. The clear
 * button empties the stored accounts. setUp logs in a fresh account, so the panel has a user name
 * to show and exactly one stored account to clear.
 */
package com.brivivia.sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.FloatButtonTaps;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug panel behind two long presses on the user centre's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelDialogTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void twoLongPressesOpenThePanelWhoseSettingsTakeEffect() {
        View avatar = HostHarness.visibleView(FloatButtonTaps.openUserCentre(h).getWindow().getDecorView(), "iv_user_head");
        // Two long presses in quick succession open the panel; the second test shows that presses
        // 4.1 s apart do not.
        avatar.performLongClick();
        avatar.performLongClick();
        h.idle();
        View panel = ((DebugPanelDialog) HostHarness.shownDialog()).getWindow().getDecorView();
        assertTrue(((TextView) HostHarness.visibleView(panel, "tv_user_info")).getText().toString()
                .contains("userName：player01"));
        // The online environment is the one selected when the panel opens.
        assertTrue(((RadioButton) HostHarness.visibleView(panel, "rbtn_url_online")).isChecked());

        HostHarness.visibleView(panel, "rbtn_url_online_test").performClick();
        HostHarness.visibleView(panel, "rbtn_land_screen").performClick();
        HostHarness.visibleView(panel, "cb_phone_reg_state").performClick();
        HostHarness.visibleView(panel, "ppx_btn_confirm").performClick();
        // unionHost is read right after confirm, before the test redirects it, to check that the
        // switch moved it to the test host.
        String union = ApiConfig.unionHost;
        // The test environment is not on this machine: the settings point the SDK back here.
        ApiConfig.unionHost = h.server.host();
        // apiHost is redirected as well, so later requests from the SDK also reach the local
        // server.
        ApiConfig.apiHost = h.server.host();
        // Index 1 is the environment selected through rbtn_url_online_test.
        assertEquals(1, ApiConfig.getEnvironment());
        assertEquals("t.api.union.example", union);
        // The landscape choice is stored as 1, and cb_phone_reg_state turns control mode on as 1.
        assertEquals(1, SettingPreferences.getDefaultInstance().getSdkDebugScreenOrientation());
        assertEquals(1, SdkGlobalConfig.getInstance().getControlEnabled());

        // Control mode hides both coin areas of the centre.
        UserCenterDialog.getInstance().dismiss();
        View centre = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        assertNull(HostHarness.visibleView(centre, "ll_all_coin"));
        assertNull(HostHarness.visibleView(centre, "ll_all_coin_new"));
        // The orientation applies from the next init.
        int reports = h.server.commands(901).size();
        // Clearing the flag makes onUSDKInit run a full init again, which reads the stored
        // orientation.
        SdkContext.initialized = false;
        h.sdkPlugin.onUSDKInit();
        assertFalse(SdkContext.isPortrait());
        h.await("init reported", countAbove(901, reports));
    }

    @Test
    public void longPressesFarApartOrCancelChangeNothingAndClearEmptiesStoredAccounts() throws Exception {
        View avatar = HostHarness.visibleView(FloatButtonTaps.openUserCentre(h).getWindow().getDecorView(), "iv_user_head");
        avatar.performLongClick();
        // The test relies on 4.1 seconds being longer than the window in which two long presses
        // count as a pair.
        Thread.sleep(4100);
        avatar.performLongClick();
        h.idle();
        assertTrue(HostHarness.shownDialog() instanceof UserCenterDialog);

        // The press after the sleep started a new pair, so this press completes it and the panel
        // opens.
        avatar.performLongClick();
        h.idle();
        View panel = HostHarness.shownDialog().getWindow().getDecorView();
        ((CheckBox) HostHarness.visibleView(panel, "cb_phone_reg_state")).setChecked(true);
        HostHarness.visibleView(panel, "rbtn_url_test").performClick();
        HostHarness.visibleView(panel, "ppx_btn_cancel").performClick();
        // After cancel, unionHost is still the local server that the harness set.
        assertEquals(h.server.host(), ApiConfig.unionHost);
        assertFalse(SettingPreferences.getDefaultInstance().hasSdkDebugScreenOrientation());
        assertEquals(0, SdkGlobalConfig.getInstance().getControlEnabled());

        // The one stored account comes from the login in setUp.
        assertEquals(1, UserInfoStore.loadAllUsers().size());
        avatar.performLongClick();
        avatar.performLongClick();
        h.idle();
        HostHarness.visibleView(HostHarness.shownDialog().getWindow().getDecorView(), "btn_clear_user_info").performClick();
        // After clearing, loadAllUsers returns null rather than an empty list.
        assertNull(UserInfoStore.loadAllUsers());
    }

    /**
     * Builds the condition for h.await: it becomes true once the server has recorded more than
     * count commands with this number. For example, with count 1 it turns true when the second
     * command arrives.
     */
    private java.util.concurrent.Callable<Boolean> countAbove(final int cmd, final int count) {
        return new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.server.commands(cmd).size() > count;
            }
        };
    }


}
