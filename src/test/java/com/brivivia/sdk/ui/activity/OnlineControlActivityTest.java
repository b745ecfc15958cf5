/*
 * Makes the heartbeat open the play-time dialog: setUp turns the heartbeat on, and openControl
 * sets the server's FcmConfig, logs a new player in and idles the main looper so the first
 * heartbeat runs. Each test then works the dialog's buttons and checks the toasts, the real-name
 * command 113, the session's identity flag and whether the process was killed. The two static
 * visibility flags are reset before each test. For the going-offline cases the test turns
 * auto-login on just before the last click, so that turning it off can be checked.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The play-time control dialog that the heartbeat opens, by its FcmConfig type: 1 and 2 the
 * real-name form (a minor is sent offline), 3 a notice, 4 going offline.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineControlActivityTest {

    /** A minor's ID number that passes the check digit. */
    static final String MINOR_ID = "110101202001011231";

    private HostHarness h;

    @Before
    public void setUp() throws Exception {
        h = HostHarness.startGame();
        // Both flags are static and outlive a test in the same JVM, so they are reset here so that
        // each test starts with both false.
        OnlineControlActivity.isVisible = false;
        OfflineForceActivity.offlineShowing = false;
        // openControl idles for 60 seconds, matching the interval value set here, so that the
        // first heartbeat fires.
        h.server.idconf = new JSONObject().put("heartbeat_state", 1).put("heartbeat_interval", 60);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void adultFillsTheRealNameFormAndPlaysOn() throws Exception {
        OnlineControlActivity dialog = openControl(1, "请先完成实名认证");
        assertEquals("请先完成实名认证 | 暂不填写 | 提交信息", HostHarness.texts(dialog.getWindow().getDecorView()));

        h.type(dialog, "ppx_et_username", "张三");
        h.type(dialog, "ppx_et_card", IdentityCollectActivityTest.ADULT_ID);
        h.click(dialog, "ppx_btn_submit");
        // The dialog closes only after the server accepts the submission.
        h.await("the dialog closes", () -> dialog.isFinishing());

        assertEquals("已提交实名认证信息", HostHarness.lastToast());
        // awaitCommand waits for command 113 and returns it; it carries the ID number that was
        // typed.
        assertEquals(IdentityCollectActivityTest.ADULT_ID, h.awaitCommand(113).getString("idcard"));
        assertEquals(1, UserSession.getIsIdentityReg());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void minorIsSentOfflineAndItsOnlyButtonEndsTheGame() throws Exception {
        OnlineControlActivity dialog = openControl(2, "请完成实名认证");
        // The back key is consumed for type 2, so the form cannot be left that way.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        h.type(dialog, "ppx_et_username", "李四");
        h.type(dialog, "ppx_et_card", MINOR_ID);
        h.click(dialog, "ppx_btn_submit");
        // A minor's ID does not return to the game: the dialog finishes and OfflineForceActivity
        // opens instead.
        OfflineForceActivity offline = h.awaitActivity(OfflineForceActivity.class);
        assertTrue(dialog.isFinishing());
        assertEquals("您是未成年人，当前时段无法游戏 | 下线休息", HostHarness.texts(offline.getWindow().getDecorView()));
        assertTrue(offline.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Auto-login is turned on just before going offline, so the check below shows that going
        // offline turns it off again.
        SettingPreferences.getDefaultInstance().setUserAutoLogin(true);
        h.click(offline, "ppx_btn_offline");

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(SettingPreferences.getDefaultInstance().isUserAutoLoginSet());
    }

    @Test
    public void emptyOrFailingInputStaysOnTheFormWhichCanBePutOff() throws Exception {
        OnlineControlActivity dialog = openControl(1, "请先完成实名认证");

        // The empty-name and empty-ID checks happen locally, one after the other, and send
        // nothing.
        h.click(dialog, "ppx_btn_submit");
        assertEquals("姓名不能为空", HostHarness.lastToast());
        h.type(dialog, "ppx_et_username", "张三");
        h.click(dialog, "ppx_btn_submit");
        assertEquals("身份证号码不能为空", HostHarness.lastToast());
        // This number has 17 characters. It passes the local checks, reaches the server and is
        // refused.
        h.type(dialog, "ppx_et_card", "11010119900307123");
        h.click(dialog, "ppx_btn_submit");
        h.await("the refusal shows", () -> "姓名或身份证号码有误".equals(HostHarness.lastToast()));
        assertFalse(dialog.isFinishing());
        assertEquals(0, UserSession.getIsIdentityReg());

        // Cancel puts the form off and closes it. The single 113 request shows that only the
        // refused ID was sent.
        h.click(dialog, "ppx_btn_cancel");
        assertTrue(dialog.isFinishing());
        assertEquals(1, h.server.commands(113).size());
    }

    @Test
    public void noticeClosesOrLeadsToTheServiceCentre() throws Exception {
        OnlineControlActivity dialog = openControl(3, "今日游戏时长已达上限");
        assertEquals("今日游戏时长已达上限 | 知道了 | 联系客服", HostHarness.texts(dialog.getWindow().getDecorView()));

        // For type 3 the submit button opens the service centre and closes the notice.
        h.click(dialog, "ppx_btn_submit");

        assertNotNull(h.awaitActivity(SdkServiceCenterActivity.class));
        assertTrue(dialog.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void offlineTypeCannotBeDismissedAndEndsTheGame() throws Exception {
        OnlineControlActivity dialog = openControl(4, "已进入防沉迷时段");
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // For type 4 the submit button also opens the service centre, but the dialog stays open.
        h.click(dialog, "ppx_btn_submit");
        h.awaitActivity(SdkServiceCenterActivity.class);
        assertFalse(dialog.isFinishing());

        SettingPreferences.getDefaultInstance().setUserAutoLogin(true);
        // Cancel is the only way out for type 4: it kills the process and turns auto-login off.
        h.click(dialog, "ppx_btn_cancel");

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(SettingPreferences.getDefaultInstance().isUserAutoLoginSet());
    }

    /** A new player logs in; the first heartbeat answers the FcmConfig type and opens the dialog. */
    private OnlineControlActivity openControl(int type, String tip) throws Exception {
        // The server returns this type and tip with the heartbeat, which decides what the dialog
        // shows.
        h.server.fcm = new JSONObject().put("fcmtype", type).put("fcmtip", tip);
        h.loginNewAccount("player01", "secret01");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        return h.awaitActivity(OnlineControlActivity.class);
    }
}
