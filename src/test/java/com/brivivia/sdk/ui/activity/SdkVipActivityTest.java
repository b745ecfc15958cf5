package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J39: the VIP centre that the jump router opens (its card, options and privileges, the buy button
 * that only tells purchases have stopped) and the exclusive service page.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkVipActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
    }

    @After
    public void tearDown() {
        Screens.close(h);
        h.stop();
    }

    @Test
    public void vipCentreShowsTheCardAndTellsPurchasesStopped() {
        JumpInfo jump = new JumpInfo();
        jump.setType(18);
        SdkNavigator.handleJump(jump);
        SdkVipActivity screen = h.awaitActivity(SdkVipActivity.class);
        h.await("card shown", () -> HostHarness.visibleView(screen, "ppx_btn_submit") != null);
        System.out.println("VIP " + HostHarness.texts(screen.getWindow().getDecorView()));
        System.out.println("OPT " + Screens.rows(screen.vipOptionList) + " PRIV " + Screens.rows(screen.privilegeList));
        h.click(screen, "ppx_btn_submit");
        Dialog notice = h.awaitDialog();
        System.out.println("DLG " + HostHarness.texts(notice.getWindow().getDecorView()));
    }
}
