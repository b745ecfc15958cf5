/*
 * These tests open the VIP centre through the jump router and the VIP service screen from the user
 * centre. They check the rendered text, list rows, server commands, clipboard and outgoing intent.
 * setUp starts a game harness for each test, and tearDown stops it.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
 * The VIP centre that the jump router opens (its card, options and privileges, the buy button
 * that only tells purchases have stopped) and the exclusive service page.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkVipActivityTest {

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
    public void vipCentreShowsTheCardAndTellsPurchasesStopped() {
        h.loginNewAccount("player01", "secret01");
        JumpInfo jump = new JumpInfo();
        // Type 18 is the jump that routes to SdkVipActivity.
        jump.setType(18);
        SdkNavigator.handleJump(jump);
        SdkVipActivity screen = h.awaitActivity(SdkVipActivity.class);
        // The submit button appears only once the card has loaded, so the text checks wait for it.
        h.await("card shown", () -> HostHarness.visibleView(screen, "ppx_btn_submit") != null);
        String shown = HostHarness.texts(screen.getWindow().getDecorView());
        // startsWith is used so that text after the status line does not affect the check.
        assertTrue(shown, shown.startsWith("player01 | 您已额外获得 0 积分，价值 0 元 | 会员权益 | 开通会员享专属福利 | 未开通会员"));
        assertEquals("[月卡 | 30 | 返300, 季卡 | 80 | 返800]", Screens.rows(screen.vipOptionList).toString());
        assertEquals("[专属客服 | 一对一服务, 专属礼包 | 每月礼包]", Screens.rows(screen.privilegeList).toString());
        // Opening the screen sent exactly one command 803 to the server.
        assertEquals(1, h.server.commands(803).size());
        // A reload that brings no options empties the list on screen
        assertEquals(2, screen.vipOptionList.getChildCount());
        // Clearing vipOptions before refreshOptions stands for a reload that returned no options.
        screen.vipOptions = null;
        screen.refreshOptions();
        h.idle();
        // The list is emptied rather than left with the two earlier rows.
        assertEquals(0, screen.vipOptionList.getChildCount());

        h.click(screen, "ppx_btn_submit");
        Dialog notice = h.awaitDialog();
        assertTrue(HostHarness.texts(notice.getWindow().getDecorView()).contains("会员卡停止购买/续费"));
        h.clickText(notice, "确定");
        // Confirming the stop notice sends no command 201, so no purchase request reaches the
        // server.
        assertTrue(h.server.commands(201).isEmpty());
    }

    @Test
    public void theExclusiveServiceFromTheUserCentreGivesItsContacts() throws Exception {
        // The contact fields the screen shows are the nickname, content, WeChat id and QQ number,
        // and the other fields are empty strings.
        h.server.sdkConfig.put("vip_service_conf", BackendServer.item("service_nickname", "小美", "service_gender", 2,
                "service_avatar", "", "service_qq", "10001", "service_wx", "vip_kefu", "content", "一对一专属服务",
                "service_wx_link", "", "service_qr", "", "service_qr_background", "", "relation_status", 1));
        h.loginNewAccount("player01", "secret01");

        View centre = h.openUserCenter().getWindow().getDecorView();
        // The service entry shows up only after the user centre has loaded, hence the wait before
        // clicking it.
        h.await("the VIP service entry", () -> HostHarness.visibleView(centre, "rl_kefu_root") != null);
        HostHarness.visibleView(centre, "rl_kefu_root").performClick();
        SdkVipServiceActivity screen = h.awaitActivity(SdkVipServiceActivity.class);
        assertEquals("专属VIP客服 | 小美 | 一对一专属服务 | 微信: vip_kefu | 复制 | QQ: 10001 | 打开QQ",
                HostHarness.texts(screen.findViewById(android.R.id.content)));

        h.click(screen, "ppx_btn_wechat");
        // Copying the WeChat id shows a toast and puts the id on the clipboard.
        assertEquals("已复制微信号", HostHarness.lastToast());
        ClipboardManager clipboard = (ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("vip_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent qq = Screens.tapOutward(screen.findViewById(android.R.id.content), "打开QQ");
        // The QQ chat intent takes its uin from service_qq, 10001.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", qq.getDataString());
    }
}
