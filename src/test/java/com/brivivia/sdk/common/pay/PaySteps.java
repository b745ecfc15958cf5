/*
 * Drives the SDK's pay flows under Robolectric for the pay tests. A factory starts the game
 * through HostHarness and connects the download service by hand, and can then log a player in.
 * Later steps make the host's pay call, pick cashier methods and wait for screens or dialogs.
 * Every wait goes through until, which moves the main looper on in 50 ms slices through pass and
 * polls a condition for up to 30 s of wall time. On timeout it fails with the harness's screen
 * description and last toast. Static helpers read Robolectric's shown dialogs and logs. stop must
 * run after each test.
 */
package com.brivivia.sdk.common.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.widget.CheckBox;

import com.brivivia.sdk.common.download.DownloadService;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.ui.activity.GameActivityNoticeActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.testing.HostHarness;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The pay steps of the host and a player on top of {@link HostHarness}: a logged-in game, the
 * host's pay call, the cashier's methods, time passing on the device's clock (the pay screens post
 * delayed work), waiting for screens and dialogs, and what the game was told.
 */
public final class PaySteps {

    /**
     * Tests reach the server, app, clicks and counters through this harness directly.
     */
    public final HostHarness h;
    /**
     * Created in started; stop destroys it, so stop must only follow a PaySteps built by started.
     */
    private ServiceController<DownloadService> downloads;

    private PaySteps(HostHarness h) {
        this.h = h;
        // The cashier's open flag is static and outlives a test in Robolectric's class loader.
        PayActivity.payPageOpen = false;
    }

    /** The game started, consent given and a new account logged in through the login screens. */
    public static PaySteps loggedIn(String account) {
        PaySteps p = started();
        p.login(account);
        return p;
    }

    /** The game started and consent given; the stand-in backend can be set up before login. */
    public static PaySteps started() {
        PaySteps p = new PaySteps(HostHarness.startGame());
        // The system creates the download service that the SDK bound at init and connects it.
        p.downloads = Robolectric.buildService(DownloadService.class).create();
        IBinder binder = p.downloads.get().onBind(null);
        // Every binding the app recorded with the helper's connection class gets this binder, so a
        // repeated bind is connected each time; if none was recorded, nothing is connected.
        for (ServiceConnection c : shadowOf(p.h.app).getBoundServiceConnections()) {
            if (c instanceof DownloadServiceHelper.DownloadServiceConnection) {
                c.onServiceConnected(new ComponentName(p.h.app, DownloadService.class), binder);
            }
        }
        return p;
    }

