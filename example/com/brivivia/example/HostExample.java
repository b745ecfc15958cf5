/*
 * Drives the SDK's three plug-ins the way a game host would, against a local BackendServer. The
 * run order is fixed: the host listener and configuration, device setup, the application plug-in,
 * endpoint and key settings, SDK init, the splash dialog, a login loop, then role info, pay,
 * lifecycle and exit. Each step is printed through say. The static sdkPlugin is shared with
 * GameActivity, whose lifecycle overrides forward to it. settle pumps the main looper and reports
 * new toasts. openStarted turns each queued start Intent into a live activity and records its
 * controller in lastController.
 */
package com.brivivia.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.connection.AbsSplashPlugin;
import com.brivivia.supersdk.plugin.BTGoApplicationPlugin;
import com.brivivia.supersdk.plugin.BTGoSdkPlugin;
import com.brivivia.supersdk.plugin.BTGoSplashPlugin;
import com.brivivia.testing.HostHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * A game's plug-in host, run under Robolectric: it starts the stand-in backend, points the SDK
 * at it, and does the host's part through the three plug-ins (application attach and create,
 * SDK init, the splash's privacy dialog, login, role info, pay, lifecycle, exit), printing what
 * the SDK shows and answers. Where a screen needs the player, it types and taps like one.
 * Started by: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Static so the nested GameActivity, which Robolectric builds with no reference to this
     * object, can reach it. It is null until play assigns it, so a GameActivity created before
     * that would throw in onCreate.
     */
    static BTGoSdkPlugin sdkPlugin;
    /**
     * Controller of the activity that openStarted built most recently. Every later openStarted
     * call overwrites it, so play copies it as soon as the game opens.
     */
    private ActivityController<Activity> lastController;
    /**
     * Text of the toast settle printed last, so the same latest toast is not printed on every
     * pass. A repeat of identical text is also not printed.
     */
    private String lastToast;

    /** The host's launch activity, where the splash plug-in runs. */
    public static class SplashActivity extends Activity {
    }

    /** The game's activity; like a host, it forwards its lifecycle to the SDK plug-in. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            sdkPlugin.onCreate(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            sdkPlugin.onStart(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            sdkPlugin.onRestart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            sdkPlugin.onResume(this);
        }

        @Override
        protected void onPause() {
            // Pause, stop and destroy reach the plug-in before the framework's own handling, the
            // reverse of create, start and resume.
            sdkPlugin.onPause(this);
            super.onPause();
        }

        @Override
        protected void onStop() {
            sdkPlugin.onStop(this);
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            sdkPlugin.onDestroy(this);
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            sdkPlugin.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            sdkPlugin.onNewIntent(this, intent);
        }
    }

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start();
        // The finally stops the server whether play returns normally, returns early or throws.
        try {
            play(server);
        } finally {
            server.stop();
        }
    }

    private void play(BackendServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // Records each event name the SDK reports. The login loop and the check after it search
        // this list for loginSuccess.
        AbsSdkPlugin.setHostListener(new AbsSdkPlugin.HostListener() {
            @Override
            public void onHostEvent(String event, String detail) {
                events.add(event);
                say("host <- " + event + (detail.isEmpty() ? "" : ": " + detail));
            }
        });
        AbsSdkPlugin.configure(1001L, "example-app-key", 0);
        // Named before the splash runs, so that after the dialog the SDK can start GameActivity,
        // which openStarted then builds.
        AbsSplashPlugin.setGameLaunchActivity(GameActivity.class);
        say("stand-in server at " + server.host());

        // The device: Robolectric's looks like an emulator to the SDK, which then hides registration.
        HostHarness.actAsPhone(app);

        say("== application plug-in: attach and create");
        // Called in the order a host application goes through: plug-in create, attach base
        // context, then create.
        BTGoApplicationPlugin appPlugin = new BTGoApplicationPlugin();
        appPlugin.onApplicationPluginCreate("1001");
        appPlugin.onProxyAttachBaseContext(app);
        appPlugin.onProxyCreate();

        // The settings that point the SDK at this machine, before it sends anything.
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        // The key comes from the running server, so what the SDK encrypts through RSAUtil matches
        // that server's key pair.
        RSAUtil.setPublicKey(server.publicKeyBase64());

        say("== SDK plug-in: init");
        // Assigned before any GameActivity exists, since every GameActivity callback calls it.
        sdkPlugin = new BTGoSdkPlugin(app);
        sdkPlugin.onApplicationCreate(app);
        sdkPlugin.onUSDKInit();
        // Gives init's background work a second and runs what it posted to the main thread.
        settle(1000);

        say("== splash plug-in: privacy dialog");
        // setup() takes the splash through create, start and resume, so it can host a dialog.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new BTGoSplashPlugin(app).showSplash(splash);
        // Passing null means any showing dialog counts. If none appears, awaitDialog gives null
        // after 100 rounds of settle(100), at least 10 s, and nothing is tapped.
        Dialog privacy = awaitDialog(null);
        say("SDK shows: " + (privacy == null ? "no dialog" : HostHarness.texts(privacy.getWindow().getDecorView())));
        if (privacy != null) {
            say("player taps 同意");
            click(privacy.getWindow().getDecorView(), "同意");
        }
        settle(500);
        // openStarted builds every queued start and returns the last one. Unless that is
        // GameActivity, the run stops here.
        Activity game = openStarted();
        if (!(game instanceof GameActivity)) {
            say("the game did not start");
            return;
        }
        // Kept now because openStarted overwrites lastController for every later screen.
        ActivityController<Activity> gameController = lastController;

        say("== login");
        // Granted through the shadow application before login, so permission checks made during
        // login find them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sdkPlugin.login(game);
        // At most 6 rounds of settle(1500), so about 9 s. Each round builds whatever the SDK
        // started, and the loop ends early once loginSuccess is recorded.
        for (int i = 0; i < 6 && !events.contains("loginSuccess"); i++) {
            settle(1500);
            Activity screen = openStarted();
            // Only the last screen opened in a round is acted on: a LoginActivity is registered
            // through, any other screen gets its first list entry tapped.
            if (screen instanceof LoginActivity) {
                register((LoginActivity) screen);
            } else if (screen != null) {
                chooseFirstItem(screen);
            }
        }
        if (!events.contains("loginSuccess")) {
            say("login did not complete");
        }
        settle(1000);

        say("== role info");
        sdkPlugin.setGameRoleInfo(new RoleInfoBean("s1", "Server One", "r1001", "Hero", "12"), true);
        settle(1000);

        say("== pay 600 fen (6 yuan)");
        // 600 is in fen, the hundredth of a yuan, so 6 yuan. After settling, openStarted builds
        // and prints any screen the SDK started for payment.
        sdkPlugin.pay(game, new PayInfoBean(600, "game-order-1", "ext-1"));
        settle(2000);
        openStarted();

        say("== lifecycle: the game goes to the background and comes back");
        // Uses the game's own controller, so GameActivity's overrides pass pause, stop, restart
        // and resume to the plug-in.
        gameController.pause().stop().restart().resume();
        settle(200);
        say("SDK's current activity is the game: " + (SdkContext.getCurrentActivity() == game)
                + ", float button showing: " + FloatBarController.isShowing());

        say("== exit");
        sdkPlugin.exit(game, new RoleInfoBean("s1", "Server One", "r1001", "Hero", "12"));
        // The privacy dialog is passed as the one to skip, so while it is still the latest dialog
        // it is not taken for the exit dialog.
        Dialog exit = awaitDialog(privacy);
        if (exit != null) {
            say("SDK shows: " + HostHarness.texts(exit.getWindow().getDecorView()));
            say("player taps 退出游戏");
            click(exit.getWindow().getDecorView(), "退出游戏");
        }
        settle(500);
        // Reports whether the exit tap finished the game activity and whether ShadowProcess
        // recorded a kill of this process.
        say("game finishing: " + game.isFinishing() + ", process killed: "
                + ShadowProcess.wasKilled(android.os.Process.myPid()));
        // destroy runs GameActivity.onDestroy and with it sdkPlugin.onDestroy; the float button
        // state is printed again after that.
        gameController.pause().stop().destroy();
        say("after onDestroy, float button showing: " + FloatBarController.isShowing());
    }

    /** The player registers an account on the login screen's registration page. */
    private void register(LoginActivity login) {
        say("player taps 快速注册 and registers account example01");
        // Views are found by resource name. settle(200) lets the registration page lay out before
        // its fields are looked up.
        HostHarness.visibleView(login.getWindow().getDecorView(), "ppx_btn_fast_register").performClick();
        settle(200);
        View root = login.getWindow().getDecorView();
        ((EditText) HostHarness.visibleView(root, "ppx_et_username")).setText("example01");
        ((EditText) HostHarness.visibleView(root, "ppx_et_pwd")).setText("secret01");
        ((CheckBox) HostHarness.visibleView(root, "ppx_cb_licence")).setChecked(true);
        // The result of the register tap is not awaited here; the login loop's next settle and
        // openStarted pick it up.
        HostHarness.visibleView(root, "ppx_btn_register").performClick();
    }

    /** The player takes the first entry a list screen offers (e.g. the first sub-account). */
    private void chooseFirstItem(Activity screen) {
        RecyclerView list = HostHarness.find(screen.getWindow().getDecorView(), RecyclerView.class);
        if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            // measure and layout give the list a 1080 by 1920 area so it binds rows. Without this,
            // findViewHolderForAdapterPosition(0) would find no holder.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            // Still null if row 0 was not bound; then nothing is tapped.
            if (holder != null) {
                say("player taps the first entry");
                holder.itemView.performClick();
            }
        }
    }

    /** Opens every activity the SDK or the host started, prints it, and returns the last one. */
    private Activity openStarted() {
        Activity last = null;
        Intent intent;
        // Each call pops one queued start and null ends the loop, so every start is built only
        // once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                // A class that cannot be loaded or set up, or an intent with no component, is
                // printed and skipped. last and lastController then stay as they were.
                Class<?> cls = Class.forName(intent.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) cls, intent).setup();
                Activity activity = controller.get();
                lastController = controller;
                // Settles before reading texts, so what the new screen posted during setup shows
                // in the printout.
                settle(300);
                say("SDK shows: " + cls.getSimpleName() + " [" + HostHarness.texts(activity.getWindow().getDecorView()) + "]");
                last = activity;
            } catch (Throwable e) {
                say("could not open " + intent.getComponent() + ": " + e);
            }
        }
        return last;
    }

    /** Waits for a dialog other than the given one to show. */
    private Dialog awaitDialog(Dialog before) {
        for (int i = 0; i < 100; i++) {
            settle(100);
            // Only the latest dialog is checked. It must be a different object from before and
            // still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Lets background work finish and runs what it posted to the main thread. */
    private void settle(long millis) {
        // The do-while runs at least once, even for a tiny duration. Each pass idles the main
        // looper, prints a toast whose text differs from the last one printed, then sleeps 20 ms,
        // so settle(100) makes about five passes.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                lastToast = toast;
                say("SDK toast: " + toast);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the deadline.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Clicks the first shown TextView in root's tree whose text equals text exactly; Button
     * extends TextView, so buttons match too. Prints a note when nothing matches.
     */
    private static void click(View root, String text) {
        List<View> all = new ArrayList<>();
        HostHarness.collect(root, all);
        for (View v : all) {
            // contentEquals compares by content, so styled text such as a Spanned still matches.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                v.performClick();
                return;
            }
        }
        say("no button " + text);
    }

    private static void say(String line) {
        System.out.println("[host] " + line);
    }
}
