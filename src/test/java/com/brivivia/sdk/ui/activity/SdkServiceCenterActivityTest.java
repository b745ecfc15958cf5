/*
 * Opens the customer-service centre through jump type 51, after seeding the server's SDK config
 * with contact labels and values, and checks that the screen shows them in order. The test then
 * taps each contact row to see what it does: two rows copy to the clipboard, and the phone row
 * starts a dial intent. Last, it opens the FAQ page, whose questions come from an 806 request and
 * expand to show their answers when tapped.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/**
 * The customer-service centre that the jump router opens, with the operator's contacts, and
 * its FAQ.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkServiceCenterActivityTest {

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // Each label and value in this config appears on the centre, in the order the assertion
        // below lists them, with the work hours last.
        h.server.sdkConfig.put("serviceinfo", BackendServer.item("wechat_number", "btgo_kefu", "wechat_title", "微信客服",
                "qqfanli", "20001", "qqfanlitip", "返利QQ", "qq", "10001", "qqtip", "游戏QQ", "phone", "4000000000",
                "phonetip", "客服电话", "qqgroup", "123456", "qqgrouptip", "玩家群", "work_time", "09:00-18:00"));
        h.loginNewAccount("player01", "secret01");
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void theContactsAreReachedAndTheFaqRead() {
        JumpInfo jump = new JumpInfo();
        jump.setType(51);
        SdkNavigator.handleJump(jump);
        SdkServiceCenterActivity screen = h.awaitActivity(SdkServiceCenterActivity.class);
        // The expected string is the screen's visible texts joined by " | ".
        assertEquals("联系客服 | 微信客服 | btgo_kefu | 返利QQ | 20001 | 游戏QQ | 10001 | 客服电话 | 4000000000 | 玩家群 | 123456 | 常见问题 | 09:00-18:00",
                HostHarness.texts(screen.findViewById(android.R.id.content)));

        // The WeChat row copies its id to the clipboard; the QQ-group row also copies its number
        // and shows a toast.
        h.click(screen, "layout_wechat");
        ClipboardManager clipboard = (ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("btgo_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        h.click(screen, "ll_qq");
        assertEquals("已复制QQ群号", HostHarness.lastToast());
        assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        HostHarness.visibleView(screen, "layout_service").performClick();
        // The service row starts a dial intent carrying the configured number, read back from the
        // application's shadow.
        Intent dial = shadowOf(h.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        h.click(screen, "layout_faq");
        SdkServiceFaqActivity faq = h.awaitActivity(SdkServiceFaqActivity.class);
        RecyclerView list = HostHarness.find(faq.getWindow().getDecorView(), RecyclerView.class);
        h.await("questions listed", () -> Screens.rows(list).size() == 2);
        // Opening the FAQ sends one 806 request with optype 0.
        assertEquals(0, h.server.commands(806).get(0).optInt("optype"));
        View first = Screens.row(h, list, 0);
        assertEquals("问题1", HostHarness.texts(first));
        // A question starts collapsed and shows its answer below it after a tap.
        HostHarness.visibleView(first, "ppx_layout_question").performClick();
        assertEquals("问题1 | 回答1", HostHarness.texts(first));
    }
}
