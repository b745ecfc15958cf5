/*
 * Checks the SDK's own 901 action reports from process start, using a harness that makes its own
 * server. reports filters the server's 901 commands by id, and awaitTrue and settle let the worker
 * threads and then the main looper run. The reporter's retry counter and the config-loaded flag
 * are static, so setUp resets them. tearDown puts the network back and waits for the 810 config to
 * load before stopping the harness. The ids checked are 23 for the activation, 1 for init, 11 for
 * the float-button tap and 4 for the failed payment; id 3 must not follow that failure.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.activity.GameActivityNoticeActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The SDK's own action reports (cmd 901), sent from the program's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisReporterTest {

    private HostHarness h;
    private BackendServer server;
    private NetworkInfo network;

    @Before
    public void setUp() {
        // activationGivesUpAfterThreeRetries waits for this counter to pass 3, so a value left by
        // an earlier test must not carry over.
        StatisReporter.retryCount = 0;
        // Cleared so that tearDown's wait sees this test's own 810 load.
        StatisManager.configLoaded = false;
    }

    @After
    public void tearDown() {
        // The 810 loader started by init retries while offline; it ends once it reaches the server.
        setOnline(true);
        // Fails the test after awaitTrue's 100 rounds if the loader never reaches the server.
        awaitTrue(StatisManager::isConfigLoaded);
        h.stop();
    }

    /** The host starts the game's process: the plug-ins' application create and SDK init. */
    private void startSdk() {
        // Called with no server argument, the harness makes its own server; the test reads it back
        // here.
        h = HostHarness.start();
        server = h.server;
    }

    @Test
    public void initReportsItselfAndTheActivationOnce() {
        startSdk();

        JSONObject activation = awaitReport(23);
        // The activation goes as id 23 with dataid "0"; the init goes as id 1 with no errorlog.
        assertEquals("0", activation.optString("dataid"));
        JSONObject init = awaitReport(1);
        assertEquals("", init.optString("errorlog"));
        // The activation is marked as reported in SettingPreferences; this is what keeps it from
        // repeating on the next launch.
        awaitTrue(() -> SettingPreferences.getDefaultInstance().hasReportedActivation());

        // The next launch reports the init again, but not the activation.
        h.sdkPlugin.onUSDKInit();
        // A second init report arrives while the count of id 23 stays at 1.
        awaitTrue(() -> reports(1).size() == 2);
        assertEquals(1, reports(23).size());
    }

    @Test
    public void activationIsRetriedWhileOfflineAndOtherReportsAreLost() {
        setOnline(false);
        startSdk();
        settle();
        // Five seconds of looper time offline: no 901 of any id reaches the server and the
        // activation stays unreported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        assertTrue(server.commands(901).isEmpty());
        assertFalse(SettingPreferences.getDefaultInstance().hasReportedActivation());

        // The network is back before the second of the three retries.
        setOnline(true);
        // The next 5 s retry runs online and delivers the activation exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitTrue(() -> SettingPreferences.getDefaultInstance().hasReportedActivation());
        assertEquals(1, reports(23).size());
        assertTrue("the init report made offline is not sent again", reports(1).isEmpty());
    }

    @Test
    public void activationGivesUpAfterThreeRetries() {
        setOnline(false);
        startSdk();
        // Three rounds of 5 s offline, one for each retry.
        for (int i = 0; i < 3; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // A count above 3 means every retry has been spent.
        awaitTrue(() -> StatisReporter.retryCount > 3);
        setOnline(true);
        // Thirty seconds online afterwards: no 1001 message is pending on the retry handler and
        // nothing is sent, so the reporter has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        assertFalse(StatisReporter.retryHandler.hasMessages(1001));
        assertTrue(server.commands(901).isEmpty());
        assertFalse(SettingPreferences.getDefaultInstance().hasReportedActivation());
    }

    @Test
    public void aTapOnTheFloatButtonIsReported() {
        startSdk();
        h.consentAndOpenGame();
        h.loginNewAccount("floatplayer1", "secret01");
        h.await("float button shown", () -> SDKApi.floatBar != null && FloatBarController.isShowing());

        // The first tap brings the tucked button out, the second opens the user centre.
        View button = SDKApi.floatBar.floatBarLabel;
        for (int i = 0; i < 2; i++) {
            // A DOWN at 0 ms and an UP at 10 ms at the same point make one tap; the loop taps
            // twice.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        }

        // The tap goes as id 11 with dataid "0", and the analytics bridge's newest event is
        // float_box_click.
        JSONObject tap = awaitReport(11);
        assertEquals("0", tap.optString("dataid"));
        List<JSONObject> analytics = ThinkingAnalyticsBridge.getEvents();
        assertEquals("float_box_click", analytics.get(analytics.size() - 1).optString("#event_name"));

        // The player closes the user centre and leaves the game: no window outlives the test.
        HostHarness.shownDialog().dismiss();
        SDKApi.removeFloatView();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedAlipayPaymentIsReported() {
        startSdk();
        h.consentAndOpenGame();
        h.loginNewAccount("payplayer1", "secret01");
        // The player closes the activity notice that follows the login.
        h.click(h.awaitActivity(GameActivityNoticeActivity.class), "ppx_iv_close");
        // A new process: no cashier of an earlier test counts as open (the flag clears only in finish).
        PayActivity.payPageOpen = false;

        // Alipay, the cashier's default, does not complete the order here.
        h.sdkPlugin.pay(h.game, new PayInfoBean(600, "game-order-1", "ext-1"));
        PayActivity cashier = h.awaitActivity(PayActivity.class);
        // Presses the pay button with the default method, which the 201 order records as paytype
        // 2.
        h.clickText(cashier.getWindow().getDecorView(), "立即支付");
        // Up to 20 s of wall time, 500 ms of looper time per round, until a report with id 4
        // arrives.
        for (long end = System.currentTimeMillis() + 20000; reports(4).isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            h.settle(100);
        }

        assertEquals(2, server.commands(201).get(0).optInt("paytype"));
        assertEquals(1, reports(4).size());
        assertTrue(reports(3).isEmpty());
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // An instance field, captured once per test before any null is set.
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    private List<JSONObject> reports(int id) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject command : server.commands(901)) {
            if (command.optInt("id") == id) {
                found.add(command);
            }
        }
        return found;
    }

    private JSONObject awaitReport(int id) {
        awaitTrue(() -> !reports(id).isEmpty());
        return reports(id).get(0);
    }

    private static void awaitTrue(java.util.function.BooleanSupplier condition) {
        // 100 rounds of settle, about 10 s of wall time, before the test fails.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settle();
        }
        fail("condition not met");
    }

    /** Lets the worker threads run, then what they posted to the main thread. */
    private static void settle() {
        try {
            // The sleep gives worker threads time to post; an interrupt is restored on the thread,
            // not swallowed.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
