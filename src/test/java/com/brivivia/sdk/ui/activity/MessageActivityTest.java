/*
 * Puts pushes into the server's "pushes" list before a new player logs in, then checks the pages
 * the login opens for them. In these tests pushtype 2 opens a notice MessageActivity, 3 opens
 * UpdateActivity, and 1 with messagetype 1 opens an exit dialog that kills the process. The first
 * test also asks for the pushes again and checks that every page opened the second time closes at
 * once.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.brivivia.testing.HostHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import standin.BackendServer;

/**
 * The operator's pushes that pop up after the host's login: a notice, an update, a forced
 * exit; each shown once.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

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
    public void aNoticeAndAnUpdatePopUpAfterLoginOnce() throws Exception {
        // The notice push has showlimit 1 and no link.
        h.server.list("", "pushes").add(BackendServer.item("msgid", 7, "pushtype", 2, "messagetype", 0,
                "showlimit", 1, "content", "今晚八点维护", "jumpurl", ""));
        // The update's link points at the test server's host, so the browser intent can be
        // compared with it.
        h.server.list("", "pushes").add(BackendServer.item("msgid", 8, "pushtype", 3, "messagetype", 0,
                "showlimit", 1, "content", "新版本已发布", "jumpurl", "http://" + h.server.host() + "/html/sdk.html"));
        h.loginNewAccount("player01", "secret01");

        MessageActivity notice = h.awaitActivity(MessageActivity.class);
        // texts joins the visible texts of a view tree with " | ", here the content and its single
        // button.
        assertEquals("今晚八点维护 | 我知道了", HostHarness.texts(notice.findViewById(android.R.id.content)));
        UpdateActivity update = h.awaitActivity(UpdateActivity.class);
        assertEquals("版本更新 | 新版本已发布 | 以后再说 | 立即更新", HostHarness.texts(update.findViewById(android.R.id.content)));
        h.clickText(notice.findViewById(android.R.id.content), "我知道了");
        assertTrue(notice.isFinishing());
        // tapOutward taps the button and returns the intent started for the outside browser.
        Intent browser = Screens.tapOutward(update.findViewById(android.R.id.content), "立即更新");
        assertEquals("http://" + h.server.host() + "/html/sdk.html", browser.getDataString());
        assertTrue(update.isFinishing());

        // The next login gets the same pushes but shows none of them again.
        int shown = h.opened.size();
        com.brivivia.sdk.common.utils.SdkCommonUtils.showPendingPushes();
        // Two requests of command 1001 show that the server was asked for the pushes a second
        // time.
        h.await("pushes asked again", () -> h.server.commands(1001).size() == 2);
        // Gives any push page time to open before the list is checked.
        h.settle(500);
        // Every page opened the second time must already be finishing, so neither push is shown
        // again.
        for (int i = shown; i < h.opened.size(); i++) {
            assertTrue(h.opened.get(i).get().isFinishing());
        }
    }

    @Test
    public void aForcedExitPushEndsTheGame() throws Exception {
        h.server.list("", "pushes").add(BackendServer.item("msgid", 9, "pushtype", 1, "messagetype", 1,
                "showlimit", 2, "content", "服务器已关闭", "jumpurl", ""));
        h.loginNewAccount("player01", "secret01");

        MessageActivity exit = h.awaitActivity(MessageActivity.class);
        // The back key is consumed (true) and the dialog stays open, so the exit cannot be
        // dismissed.
        assertTrue(exit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(exit.isFinishing());
        h.clickText(exit.findViewById(android.R.id.content), "退出游戏");

        // The exit button kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
