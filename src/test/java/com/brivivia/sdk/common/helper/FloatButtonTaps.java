/*
 * Shared touch helpers for the float button tests. tap and drag dispatch synthetic MotionEvents
 * straight to a view and then idle the harness so posted work runs. openUserCentre and awaitShown
 * poll the harness until a named view becomes visible, which is how other tests reach the user
 * centre and its entries.
 */
package com.brivivia.sdk.common.helper;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.testing.HostHarness;

import java.util.concurrent.Callable;

/**
 * The player's finger on the float button, for the tests of the float button and the user centre.
 */
public final class FloatButtonTaps {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private FloatButtonTaps() {
    }

    /** A touch down and up at the point, without moving. */
    public static void tap(HostHarness h, View view) {
        // The down time starts the gesture and the up follows 50 ms later. Both are at (10, 10),
        // so no movement happens between them.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        h.idle();
    }

    /** A touch down, a move to the screen point, and up there. */
    public static void drag(HostHarness h, View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move jumps straight to (x, y) in one step, and the up is sent at that same point 50
        // ms later, so the drag ends where it moved.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        h.idle();
    }

    /** The harness's taps on the float button open the user centre; waits until it shows the account. */
    public static UserCenterDialog openUserCentre(final HostHarness h) {
        final View root = h.openUserCenter().getWindow().getDecorView();
        // The user centre counts as ready once iv_user_head is visible.
        awaitShown(h, root, "iv_user_head");
        return UserCenterDialog.getInstance();
    }

    /** Waits for the view with that id name to show under the root. */
    public static View awaitShown(HostHarness h, final View root, final String idName) {
        h.await(idName + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HostHarness.visibleView(root, idName) != null;
            }
        });
        // Looks the view up again after the wait, because the callable only reports whether the
        // view exists.
        return HostHarness.visibleView(root, idName);
    }
}
