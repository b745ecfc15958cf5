/*
 * Tests the coupon centre reached through SdkNavigator.handleJump with jump type 4. setUp logs in,
 * opens the screen and waits for the first page of ten rows, so every test starts from that list.
 * A claim is made through the row's ppx_btn_go button. Without a bound phone the button opens the
 * bind screen; with one it sends the claim, and the fake server's coupon list for the player
 * decides whether the claim is refused.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The coupon centre (代金券) that the jump router opens: paged, a coupon claimed after the
 * phone binding it asks for, the member card's coupon taken, a claim the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCouponCenterActivityTest {

    private HostHarness h;
    private SdkCouponCenterActivity screen;
    /**
     * Found once in setUp; Screens.rows reads its adapter afresh every time a test asserts on it.
     */
    private RecyclerView list;

    @Before
    public void setUp() {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
        JumpInfo jump = new JumpInfo();
        jump.setType(4);
        SdkNavigator.handleJump(jump);
        screen = h.awaitActivity(SdkCouponCenterActivity.class);
        list = HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class);
        h.await("first page", () -> Screens.rows(list).size() == 10);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void couponsAreClaimedOnceThePhoneIsBound() {
        // Row 0 is compared against the server's first public coupon, using that coupon's own
        // timestring, so the test does not fix a time format.
        assertTrue(Screens.rows(list).get(0).endsWith("满10可用 | 代金券1 | " + h.server.list("", "coupons").get(0).optString("timestring") + " | 立即领取"));
        Screens.scrollToEnd(h, list);
        // Scrolling to the end loads the second page, taking the list from 10 rows to 12.
        h.await("second page", () -> Screens.rows(list).size() == 12);

        // Claiming asks for a bound phone first.
        HostHarness.visibleView(Screens.row(h, list, 0), "ppx_btn_go").performClick();
        SdkBindPhoneActivity bind = h.awaitActivity(SdkBindPhoneActivity.class);
        h.type(bind, "ppx_et_phone", "13800000001");
        h.click(bind, "ppx_tv_get_code");
        h.await("SMS code sent", () -> h.server.lastSmsCode("13800000001") != null);
        h.type(bind, "ppx_et_code", h.server.lastSmsCode("13800000001"));
        h.click(bind, "ppx_btn_bind_phone");
        h.await("phone bound", bind::isFinishing);

        // The same tap after binding sends command 306 with rule R1 and hides the button on that
        // row.
        HostHarness.visibleView(Screens.row(h, list, 0), "ppx_btn_go").performClick();
        h.await("claimed", () -> "领取成功".equals(HostHarness.lastToast()));
        assertEquals("R1", h.server.commands(306).get(0).optString("ruleid"));
        assertEquals(View.GONE, Screens.row(h, list, 0).findViewById(screen.getResources()
                .getIdentifier("ppx_btn_go", "id", screen.getPackageName())).getVisibility());

        // The member card's coupon is taken by confirming the card.
        assertTrue(Screens.rows(list).get(11).contains("会员卡券"));
        // Row 11 is the last item and holds the member card coupon; taking it sends one command
        // 307, after which the server lists two coupons for the player.
        HostHarness.visibleView(Screens.row(h, list, 11), "ppx_btn_go").performClick();
        h.await("card coupon taken", () -> !Screens.rows(list).get(11).contains("立即领取"));
        assertEquals(1, h.server.commands(307).size());
        assertEquals(2, h.server.list("player01", "coupons").size());
    }

    @Test
    public void aClaimTheServerRefusesLeavesTheCouponOpen() throws Exception {
        // The phone is bound in both the server record and the session, so the tap goes straight
        // to the claim.
        h.server.users.get("player01").put("phone", "13800000001");
        com.brivivia.sdk.common.user.UserSession.getUserInfo().setBindPhoneNum("13800000001");
        // Claimed meanwhile on another device.
        h.server.list("player01", "coupons").add(new JSONObject().put("ruleid", "R2"));

        // The server already lists R2 for the player, so this claim is refused and the row keeps
        // its claim text.
        HostHarness.visibleView(Screens.row(h, list, 1), "ppx_btn_go").performClick();

        h.await("refusal shown", () -> "已领取".equals(HostHarness.lastToast()));
        assertTrue(Screens.rows(list).get(1).endsWith("立即领取"));
    }
}
