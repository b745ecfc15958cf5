/*
 * Sets up a backend with a statistics config and the box app's SDK settings, installs the box
 * package through Robolectric's package manager and starts the harness on that backend. After a
 * new account registers and logs in, it reads the next started activity. That must be the box
 * app's collection screen with the register event and the player's name. The ad SDK is initialised
 * but has recorded no register event.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.BackendServer;

/**
 * In intent mode: with the box app installed and authorised, the account events go to the
 * box app's collection screen instead of the ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    private HostHarness h;

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void withTheBoxAppAuthorisedTheRegistrationGoesToIt() throws Exception {
        StatisManagerTest.freshProcess();
        BackendServer server = BackendServer.start();
        server.statisConfig = StatisManagerTest.TOUTIAO;
        // The SDK config carries pushaddata 1 and the box app's package name, which the collection
        // intent below must target.
        server.sdkConfig.put("pushaddata", 1).put("android_btgo_pkgname", "com.brivivia.box");
        PackageInfo box = new PackageInfo();
        box.packageName = "com.brivivia.box";
        box.versionCode = 2400;
        box.applicationInfo = new ApplicationInfo();
        box.applicationInfo.packageName = box.packageName;
        // The package is in place before HostHarness.start runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(box);
        h = HostHarness.start(server);
        // The player authorised the box app on an earlier launch.
        SettingPreferences.getDefaultInstance().setHasLaunchedApp(true);
        h.consentAndOpenGame();

        h.loginNewAccount("boxplayer1", "secret01");
        h.openStarted();
        // Two seconds of device time let posted event work run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Takes the next intent off Robolectric's list of started activities; the assertions need
        // it to be the collection screen.
        Intent collect = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(collect);
        assertEquals("com.brivivia.box", collect.getComponent().getPackageName());
        assertEquals("com.brivivia.android.ui.activity.CollectionActivity", collect.getComponent().getClassName());
        assertEquals("event_register", collect.getStringExtra("key_event"));
        assertTrue(collect.getBooleanExtra("isSuccess", false));
        assertEquals("boxplayer1", new JSONObject(collect.getStringExtra("userInfo")).optString("userName"));
        // Both must hold: the ad SDK is initialised and its list of register events is empty.
        assertTrue("the ad SDK started but heard nothing", ToutiaoStatistics.isInitialized()
                && StatisManagerTest.toutiaoEvents("register").isEmpty());
    }
}