    /**
     * A new account registered and logged in through the login screens; the player closes the
     * game-activity notice that follows a login (the stand-in announces its activities).
     */
    public void login(String account) {
        h.loginNewAccount(account, "secret01");
        // Gives the notice up to 5 s of wall time; if it never appears, login returns quietly
        // instead of failing as until would.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            pass(50);
            // Device time moves 50 ms before each look, so posted work that opens the notice gets
            // to run.
            GameActivityNoticeActivity notice = h.openActivity(GameActivityNoticeActivity.class);
            if (notice != null) {
                h.click(notice, "ppx_iv_close");
                return;
            }
        }
    }

    /** Ends the game; the download service goes with it. */
    public void stop() {
        // The harness stops first; then the helper's static service is cleared so a later test in
        // the same class loader cannot reach this one; last, the service is destroyed.
        h.stop();
        DownloadServiceHelper.setService(null);
        downloads.destroy();
    }

    /** The host's pay call for the game's order. */
    public void pay(int fen, String orderId) {
        // The ext field is "ext-" plus the order id, e.g. "ext-game-order-1", which the order
        // tests check in the 201 command.
        h.sdkPlugin.pay(h.game, new PayInfoBean(fen, orderId, "ext-" + orderId));
        pass(100);
    }

    /** The host's pay call; waits for the cashier and its first load (301). */
    public PayActivity openCashier(int fen, String orderId) {
        // The 105 count is read before the call, so the wait below needs a new command and not one
        // left by an earlier cashier in the same test.
        final int before = h.server.commands(105).size();
        pay(fen, orderId);
        final PayActivity cashier = await(PayActivity.class);
        until("the cashier loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: a 105 command newer than the count taken above, and the
                // cashier's couponUnsupportedText no longer null.
                return h.server.commands(105).size() > before && cashier.couponUnsupportedText != null;
            }
        });
        return cashier;
    }

    /**
     * The player shows all methods and ticks one: "alipay", "wechat", "coinpay" or "ticketpay"
     * (a row that is ticked already stays so).
     */
    public void choose(PayActivity cashier, String method) {
        // When the default row is visible it is clicked first, so the other method rows can be
        // reached; otherwise this step is skipped.
        if (HostHarness.visibleView(cashier, "ppx_layout_default_payway") != null) {
            h.click(cashier, "ppx_layout_default_payway");
        }
        // coinpay maps to ppx_cb_go_coin and ticketpay to ppx_cb_ticket_coin; others get ppx_cb_
        // plus the name, e.g. wechat gives ppx_cb_wechat. The row clicked is always ppx_layout_
        // plus the name.
        String check = method.equals("coinpay") ? "ppx_cb_go_coin"
                : method.equals("ticketpay") ? "ppx_cb_ticket_coin" : "ppx_cb_" + method;
        // The row is clicked only while its box is unchecked, so a method already ticked is left
        // alone; awaitView first waits for the box to appear.
        if (!((CheckBox) h.awaitView(cashier, check)).isChecked()) {
            h.click(cashier, "ppx_layout_" + method);
        }
    }

    /** Lets this much device time pass, running what falls due. */
    public void pass(long millis) {
        // Time goes in 50 ms steps and rounds up: pass(120) runs three steps, 150 ms; pass(0) runs
        // none. The harness idles after each step.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            h.idle();
        }
    }

    /** Waits up to 30 s for the condition while device time passes. */
    public void until(String what, Callable<Boolean> condition) {
        // The limit is wall time, while each round moves device time by only 50 ms, so a condition
        // needing more device time than 30 s of looping allows will time out.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            pass(50);
            try {
                // Only Boolean.TRUE ends the wait; a null from the condition counts as not yet.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                // An exception from the condition ends the wait at once, as an AssertionError
                // named by what with the exception as its cause.
                throw new AssertionError(what, e);
            }
        }
        fail("timed out waiting: " + what + "; screen: " + h.describe() + " toast " + HostHarness.lastToast());
    }

    /** The open (not finishing) activity of that class, waiting for it. */
    public <T extends Activity> T await(final Class<T> cls) {
        until(cls.getSimpleName() + " open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.openActivity(cls) != null;
            }
        });
        return h.openActivity(cls);
    }

    /** The showing dialog of that class, waiting for it. */
    public <T extends Dialog> T awaitDialog(final Class<T> cls) {
        until(cls.getSimpleName() + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(cls) != null;
            }
        });
        return shown(cls);
    }

    /** The showing dialog of that class, or null. */
    public static <T extends Dialog> T shown(Class<T> cls) {
        // isShowing is checked as well, so only a dialog still on screen counts; the first match
        // in the list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) {
                return cls.cast(d);
            }
        }
        return null;
    }

    /** Waits until the host heard the event once more than before. */
    public void awaitEvent(final String event, final int before) {
        until("host hears " + event, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // before is a count the caller read earlier, e.g. 0 for the first paySuccess; the
                // wait ends once the count is greater.
                return h.count(event) > before;
            }
        });
    }

    /**
     * Waits until the activity has finished and closed; the harness hands its result to the screen
     * that started it, as the system does on return.
     */
    public void awaitClosed(final Activity finished) {
        until(finished.getClass().getSimpleName() + " closes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isDestroyed rather than isFinishing, so the activity must have been torn down;
                // the 100 ms that follows lets the result handed back be processed.
                return finished.isDestroyed();
            }
        });
        pass(100);
    }

    /** The order id the game heard with onPaySuccess (the plug-in logs it), or null. */
    public static String paidOrderIdHeard() {
        String id = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("chudiansdk")) {
            // Every log under the tag is scanned and the last match kept, so after several
            // payments the latest id wins. The id is the text between the prefix and the message's
            // last character, which is dropped.
            if (item.msg.startsWith("支付成功(订单号=")) {
                id = item.msg.substring("支付成功(订单号=".length(), item.msg.length() - 1);
            }
        }
        return id;
    }

    /** The id of the last order the backend created. */
    public String lastOrderId() {
        // Reads the orders while holding the server's lock and returns the last key the map
        // iterates, or null when there are no orders.
        synchronized (h.server) {
            String id = null;
            for (String key : h.server.orders.keySet()) {
                id = key;
            }
            return id;
        }
    }

    /** An app installed on the device, e.g. WeChat, at that version. */
    public void installApp(String packageName, int versionCode) {
        // Sets only the package name, the version code and an ApplicationInfo naming the same
        // package; the shadow package manager then lists it as installed, e.g. com.tencent.mm at
        // version 1 in the pay tests.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(h.app.getPackageManager()).installPackage(info);
    }
}
