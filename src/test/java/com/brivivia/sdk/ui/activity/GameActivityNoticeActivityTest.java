package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brivivia.sdk.common.helper.ActivityNoticeHelper;
import com.brivivia.sdk.ui.dialog.ActivityPopupDialog;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J47: the pop-ups after login: the activity notice, then the activity pop-up that leads to the
 * game activities.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityNoticeActivityTest {

    private HostHarness h;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
    }

    @After
    public void tearDown() {
        Screens.close(h);
        h.stop();
    }

    @Test
    public void theNoticeAndThenThePopUpFollowLogin() {
        h.loginNewAccount("player01", "secret01");

        GameActivityNoticeActivity notice = h.awaitActivity(GameActivityNoticeActivity.class);
        h.await("activities listed", () -> Screens.rows(notice.recyclerView).size() == 2);
        System.out.println("NOTICE " + HostHarness.texts(notice.getWindow().getDecorView()) + " " + Screens.rows(notice.recyclerView));
        h.click(notice, "ppx_tv_no_reminder_today");
        h.click(notice, "ppx_iv_close");
        assertTrue(notice.isFinishing());
        Screens.destroyFinished(h);

        Dialog popup = h.awaitDialog();
        assertTrue(popup instanceof ActivityPopupDialog);
        assertEquals(1, h.server.commands(815).size());
        HostHarness.visibleView(popup.getWindow().getDecorView(), "ppx_iv_content").performClick();
        h.awaitActivity(SdkGameHdActivity.class);
    }
}
