/*
 * Tests redeeming a gift code on the exchange-code screen, which setUp reaches through the user
 * centre and the settings. The code comes from GiftLoader.requestGiftCode, which makes the fake
 * server add a pack to the player's gifts. Submitting that code once shows a result dialog;
 * submitting it again is refused by the server, and no dialog appears.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.data.loader.GiftLoader;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Redeeming a code from the 兑换码 row of the settings that the user centre opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExchangeCodeActivityTest {

    private HostHarness h;
    private SdkExchangeCodeActivity screen;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        h.loginNewAccount("player01", "secret01");
        // openUserCenter is used here in place of PersonalSettingActivityTest.openSettings; the
        // settings entry is awaited because it may not be visible as soon as the dialog opens.
        View centre = h.openUserCenter().getWindow().getDecorView();
        h.await("the user centre's entries", () -> HostHarness.visibleView(centre, "rl_setting") != null);
        HostHarness.visibleView(centre, "rl_setting").performClick();
        PersonalSettingActivity settings = h.awaitActivity(PersonalSettingActivity.class);
        h.click(settings, "ppx_layout_redemption_code");
        screen = h.awaitActivity(SdkExchangeCodeActivity.class);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void aTakenPackCodeIsRedeemedOnce() throws Exception {
        // The player took pack 3 earlier; its code is what they type.
        GiftLoader.requestGiftCode("3");
        // The code typed is the card value the server stored, so it is whatever the server
        // generated.
        String code = h.server.list("player01", "gifts").get(0).getString("card");

        h.type(screen, "et_card", code);
        h.click(screen, "btn_submit");
        Dialog dialog = h.awaitDialog();
        RecyclerView items = HostHarness.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // The dialog's first text is the result title, and its list shows exactly one row.
        assertEquals("兑换成功", HostHarness.texts(dialog.getWindow().getDecorView()).split(" \\| ")[0]);
        assertEquals(1, Screens.rows(items).size());
        assertEquals(code, h.server.commands(603).get(0).optString("giftcode"));
        h.clickText(dialog, "确定");

        // The same code a second time: the server refuses it and the screen says why.
        h.click(screen, "btn_submit");
        h.await("refusal shown", () -> "兑换码无效".equals(HostHarness.lastToast()));
        // After the refusal no dialog is shown; this also shows that confirming the first dialog
        // left nothing open.
        assertNull(HostHarness.shownDialog());
    }

    @Test
    public void anEmptyCodeIsRefused() {
        h.click(screen, "btn_submit");

        h.await("refusal shown", () -> "请输入兑换码".equals(HostHarness.lastToast()));
        // The empty code is still sent as command 603 with an empty giftcode, and the refusal
        // toast only comes after the reply, which is why it is awaited.
        assertEquals("", h.server.commands(603).get(0).optString("giftcode"));
    }
}
