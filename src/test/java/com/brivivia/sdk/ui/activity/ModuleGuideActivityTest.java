/*
 * Registers one welfare entry on the server and logs a new player in during setUp. The test then
 * opens the user centre, taps that entry and follows its guide page's button to the rebate page.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * A game-welfare entry of the user centre opens its guide page, whose button leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleGuideActivityTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // The entry carries actid 15. The guide's button below is expected to open
        // SdkApplyRebateIntroActivity.
        h.server.list("", "welfare_list").add(BackendServer.item("title", "返利", "desc", "充值返利",
                "act_title", "去申请", "imgurl", "", "actobj", BackendServer.item("actid", 15)));
        h.loginNewAccount("player01", "secret01");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void theGuideButtonLeadsToTheEntrysPage() {
        View centre = h.openUserCenter().getWindow().getDecorView();
        // Waits until the entry list exists and has exactly one item, the entry added in setUp.
        h.await("the welfare entries", () -> HostHarness.visibleView(centre, "rv_app_entrance") != null
                && ((RecyclerView) HostHarness.visibleView(centre, "rv_app_entrance")).getAdapter().getItemCount() == 1);
        h.listRow(HostHarness.visibleView(centre, "rv_app_entrance"), 0).performClick();
        ModuleGuideActivity guide = h.awaitActivity(ModuleGuideActivity.class);
        // The guide has loaded once its button shows the entry's act_title.
        h.await("guide shown", () -> HostHarness.visibleView(guide, "ppx_btn_module") != null
                && "去申请".contentEquals(((android.widget.TextView) HostHarness.visibleView(guide, "ppx_btn_module")).getText()));
        // The comparison is exact, so the entry's desc is not among the guide's visible texts.
        assertEquals("返利 | 去申请", HostHarness.texts(guide.findViewById(android.R.id.content)));

        h.click(guide, "ppx_btn_module");
        h.awaitActivity(SdkApplyRebateIntroActivity.class);
    }
}
