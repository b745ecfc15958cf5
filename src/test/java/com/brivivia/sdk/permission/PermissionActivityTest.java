/*
 * Checks through HostHarness that the first login opens PermissionActivity once, asking for phone
 * state and storage, and that a refusal does not stop the login screen from opening. After the
 * player backs out, a second login opens a new login screen without a second permission screen.
 * The harness records every activity it opens in h.opened, and permissionScreens counts the
 * permission screens there.
 */
package com.brivivia.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The first login of an install asks for the phone and storage permissions; login goes on
 * whatever the answer, and later logins do not ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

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
    public void theFirstLoginAsksOnceAndGoesOnWhenRefused() {
        // Makes the harness refuse the permission request.
        h.grantPermissions = false;

        h.login();
        LoginActivity screen = h.awaitActivity(LoginActivity.class);
        assertEquals(1, permissionScreens());
        // The first activity opened is the permission screen.
        Activity asked = h.opened.get(0).get();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(asked).getLastRequestedPermission().requestedPermissions);

        // The player closes the login screen; the game's next login goes straight to it.
        screen.onBackPressed();
        h.idle();
        h.login();
        // Waits for a login screen other than the closed one, so the count below includes whatever
        // the second login opened.
        h.await("a second login screen", () -> h.openActivity(LoginActivity.class) != null
                && h.openActivity(LoginActivity.class) != screen);
        assertEquals(1, permissionScreens());
    }

    private int permissionScreens() {
        // Counts PermissionActivity instances among all the opened activities, whether finished or
        // not.
        int n = 0;
        for (ActivityController<? extends Activity> c : h.opened) {
            if (c.get() instanceof PermissionActivity) {
                n++;
            }
        }
        return n;
    }
}
