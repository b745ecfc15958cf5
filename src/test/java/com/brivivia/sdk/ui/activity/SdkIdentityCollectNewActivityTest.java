/*
 * Tests real-name verification started from the personal settings. A valid name and
 * IdentityCollectActivityTest.ADULT_ID are submitted and checked in command 113 and in the
 * settings state. The screen is then reopened, where it shows the data read-only and refuses a
 * second submit. Bad input is refused in order: an empty name, an empty id, then the server's
 * rejection; the values sent are checked with their spaces removed.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Real-name verification that the player starts from the personal settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkIdentityCollectNewActivityTest {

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
    public void playerVerifiesFromTheSettingsAndSeesTheDataReadOnlyAfterwards() throws Exception {
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_real_info");
        SdkIdentityCollectNewActivity screen = h.awaitActivity(SdkIdentityCollectNewActivity.class);

        h.type(screen, "ppx_et_username", "张三");
        h.type(screen, "ppx_et_card", IdentityCollectActivityTest.ADULT_ID);
        h.click(screen, "ppx_btn_submit");
        // Success closes the screen; the toast and command 113 are checked afterwards.
        h.await("the screen closes", () -> screen.isFinishing());

        assertEquals("认证成功", HostHarness.lastToast());
        assertEquals("张三", h.awaitCommand(113).getString("name"));
        // A successful verify is also followed by a command 117.
        assertFalse(h.server.commands(117).isEmpty());
        h.await("settings show the state", () -> "已实名".equals(PersonalSettingActivityTest.text(settings, "ppx_tv_real_info_state")));

        h.click(settings, "ppx_layout_real_info");
        SdkIdentityCollectNewActivity again = h.awaitActivity(SdkIdentityCollectNewActivity.class);
        // Moves the looper on by 300 ms so that posts delayed on the reopened screen fall due
        // before the await.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        h.await("the verified data show", () -> "已实名认证".equals(PersonalSettingActivityTest.text(again, "ppx_btn_submit")));
        EditText id = (EditText) HostHarness.visibleView(again, "ppx_et_card");
        assertEquals(IdentityCollectActivityTest.ADULT_ID, id.getText().toString());
        assertFalse(id.isEnabled());
        // Submitting again only shows a toast; command 113 still has a single entry.
        h.click(again, "ppx_btn_submit");
        assertEquals("已完成实名认证", HostHarness.lastToast());
        assertEquals(1, h.server.commands(113).size());
    }

    @Test
    public void emptyOrFailingInputIsRefusedAndTheScreenStays() throws Exception {
        // idconf supplies the screen's title and tip, and ppx_tv_tips shows identity_content.
        h.server.idconf = new JSONObject().put("identity_title", "实名登记").put("identity_content", "请填写本人信息");
        h.loginNewAccount("player01", "secret01");
        PersonalSettingActivity settings = PersonalSettingActivityTest.openSettings(h);
        h.click(settings, "ppx_layout_real_info");
        SdkIdentityCollectNewActivity screen = h.awaitActivity(SdkIdentityCollectNewActivity.class);
        assertEquals("请填写本人信息", PersonalSettingActivityTest.text(screen, "ppx_tv_tips"));

        h.click(screen, "ppx_btn_submit");
        assertEquals("姓名不能为空", HostHarness.lastToast());
        // The name and the id are typed with a space in them; the command sent has both with the
        // spaces removed, so 张 三 becomes 张三.
        h.type(screen, "ppx_et_username", "张 三");
        h.click(screen, "ppx_btn_submit");
        assertEquals("身份证号码不能为空", HostHarness.lastToast());
        h.type(screen, "ppx_et_card", "110101 199003071234");
        h.click(screen, "ppx_btn_submit");
        h.await("the refusal shows", () -> "姓名或身份证号码有误".equals(HostHarness.lastToast()));

        // Only one request reached the server, so get(0) is that rejected attempt.
        JSONObject sent = h.server.commands(113).get(0);
        assertEquals("张三", sent.getString("name"));
        assertEquals("110101199003071234", sent.getString("idcard"));
        assertFalse(screen.isFinishing());
        // The session still reports 0 for identity, and the settings keep the unverified label.
        assertEquals(0, UserSession.getIsIdentityReg());
        assertEquals("未实名", PersonalSettingActivityTest.text(settings, "ppx_tv_real_info_state"));
    }
}
