/*
 * Tests the gift-pack list opened by jump type 19, whose two fragments hold the free packs and the
 * top-up packs. The test waits for both fragment views and their adapters, then pages the free
 * list. It takes a code from a row and copies it to the clipboard, then takes another pack from
 * its detail page. Codes are read from the fake server's gifts list for the player rather than
 * fixed in the test.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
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

import java.util.List;

/**
 * The game's gift packs, opened by the jump router: the free packs paged, a code taken and
 * copied, a pack taken on its detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkGiftListActivityTest {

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
    public void packCodesAreTakenFromTheListAndTheDetailPage() throws Exception {
        JumpInfo jump = new JumpInfo();
        jump.setType(19);
        SdkNavigator.handleJump(jump);
        SdkGiftListActivity screen = h.awaitActivity(SdkGiftListActivity.class);
        // The fragments' views may not exist yet when the activity starts, so both getView calls
        // are awaited before the lists are searched.
        h.await("both lists", () -> screen.fragments.get(0).getView() != null && screen.fragments.get(1).getView() != null);
        RecyclerView free = HostHarness.find(screen.fragments.get(0).getView(), RecyclerView.class);
        RecyclerView topUp = HostHarness.find(screen.fragments.get(1).getView(), RecyclerView.class);
        h.await("packs listed", () -> free.getAdapter().getItemCount() > 1 && topUp.getAdapter().getItemCount() > 1);
        assertEquals("礼包1 | 金币x100 | 剩余 100个 | 领取", Screens.rows(free).get(0));
        assertEquals("礼包13 | 金币x1300 | 剩余 100个 | 领取", Screens.rows(topUp).get(0));

        // The free packs come ten to a page; the end of the list brings the next page.
        Screens.scrollToEnd(h, free);
        h.await("second page", () -> Screens.rows(free).contains("礼包12 | 金币x1200 | 剩余 100个 | 领取"));
        // The newest 601 command, sent for the next page, carries lastid 10.
        assertEquals("10", h.server.commands(601).get(h.server.commands(601).size() - 1).optString("lastid"));

        // The player takes pack 12's code and copies it.
        HostHarness.visibleView(Screens.row(h, free, 11), "btn_get").performClick();
        Dialog dialog = h.awaitDialog();
        String code = h.server.list("player01", "gifts").get(0).getString("card");
        assertTrue(HostHarness.texts(dialog.getWindow().getDecorView()).contains(code));
        // Copying puts the exact code on the system clipboard, which is read back through
        // ClipboardManager.
        h.clickText(dialog, "复制");
        assertEquals("已复制", HostHarness.lastToast());
        ClipboardManager clipboard = (ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Awaited, because the row redraws with the code and a copy button only after the take.
        h.await("row shows the code", () -> Screens.rows(free).get(11).equals("礼包12 | 金币x1200 | 礼包码： | " + code + " | 复制"));

        // Pack 2's detail page takes its code too.
        Screens.row(h, free, 1).performClick();
        SdkBagDetailActivity detail = h.awaitActivity(SdkBagDetailActivity.class);
        assertEquals("礼包详情 | 礼包2 | 有效期：2099-12-31 | 无条件 | 金币x200 | 在游戏内兑换礼包码 | 领取礼包",
                HostHarness.texts(detail.findViewById(android.R.id.content)));
        h.click(detail, "btn_get");
        h.await("code shown", () -> HostHarness.texts(detail.findViewById(android.R.id.content)).endsWith("复制礼包码"));
        // get(1) is the second take in this test; the first was pack 12 from the list.
        JSONObject taken = h.server.commands(602).get(1);
        assertEquals("2", taken.optString("giftid"));
    }
}
