/*
 * Runs the game against a local backend and drives login through the harness twice: once with a
 * cloud init message set as a system property and once without one. setUp clears DeviceHelper's
 * static flags and the recorded outgoing messages, so each test starts like a fresh game process.
 * tearDown clears the property and the channel id again. It then stops the harness, or only the
 * server when no harness was started.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.testing.HostHarness;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.BackendServer;

/**
 * The cloud-game bridge. In a cloud container the SDK takes the container's channel and
 * user, and logs that user in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

    private BackendServer server;
    private HostHarness h;

    @Before
    public void setUp() {
        // A new game process.
        DeviceHelper.inited = false;
        // These fields are static, so without the resets a cloud state set by an earlier test
        // would carry over into this one.
        DeviceHelper.runningOnCloud = false;
        DeviceHelper.cloudGameInitInfo = null;
        MessageSdkHelper.sentMessages.clear();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Clearing the init message keeps the next test from seeing a cloud container.
        System.clearProperty("xcloudplay.initMessage");
        DeviceChannelUtils.apkChannelId = 0;
        DeviceHelper.runningOnCloud = false;
        if (h != null) {
            h.stop();
        } else {
            server.stop();
        }
    }

    @Test
    public void inTheCloudTheContainersUserIsLoggedIn() throws Exception {
        // The player has an account; the cloud container hands its session to the game.
        JSONObject player = server.login(server.register("cloudplayer", "secret01", ""), false);
        // Both tests set the same cloud section of the SDK config, so the only difference between
        // them is the init message.
        server.sdkConfig.put("cloud", new JSONObject().put("gameCode", "g1"));
        // The init message names channel 777, no privacy prompt, and the registered player's id,
        // name and token, which the SDK logs in with in place of a local login.
        System.setProperty("xcloudplay.initMessage", new JSONObject().put("channelId", 777)
                .put("needPrivacyPolicy", 0)
                .put("userInfo", new JSONObject().put("userid", player.getString("userid"))
                        .put("username", "cloudplayer").put("token", player.getString("token"))).toString());
        h = HostHarness.start(server);
        h.consentAndOpenGame();

        // Counting the loginSuccess events first lets awaitEvent wait for a new one instead of
        // matching an earlier event.
        int before = h.count("loginSuccess");
        h.login();
        // The auto-login page logs the container's user in after two seconds.
        h.awaitActivity(LoginActivity.class);
        // Advances the main looper's clock past the two-second auto-login delay instead of waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        h.chooseFirstSubAccount();
        h.awaitEvent("loginSuccess", before);

        assertTrue(DeviceHelper.isRunningOnCloud());
        // The channel comes from the init message rather than the default 10000 seen outside the
        // cloud.
        assertEquals(777, SdkContext.getChannelId());
        // Command 103 carries the container's username, which shows the server saw the cloud user
        // log in.
        assertEquals("cloudplayer", server.commands(103).get(0).optString("username"));
    }

    @Test
    public void outsideTheCloudTheLoginIsTheUsualOne() throws Exception {
        server.sdkConfig.put("cloud", new JSONObject().put("gameCode", "g1"));
        h = HostHarness.start(server);
        h.consentAndOpenGame();

        h.loginNewAccount("localplayer", "secret01");

        // Without an init message the helper never initialises and sends no 103 command, and the
        // channel stays at 10000.
        assertFalse(DeviceHelper.inited);
        assertFalse(DeviceHelper.isRunningOnCloud());
        assertTrue(server.commands(103).isEmpty());
        assertEquals(10000, SdkContext.getChannelId());
    }
}
