/*
 * Drives the SDK's ad-attribution path end to end: BackendServer serves the 810 statistics config
 * (or an APK asset supplies it), HostHarness runs the host and the game, and the tests check which
 * ad SDK records the account, app-start and purchase events and what reaches the server as 901
 * reports. The recording classes AppLog, GDTAction, BaiduAction and TurboAgent keep what each SDK
 * was given, and the tests read those lists to tell which SDK heard an event. freshProcess resets
 * all the static state these classes keep, so each test, and each config case, starts as a new
 * game process would. Server fields are set before the calls that read them.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.activity.GameActivityNoticeActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.testing.HostHarness;
import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.ut.device.UTDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.BackendServer;

/**
 * Ad attribution. The channel config (810) names one ad SDK, which starts when the player
 * logs in, and the account events reach it; the SDK's own copy goes to the server as 901 id 22.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisManagerTest {

    /**
     * An 810 config naming "toutiao" with appId "tt-app". The tests find that appId again in
     * AppLog's header as "aid" and inside the SDK's 901 copy.
     */
    static final String TOUTIAO = "{\"adtype\":\"toutiao\",\"params\":{\"appId\":\"tt-app\",\"appName\":\"Game\",\"ttoaid_callback\":\"\"}}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured on the first setOnline call, before any null is set, so that going online again
     * restores the same NetworkInfo the shadow first reported.
     */
    private static NetworkInfo network;
    private BackendServer server;
    private HostHarness h;

    @Before
    public void setUp() {
        // Runs before the server starts, so initialized flags or recorded events left by an
        // earlier test cannot satisfy this test's assertions.
        freshProcess();
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // A test that started a harness ends it here; otherwise only the server from setUp is
        // running, and it is stopped directly.
        if (h != null) {
            h.stop();
        } else {
            server.stop();
        }
    }

    @Test
    public void registrationReachesTheConfiguredAdSdkAndTheVirtualPaymentFollows() throws Exception {
        server.statisConfig = TOUTIAO;
        // The delay of 1000 ms must match the idleFor(1000) below, which is what moves the main
        // looper to the virtual-paid check.
        server.sdkConfig.put("is_pushadlog", 1).put("track_fake_pay_delay_time", 1000);
        // The purchase event later reports currency_amount 6, so this 600 is read as hundredths:
        // 600 / 100 = 6.
        server.virtualPaid = 600;
        h = HostHarness.start(server);
        h.consentAndOpenGame();

        h.loginNewAccount("adplayer1", "secret01");

        // Only the SDK that adtype names starts; the other three must stay uninitialized.
        assertTrue(ToutiaoStatistics.isInitialized());
        assertFalse(GdtStatistic.isInitialized() || BaiduStatistic.isInitialized() || KuaishouStatis.isInitialized());
        assertEquals("tt-app", AppLog.getHeader().optString("aid"));
        // The device id that Alibaba's UTDID library gives reaches AppLog.
        String utdid = UTDevice.getUtdid(RuntimeEnvironment.getApplication());
        assertFalse(TextUtils.isEmpty(utdid));
        assertEquals(utdid, AppLog.getHeader().optString("aliyun_uudid"));
        // Blocks until a 901 id 22 whose errorlog mentions both "event_register" and "adplayer1"
        // reaches the server.
        JSONObject register = awaitAdReport("event_register");
        // Exactly one register event: a second copy would mean the registration was reported
        // twice.
        assertEquals(1, toutiaoEvents("register").size());
        assertEquals("btgo_app_register", toutiaoEvents("register").get(0).getJSONObject("params").optString("method"));
        assertEquals("adplayer1", register.optString("userName"));
        // ttSdkInfo is a JSON string nested inside the report, so it is parsed a second time to
        // read appId.
        assertEquals(new JSONObject(register.optString("ttSdkInfo")).optString("appId"), "tt-app");
        // The message lists the other SDKs' recordings, so a failure shows which one also heard
        // the event.
        assertTrue(GDTAction.actions + " " + BaiduAction.actions + " " + TurboAgent.events,
                GDTAction.actions.isEmpty() && BaiduAction.actions.isEmpty() && TurboAgent.events.isEmpty());

        // The virtual-paid check (903) runs the configured delay after the registration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // (Its isVirtualPay flag is shared state that any report running meanwhile resets.)
        awaitAdReport("event_purchase");
        // One 903 request means the delayed check ran exactly once.
        assertEquals(1, server.commands(903).size());
        JSONObject params = toutiaoEvents("purchase").get(0).getJSONObject("params");
        // 600 from virtualPaid, divided by 100.
        assertEquals(6, params.optInt("currency_amount"));
        assertEquals("paytype_12", params.optString("payment_channel"));
    }

    @Test
    public void theConfigStartsExactlyTheSdkItNames() throws Exception {
        h = HostHarness.start(server);
        // Waits for the load that the start itself triggers, so it is done before the cases change
        // statisConfig.
        h.await("810 loaded", StatisManager::isConfigLoaded);
        // Each row is a config and the one SDK expected to record the register, or "" for none.
        // The Baidu row sends params as a JSON-encoded string instead of an object and is still
        // accepted; a non-numeric Baidu appId and an empty config start nothing.
        String[][] cases = {
                {TOUTIAO, "toutiao"},
                {"{\"adtype\":\"gdt\",\"params\":{\"userActionSetID\":\"1100\",\"appSecretKey\":\"gdt-key\"}}", "gdt"},
                {"{\"adtype\":\"baidu\",\"params\":\"{\\\"appId\\\":\\\"12345\\\",\\\"appKey\\\":\\\"bd-key\\\"}\"}", "baidu"},
                {"{\"adtype\":\"kuaishou\",\"params\":{\"appId\":\"ks-app\",\"appName\":\"Game\"}}", "kuaishou"},
                {"{\"adtype\":\"baidu\",\"params\":{\"appId\":\"not-a-number\",\"appKey\":\"bd-key\"}}", ""},
                {"{}", ""},
        };
        for (String[] c : cases) {
            // The detection below reads shared recordings, so the previous case's flags and events
            // must be cleared first.
            freshProcess();
            server.statisConfig = c[0];

            StatisManager.loadSdkConfig(true);
            EventReporter.onEventRegister(true);
            // Gives the worker threads and the main looper 300 ms to carry the load and the
            // registration through.
            h.settle(300);

            // Built from each SDK's own recording. Kuaishou counts only when TurboAgent got
            // exactly the string "register".
            List<String> got = new ArrayList<>();
            if (!toutiaoEvents("register").isEmpty()) {
                got.add("toutiao");
            }
            if (!GDTAction.actions.isEmpty()) {
                got.add("gdt");
            }
            if (!BaiduAction.actions.isEmpty()) {
                got.add("baidu");
            }
            if (TurboAgent.events.contains("register")) {
                got.add("kuaishou");
            }
            // The config string is the failure message, so a failing assertion names its case.
            assertEquals(c[0], c[1].isEmpty() ? List.of() : List.of(c[1]), got);
            // Holds in every case, including the ones where the config names no SDK.
            assertTrue(StatisManager.isStarted());
        }
    }

    @Test
    public void theConfigRequestIsRetriedUntilItSucceedsAndTheLoginReachesTheSdk() throws Exception {
        server.statisConfig = "{\"adtype\":\"baidu\",\"params\":{\"appId\":\"12345\",\"appKey\":\"bd-key\"}}";
        // The account exists on the server beforehand, so loginExisting can use it without
        // registering.
        server.register("bdplayer1", "secret01", "");
        // Offline before the start, so the first 810 attempts fail.
        setOnline(false);
        h = HostHarness.start(server);
        h.settle(1000);
        // One second offline leaves the config unloaded.
        assertFalse(StatisManager.isConfigLoaded());

        setOnline(true);
        h.await("810 loaded", StatisManager::isConfigLoaded);
        // Exactly one 810 reaches the server: attempts made offline never arrive.
        assertEquals(1, server.commands(810).size());
        // The first successful request carries isfirstloadsdkconfig 1 and channel "10000". That
        // channel is the one DeviceChannelUtilsTest reads from the raw resource when no other
        // reader knows one. After the success the stored flag drops to 0.
        assertEquals(1, server.commands(810).get(0).optInt("isfirstloadsdkconfig"));
        assertEquals("10000", server.commands(810).get(0).optString("statischannelid"));
        assertEquals(0, SettingPreferences.getDefaultInstance().getFirstLoadSdkConfig());
        // A loaded config alone starts nothing; the SDK waits for the login.
        assertFalse("nothing starts before the login", BaiduStatistic.isInitialized());

        h.consentAndOpenGame();
        h.loginExisting("bdplayer1", "secret01");
        h.await("Baidu heard the login", () -> !BaiduAction.actions.isEmpty());
        assertEquals("LOGIN", BaiduAction.actions.get(0).optString("action_type"));
        assertFalse(ToutiaoStatistics.isInitialized() || GdtStatistic.isInitialized() || KuaishouStatis.isInitialized());
    }

    @Test
    public void aConfigShippedInTheAssetsIsUsedWithoutAsking() throws Exception {
        server.statisConfig = TOUTIAO;
        // The asset names kuaishou while the server would answer toutiao. Kuaishou starting and no
        // 810 being sent show that the asset wins.
        shipAsset("btgo_statis_sdk.cfg", "{\"adtype\":\"kuaishou\",\"params\":{\"appId\":\"ks-app\",\"appName\":\"Game\"}}");
        h = HostHarness.start(server);
        h.await("config loaded", StatisManager::isConfigLoaded);

        h.consentAndOpenGame();
        h.login();
        h.await("Kuaishou started", KuaishouStatis::isInitialized);
        assertTrue(server.commands(810).isEmpty());
        assertFalse(ToutiaoStatistics.isInitialized());
        // The game came to the front before the login; Kuaishou hears the app start once it has
        // started, and not again when the game comes back within 30 s.
        h.await("Kuaishou heard the app start", () -> TurboAgent.events.contains("active"));
        // The whole background-and-back cycle runs without advancing the clock, well inside 30 s,
        // so a second "active" would be a repeat.
        h.gameController.pause().stop().restart().start().resume();
        h.settle(300);
        // "active" must appear exactly once.
        assertEquals(1, Collections.frequency(TurboAgent.events, "active"));
    }

    @Test
    public void aPaidOrderReachesTheConfiguredAdSdk() throws Exception {
        server.statisConfig = "{\"adtype\":\"kuaishou\",\"params\":{\"appId\":\"ks-app\",\"appName\":\"Game\"}}";
        h = HostHarness.start(server);
        h.consentAndOpenGame();
        h.loginNewAccount("ksplayer1", "secret01");
        // The player closes the activity notice that follows the login.
        h.click(h.awaitActivity(GameActivityNoticeActivity.class), "ppx_iv_close");
        // A new process: no cashier of an earlier test counts as open (the flag clears only in finish).
        PayActivity.payPageOpen = false;

        // An order of 600, expected to reach Kuaishou as "pay 6.0", that is 600 / 100.
        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        PayActivity cashier = h.awaitActivity(PayActivity.class);
        // Picks the payment method whose button has this text; the 201 order records it as paytype
        // 90000.
        h.clickText(cashier.getWindow().getDecorView(), "扫码支付");
        h.await("order", () -> !server.commands(201).isEmpty());
        // The player pays the order by scanning the code; the page polls it (202) as paid.
        server.markPaid(server.orders.keySet().iterator().next());
        // Each round advances the main looper 500 ms, so the page's 202 polling sees the paid
        // order. The loop stops once "pay 6.0" is recorded or after 20 s of wall time.
        for (long end = System.currentTimeMillis() + 20000; !TurboAgent.events.contains("pay 6.0")
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            h.settle(100);
        }

        assertTrue(TurboAgent.events.toString(), TurboAgent.events.contains("pay 6.0"));
        assertEquals(90000, server.commands(201).get(0).optInt("paytype"));
        assertTrue(toutiaoEvents("purchase").isEmpty() && GDTAction.actions.isEmpty() && BaiduAction.actions.isEmpty());
    }

    /** Puts the file into the game's APK assets, as the game's build would. */
    private void shipAsset(String name, String text) throws Exception {
        // Writes a one-entry zip under assets/. Once that path is added, the application's
        // AssetManager can open the file by name.
        File apk = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // addAssetPath is not public API, so it is reached by reflection on the application's own
        // AssetManager.
        AssetManager.class.getMethod("addAssetPath", String.class)
                .invoke(RuntimeEnvironment.getApplication().getAssets(), apk.getPath());
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        // Going offline sets the active network to null; going online puts back the NetworkInfo
        // saved above.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** A new game process: the statistics state that the SDK keeps in statics starts empty. */
    static void freshProcess() {
        // These flags, the cached channel id and the recordings all outlive a test in statics. A
        // field added to these classes that keeps state needs a reset here too.
        StatisManager.configLoaded = false;
        StatisManager.started = false;
        StatisManager.configStr = "";
        StatisManager.configCache.clear();
        ToutiaoStatistics.initialized = false;
        GdtStatistic.initialized = false;
        BaiduStatistic.initialized = false;
        KuaishouStatis.initialized = false;
        EventReporter.useIntentReport = false;
        EventReporter.lastAppStartTime = 0;
        DeviceChannelUtils.apkChannelId = 0;
        AppLog.events.clear();
        AppLog.sent.clear();
        GDTAction.actions.clear();
        BaiduAction.actions.clear();
        TurboAgent.events.clear();
    }

    /** The events of that name that the Toutiao SDK recorded, sent or not yet. */
    static List<JSONObject> toutiaoEvents(String name) {
        List<JSONObject> found = new ArrayList<>();
        // Holds the AppLog class lock while reading both lists. Sent events come first, then those
        // still waiting.
        synchronized (AppLog.class) {
            for (List<JSONObject> list : List.of(AppLog.sent, AppLog.events)) {
                for (JSONObject event : list) {
                    if (name.equals(event.optString("event"))) {
                        found.add(event);
                    }
                }
            }
        }
        return found;
    }

    /** Waits for the SDK's copy of an ad event (901 id 22) and returns its data. */
    private JSONObject awaitAdReport(String event) throws Exception {
        // h.await polls the condition; adReport then reads the match again to return it.
        h.await("901 id 22 " + event, () -> adReport(event) != null);
        return adReport(event);
    }

    private JSONObject adReport(String event) throws Exception {
        // The errorlog must hold the event name in quotes and "adplayer1". This helper therefore
        // fits only the test whose player has that name, and a match is parsed from errorlog as
        // JSON.
        for (JSONObject command : server.commands(901)) {
            // A report of an earlier test's player may still arrive late; only this player's count.
            if (command.optInt("id") == 22 && command.optString("errorlog").contains("\"" + event + "\"")
                    && command.optString("errorlog").contains("\"adplayer1\"")) {
                return new JSONObject(command.optString("errorlog"));
            }
        }
        return null;
    }
}
