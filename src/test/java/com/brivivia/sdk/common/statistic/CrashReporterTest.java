/*
 * Puts a recording handler in place of the default uncaught-exception handler, starts the SDK
 * through HostHarness and lets a plain thread die with a nested exception. The test then polls the
 * backend for the 901 command with id 2, running the main looper between polls. It checks the
 * report text, the single crash log line, that the crash reached the recording handler once and
 * that the default handler is left null.
 */
package com.brivivia.sdk.common.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash reporter that the application plug-in installs logs an uncaught exception,
 * sends it as 901 id 2 and hands it on to the handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    private HostHarness h;
    /**
     * The default handler is global to the JVM, so it is saved here and restored in tearDown.
     */
    private Thread.UncaughtExceptionHandler handlerBefore;
    /**
     * Filled by the recording handler; one entry means the crash was handed on exactly once.
     */
    private final List<Throwable> handedOn = new ArrayList<>();

    @Before
    public void setUp() {
        handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // The system's handler, which the crash reporter hands the crash to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        LogUtil.setDebug(true);
        // Reset so tearDown waits for this test's own config load.
        StatisManager.configLoaded = false;
    }

    @After
    public void tearDown() {
        // Up to 100 rounds of about 100 ms let the statistics config finish loading before the
        // harness stops.
        for (int i = 0; i < 100 && !StatisManager.isConfigLoaded(); i++) {
            settle();
        }
        h.stop();
        LogUtil.setDebug(false);
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
    }

    @Test
    public void uncaughtExceptionIsLoggedReportedAndHandedOn() throws Exception {
        h = HostHarness.start();

        Thread game = new Thread(() -> {
            // The cause must appear in the report as well as the outer exception.
            throw new IllegalStateException("game thread failed", new ArithmeticException("divide by zero"));
        });
        game.start();
        // The uncaught handler runs on the dying thread before it ends, so join returns after it
        // has run.
        game.join();

        JSONObject report = null;
        // The report is sent in the background, so up to 100 rounds scan the commands and settle;
        // if none comes, report stays null.
        for (int i = 0; i < 100 && report == null; i++) {
            for (JSONObject command : h.server.commands(901)) {
                // Among the 901 commands only the one with id 2 is taken as the crash report.
                if (command.optInt("id") == 2) {
                    report = command;
                }
            }
            settle();
        }
        String log = report.getString("errorlog");
        assertEquals("0", report.optString("dataid"));
        assertTrue(log, log.contains("--SDK版本--\n3.1.41"));
        assertTrue(log, log.contains("AppId=1001\nAppKey=test-app-key"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: game thread failed"));
        assertTrue(log, log.contains("java.lang.ArithmeticException: divide by zero"));
        assertTrue(log, log.contains("PID="));
        assertEquals(1, ShadowLog.getLogsForTag("crash").size());
        assertTrue(ShadowLog.getLogsForTag("crash").get(0).msg.startsWith("--游戏名称--"));
        assertEquals(1, handedOn.size());
        assertSame(IllegalStateException.class, handedOn.get(0).getClass());
        assertNull("the reporter steps down after one crash", Thread.getDefaultUncaughtExceptionHandler());
    }

    private static void settle() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The sleep gives background threads real time to run; idle then runs what they posted to
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
