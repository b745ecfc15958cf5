/*
 * Starts a game with a receiver for the speed broadcast, logs in, and works the speed menu that
 * appears beside the float button. A tap opens SpeedDialog, a choice there closes it and
 * broadcasts the speed, and a drag keeps the menu on the left edge before it tucks half away.
 * SpeedDialog.currentSpeed is static, so setUp resets it to 1 to keep one test's choice from
 * preselecting a button in the next.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.ui.dialog.SpeedDialog;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The speed float menu. The raw btgo_sc_flag ships as "1", so login success shows the menu at
 * the left edge beside the float button; a tap opens the speed panel, whose choice goes to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private HostHarness h;
    /**
     * Collects every broadcast speed in arrival order, so the first choice is at index 0.
     */
    private final List<Float> speeds = new ArrayList<>();

    @Before
    public void setUp() {
        SpeedDialog.currentSpeed = 1;
        h = HostHarness.startGame();
        // Listens for the action the speed panel broadcasts. A broadcast without the speed extra
        // would be recorded as 0.
        BroadcastUtil.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                speeds.add(intent.getFloatExtra("speed", 0f));
            }
        }, new IntentFilter("com.gamegear.android.speedset"));
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void speedMenuOpensTheSpeedPanelWhoseChoiceSetsTheGameSpeed() {
        h.loginNewAccount("player01", "secret01");
        FloatMenu menu = FloatMenu.instance;
        assertNotNull("no speed menu after login", menu);
        assertTrue(menu.container.isAttachedToWindow());
        // The menu and the float button are both in the harness's window list at the same time.
        assertTrue(h.windowViews().contains(menu.container));
        assertTrue(h.windowViews().contains(SDKApi.floatBar.floatBarLabel));
        touch(menu.menuButton, 10, 10);
        Dialog panel = h.awaitDialog();
        assertTrue(panel instanceof SpeedDialog);
        // Because the speed starts at 1, the first button is the selected one.
        assertTrue(((SpeedDialog) panel).speedButtons[0].isSelected());

        // Choosing x3 dismisses the panel and broadcasts 3.0.
        h.clickText(panel, "x3");
        assertFalse(panel.isShowing());
        assertEquals(3f, speeds.get(0), 0f);
        touch(menu.menuButton, 10, 10);
        // Reopening the panel shows the stored choice: the third button, at index 2, is selected
        // and the first no longer is.
        SpeedDialog again = (SpeedDialog) h.awaitDialog();
        assertTrue(again.speedButtons[2].isSelected());
        assertFalse(again.speedButtons[0].isSelected());
    }

    @Test
    public void dragMovesTheMenuAlongTheLeftEdgeOnlyAndItTucksHalfAway() {
        h.loginNewAccount("player01", "secret01");
        FloatMenu menu = FloatMenu.instance;
        int width = menu.container.getMeasuredWidth();

        long t = SystemClock.uptimeMillis();
        // A down at (10, 10), a move to (200, 300) and an up there, which is the same gesture
        // FloatButtonTaps.drag sends, written out on the menu button.
        menu.menuButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        menu.menuButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        menu.menuButton.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
        h.idle();

        // The horizontal move is ignored, so x stays 0 on the left edge, while y follows the
        // finger. With a 50-pixel button the expected y is 300 - 25 - 75 = 200.
        assertEquals(0, menu.layoutParams.x);
        assertEquals(300 - menu.menuButton.getMeasuredHeight() / 2 - 75, menu.layoutParams.y);
        assertNull("a drag opened the speed panel", HostHarness.shownDialog());
        assertEquals(1f, menu.menuButton.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three idle seconds push half the container's width past the left edge and halve the
        // button's alpha.
        assertEquals(-width / 2, menu.layoutParams.x);
        assertEquals(0.5f, menu.menuButton.getAlpha(), 0f);
    }

    /** The player's finger down and up on the view, without moving. */
    private void touch(View view, int x, int y) {
        // Sends the same down and up pair as FloatButtonTaps.tap, but at a chosen point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        h.idle();
    }
}
