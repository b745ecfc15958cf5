/*
 * Logs a new account in through the harness, then checks the float button's window. It checks that
 * the button appears, that its 801 request lists the modules, that the second tap opens the user
 * centre, that it snaps and tucks after drags, and that it follows the hide, show and logout
 * paths. Timed behaviour is driven by idling the main looper for set durations, so the
 * three-second tuck runs without real waiting. Each test starts a fresh game and stops it
 * afterwards.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The float button that the plug-in shows over the game after login.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBarControllerTest {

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
    public void floatButtonShowsAfterLoginAndItsTapOpensTheUserCentre() {
        assertFalse(FloatBarController.isShowing());

        h.loginNewAccount("player01", "secret01");

        FloatBarController bar = SDKApi.floatBar;
        assertTrue(FloatBarController.isShowing());
        assertTrue(bar.floatBarLabel.isAttachedToWindow());
        assertTrue(FloatBarController.isActivityCurrent(h.game));
        // The 801 request sent when the button shows asks for modules 1, 2, 13, 14 and 15.
        assertEquals("1,2,13,14,15", h.awaitCommand(801).optString("modidlist"));
        // The first tap only wakes the button; the next one opens the user centre.
        FloatButtonTaps.tap(h, bar.floatBarLabel);
        assertNull(UserCenterDialog.getInstance());
        FloatButtonTaps.tap(h, bar.floatBarLabel);
        assertTrue(UserCenterDialog.getInstance().isShowing());
        // Opening the user centre sends commands 117, 129 and 504, and the test waits for each of
        // them in turn.
        h.awaitCommand(117);
        h.awaitCommand(129);
        h.awaitCommand(504);
    }

    @Test
    public void releasedButtonSnapsToTheNearerEdgeAndTucksHalfAwayAfterThreeSeconds() {
        h.loginNewAccount("player01", "secret01");
        FloatBarController bar = SDKApi.floatBar;
        int screenWidth = bar.screenSize[0];
        int width = bar.floatBarLabel.getMeasuredWidth();

        // A release 60 pixels from the right edge is nearer that edge, so x becomes screenWidth
        // minus the button width: fully in view and at full opacity.
        FloatButtonTaps.drag(h, bar.floatBarLabel, screenWidth - 60, 200);
        assertEquals(screenWidth - width, bar.layoutParams.x);
        assertEquals(1f, bar.floatBarLabel.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three idle seconds half the button lies past the edge. For a 60-pixel button on a
        // 1080-pixel screen, x = 1080 - 60/2 = 1050, and alpha is halved.
        assertEquals(screenWidth - width / 2, bar.layoutParams.x);
        assertEquals(0.5f, bar.floatBarLabel.getAlpha(), 0f);

        // A release at x 60 is nearer the left edge, so x snaps to 0.
        FloatButtonTaps.drag(h, bar.floatBarLabel, 60, 300);
        assertEquals(0, bar.layoutParams.x);
        // A touch within the three seconds keeps it out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // This drag comes two seconds into the countdown and restarts it. Two more seconds leave x
        // at 0, and only after one more second (three since the drag) does x move to -width/2.
        FloatButtonTaps.drag(h, bar.floatBarLabel, 70, 320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, bar.layoutParams.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-width / 2, bar.layoutParams.x);
        // Drags never count as taps, so the user centre was never opened.
        assertNull(UserCenterDialog.getInstance());
    }

    @Test
    public void buttonFollowsTheHideAndShowBroadcastsAndGoesOnLogout() {
        // Asking for the button before login shows nothing; the button appears only once login
        // succeeds.
        SDKApi.showFloatView(h.game);
        assertFalse("shown before login", FloatBarController.isShowing());
        h.loginNewAccount("player01", "secret01");
        View label = SDKApi.floatBar.floatBarLabel;

        // The broadcasts act on the same label view captured above, detaching it from the window
        // and attaching it again.
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.HIDE_FLOAT_VIEW));
        h.idle();
        assertFalse(label.isAttachedToWindow());
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
        h.idle();
        assertTrue(label.isAttachedToWindow());

        // Logout through the switch-account dialog (jump 87) and its confirm button.
        JumpInfo switchAccount = new JumpInfo();
        switchAccount.setType(87);
        SdkNavigator.handleJump(switchAccount);
        // Confirming the dialog logs out, which removes the button and clears SDKApi.floatBar.
        h.clickText(h.awaitDialog(), "确定");
        assertFalse(FloatBarController.isShowing());
        assertFalse(label.isAttachedToWindow());
        assertNull(SDKApi.floatBar);
    }

}
