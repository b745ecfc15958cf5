/*
 * Follows the pop-ups that come after login. The activity notice lists two activities and is
 * closed. Next comes either the activity pop-up, whose picture opens SdkGameHdActivity, or, when
 * the server config has a VIP service entry, the VIP promo. The promo's picture is downloaded
 * first; tapping it shows a copied-WeChat-id toast. Asking for the promo again later opens the
 * activity pop-up instead, and only then is command 815 sent.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;

import com.brivivia.sdk.common.helper.ActivityNoticeHelper;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.ui.dialog.ActivityPopupDialog;
import com.brivivia.sdk.ui.dialog.VipFloatDialog;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import standin.BackendServer;

/**
 * The pop-ups after login: the activity notice, then the VIP service promo once a day, else
 * the activity pop-up that leads to the game activities.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityNoticeActivityTest {

    /**
     * A fresh game harness for each test, stopped in tearDown.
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
    public void theNoticeAndThenThePopUpFollowLogin() {
        h.loginNewAccount("player01", "secret01");

        GameActivityNoticeActivity notice = h.awaitActivity(GameActivityNoticeActivity.class);
        // The list loads later, so the test waits for two rows before comparing their texts.
        h.await("activities listed", () -> Screens.rows(notice.recyclerView).size() == 2);
        assertEquals("[福利 | 活动1, 福利 | 活动2]", Screens.rows(notice.recyclerView).toString());
        // No-reminder-today is tapped first, then close, which finishes the notice.
        h.click(notice, "ppx_tv_no_reminder_today");
        h.click(notice, "ppx_iv_close");
        assertTrue(notice.isFinishing());

        Dialog popup = h.awaitDialog();
        assertTrue(popup instanceof ActivityPopupDialog);
        // Once the activity pop-up shows, exactly one command 815 has been sent.
        assertEquals(1, h.server.commands(815).size());
        // Tapping the pop-up's picture opens SdkGameHdActivity.
        HostHarness.visibleView(popup.getWindow().getDecorView(), "ppx_iv_content").performClick();
        h.awaitActivity(SdkGameHdActivity.class);
    }

    @Test
    public void theVipServicePromoComesOncePerDayBeforeTheActivityPopUp() throws Exception {
        // The phone's storage, where the promo's picture is saved, is mounted and has room.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks in total, 1000 free and 1000 available for the storage directory,
        // so the free-space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // The promo picture's URL points at the harness server's host, so the download is served
        // in the test; relation_status is 0.
        h.server.sdkConfig.put("vip_service_conf", BackendServer.item("service_nickname", "小美", "service_wx", "vip_kefu",
                "service_qr_background", "http://" + h.server.host() + "/files/vip_qr.png", "relation_status", 0));
        h.loginNewAccount("player01", "secret01");
        GameActivityNoticeActivity notice = h.awaitActivity(GameActivityNoticeActivity.class);
        h.click(notice, "ppx_iv_close");

        // The promo's picture is fetched, then the promo slides in; the player copies the WeChat id.
        Dialog promo = h.awaitDialog();
        assertTrue(promo instanceof VipFloatDialog);
        // The picture is saved under the image cache dir, using the name taken from its URL.
        assertTrue(new File(StoragePaths.imageCacheDir + "vip_qr.png").length() > 0);
        HostHarness.visibleView(promo.getWindow().getDecorView(), "ppx_iv_content").performClick();
        h.idle();
        assertEquals("已复制微信号", HostHarness.lastToast());
        // While the promo stands in for the activity pop-up, no command 815 has been sent.
        assertTrue(h.server.commands(815).isEmpty());

        // Later the same day the activity pop-up comes in its place.
        ActivityNoticeHelper.showVipServicePopup();
        // The second call on the same day opens the activity pop-up instead of the promo; the
        // dialog shows later, so it is polled.
        h.await("activity pop-up", () -> HostHarness.shownDialog() instanceof ActivityPopupDialog);
        assertEquals(1, h.server.commands(815).size());
    }
}
