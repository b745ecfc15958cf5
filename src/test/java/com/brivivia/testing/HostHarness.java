/*
 * Drives the SDK under Robolectric as a game host would: it resets the SDK's static state, points
 * it at a fresh BackendServer, then walks the application, SDK and splash plug-ins up to a
 * GameActivity that relays its lifecycle through the static current. Host callbacks are kept as
 * "event: detail" strings in events, which heard, lastEvent, count and awaitEvent read back.
 * Robolectric does not run started activities on its own, so idle drains the main looper and
 * openStarted builds each started activity over the front one. closeFinished then tears down
 * finished activities and hands results back, keeping stack, paused, forResult and callers in
 * step. Player actions such as type, click and clickText end in idle, the await helpers poll with
 * idle between tries, and every harness must end with stop.
 */
package com.brivivia.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.PrivacyDialogHelper;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.FloatBarController;
import com.brivivia.sdk.common.helper.FloatMenu;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.CacheManager;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.data.remote.ApiConfig;
import com.brivivia.sdk.permission.PermissionActivity;
import com.brivivia.sdk.presenter.HeartbeatPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.supersdk.connection.AbsSdkPlugin;
import com.brivivia.supersdk.connection.AbsSplashPlugin;
import com.brivivia.supersdk.plugin.BTGoApplicationPlugin;
import com.brivivia.supersdk.plugin.BTGoSdkPlugin;
import com.brivivia.supersdk.plugin.BTGoSplashPlugin;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.BackendServer;

/**
 * The game's plug-in host for tests: starts the stand-in backend, points the SDK at it and does
 * the host's part through the three plug-ins (application attach and create, SDK init, consent
 * through the splash plug-in, the game activity that forwards its lifecycle), records what the
 * host hears, opens the screens the SDK starts and plays them as a player would.
 * Use one per test: {@code HostHarness h = HostHarness.start(); ... h.stop();}
 */
public final class HostHarness {

    /** The harness whose SDK plug-in the game activity forwards to. */
    static HostHarness current;

    /**
     * The backend that the SDK's hosts and key point at; commandNumbers and awaitCommand read the
     * commands it received, and awaitSmsCode reads the codes it issued.
     */
    public final BackendServer server;
    /**
     * Robolectric's application for the test; its shadow queues every startActivity call, which
     * openStarted drains, and actAsPhone and the plug-ins all take it.
     */
    public final Application app;
    /**
     * Built in the constructor only after ApiConfig and RSAUtil point at the server; every
     * GameActivity forwards its lifecycle to it through current.
     */
    public final BTGoSdkPlugin sdkPlugin;
    /** What the host heard, as "event: detail" in order (loginSuccess, payCancel, lifecycle...). */
    public final List<String> events = new ArrayList<>();
    /** The activities alive, the one in front last (the game included). */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Activities in stack that openStarted paused when another opened over them; closeFinished
     * resumes the new top only if it is in this set, so no activity is paused twice or resumed
     * without a pause.
     */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();
    /**
     * Intents started for a result, mapped to their request code and keyed by object identity, so
     * two intents with equal contents started separately stay apart.
     */
    private final java.util.Map<Intent, Integer> forResult = new java.util.IdentityHashMap<>();
    /**
     * For each intent started for a result, the activity that was in front when it opened;
     * closeFinished removes the entry and hands that caller the finished activity's result, so
     * each result is delivered once.
     */
    private final java.util.Map<Intent, Activity> callers = new java.util.IdentityHashMap<>();
    /** Started activities of other apps (e.g. the box app, a pay app), which this device does not run. */
    public final List<Intent> outside = new ArrayList<>();
    /** Every SDK activity opened so far, in order. */
    public final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Set by openGame, or by openStarted when the splash plug-in starts GameActivity; login and
     * currentScreen's fallback use it, and it is null until one of those runs.
     */
    public GameActivity game;
    /**
     * Replaced each time a GameActivity is built, together with game.
     */
    public ActivityController<GameActivity> gameController;
    /** Whether the player allows the permissions the SDK asks for. */
    public boolean grantPermissions = true;
    /**
     * The JVM-wide default handler as it was when this harness was built; stop puts it back, so a
     * handler set during the test does not carry into the next one.
     */
    private final Thread.UncaughtExceptionHandler handlerBefore;
    /**
     * Wall-clock time of the previous idle, 0 before the first; idle moves the main looper's clock
     * by the gap since then.
     */
    private long lastIdle;

    /** The host's launch activity, where the splash plug-in runs. */
    public static class SplashActivity extends Activity {
    }

    /** The game's activity; like a host, it forwards its lifecycle to the SDK plug-in. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads the static current, so a harness must exist before any GameActivity is built;
            // with none this throws NullPointerException.
            current.sdkPlugin.onCreate(this);
        }

        @Override
        protected void onStart() {
            super.onStart();
            current.sdkPlugin.onStart(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            current.sdkPlugin.onRestart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            current.sdkPlugin.onResume(this);
        }

        @Override
        protected void onPause() {
            // Pause, stop and destroy reach the plug-in before super, the reverse of create,
            // start, restart and resume, where super runs first; the plug-in thus hears of the
            // teardown while the activity is still in its earlier state.
            current.sdkPlugin.onPause(this);
            super.onPause();
        }

        @Override
        protected void onStop() {
            current.sdkPlugin.onStop(this);
            super.onStop();
        }

        @Override
        protected void onDestroy() {
            current.sdkPlugin.onDestroy(this);
            super.onDestroy();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results that closeFinished hands back with receiveResult arrive here and go on to
            // the plug-in.
            current.sdkPlugin.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            current.sdkPlugin.onNewIntent(this, intent);
        }
    }

    private HostHarness(BackendServer server) {
        this.server = server;
        this.app = RuntimeEnvironment.getApplication();
        this.handlerBefore = Thread.getDefaultUncaughtExceptionHandler();
        // Set before anything else, so GameActivity instances built from now on forward to this
        // harness; the harness built last always wins.
        current = this;
        // The SDK keeps its state in statics, which outlive one test in Robolectric's class loader.
        SdkContext.initialized = false;
        SDKApi.sIsLogining = false;
        SDKApi.removeFloatView();
        FloatBarController.isShowing = false;
        FloatMenu.instance = null;
        UserSession.currentUser = null;
        UserSession.currentSubAccount = null;
        PrivacyDialogHelper.privacyDialogShowing = false;
        OaidHelper.instance = null;
        SettingPreferences.instance = null;
        ToastHelper.instance = null;
        PrivacyDialogHelper.instance = null;
        CacheManager.instance = null;
        // A heartbeat left running by an earlier test is stopped before this one logs in.
        forgetHeartbeat();
        // Takes the current activity off one at a time; the loop ends only once getCurrentActivity
        // returns null.
        while (ActivityHolder.getInstance().getCurrentActivity() != null) {
            ActivityHolder.getInstance().removeActivity(ActivityHolder.getInstance().getCurrentActivity());
        }
        try {
            // The global config field is cleared through reflection with setAccessible; if the
            // field cannot be found the harness fails at once instead of running on an earlier
            // test's config.
            java.lang.reflect.Field config = SdkGlobalConfig.class.getDeclaredField("sGlobalConfig");
            config.setAccessible(true);
            config.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }

        // Runs before any plug-in starts, so the SDK's device checks see the phone setup from its
        // first look.
        actAsPhone(app);
        // Every host event is appended to events in arrival order; the listener is set before
        // configure and the plug-ins, so nothing said during init is lost.
        AbsSdkPlugin.setHostListener(new AbsSdkPlugin.HostListener() {
            @Override
            public void onHostEvent(String event, String detail) {
                events.add(event + ": " + detail);
            }
        });
        // Clears a state-change callback that an earlier test may have set.
        AbsSdkPlugin.setStateChangeCallback(null);
        // The same digits go to onApplicationPluginCreate below, there as a string.
        AbsSdkPlugin.configure(1001L, "test-app-key", 0);
        // The splash plug-in starts this class after consent; openStarted recognises it and sets
        // game and gameController.
        AbsSplashPlugin.setGameLaunchActivity(GameActivity.class);

        // The calls follow a host process: the plug-in is created, then given the base context,
        // then created with the application.
        BTGoApplicationPlugin appPlugin = new BTGoApplicationPlugin();
        appPlugin.onApplicationPluginCreate("1001");
        appPlugin.onProxyAttachBaseContext(app);
        appPlugin.onProxyCreate();
        // The settings that point the SDK at this machine, before it sends anything.
        ApiConfig.unionHost = server.host();
        ApiConfig.apiHost = server.host();
        // RSAUtil gets the key that the server hands out, so the SDK and the server share one key
        // pair.
        RSAUtil.setPublicKey(server.publicKeyBase64());

        // The SDK plug-in sees the server's hosts from its first request.
        sdkPlugin = new BTGoSdkPlugin(app);
        sdkPlugin.onApplicationCreate(app);
        sdkPlugin.onUSDKInit();
        // The stored accounts sit in folders fixed at the SDK's first start in this JVM; a new
        // install has none.
        deleteTree(new java.io.File(StoragePaths.ucacheDir));
        // Both account folders are emptied fully and made again, so the SDK finds no stored
        // account, as on a new install.
        deleteTree(new java.io.File(StoragePaths.ucacheFilesDir));
        // ensureDirs makes the folders removed just above again, so the SDK can write into them.
        StoragePaths.ensureDirs();
    }

    /**
     * Deletes depth first, children before their folder, since File.delete removes a directory
     * only when it is empty; failed deletes are ignored, and for a missing path listFiles gives
     * null and only the no-op delete runs.
     */
    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    /**
     * Robolectric's device looks like an emulator to the SDK (no Bluetooth name, no light sensor,
     * a test-keys build), where it hides registration; the tests run on a phone.
     */
    public static void actAsPhone(Application app) {
        // The permission is granted first, as setting the adapter name needs BLUETOOTH_CONNECT on
        // recent API levels.
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().setName("Phone");
        android.hardware.SensorManager sensors =
                (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // The light sensor is added only when none exists, so repeated calls add it once.
        if (sensors.getDefaultSensor(android.hardware.Sensor.TYPE_LIGHT) == null) {
            shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(
                    android.hardware.Sensor.TYPE_LIGHT));
        }
        // The fingerprint ends in release-keys, not test-keys.
        org.robolectric.shadows.ShadowBuild.setFingerprint("phone/phone/phone:15/AP3A/1:user/release-keys");
    }

    /** Starts the backend and the SDK as the host does, up to init (no consent yet). */
    public static HostHarness start() {
        // BackendServer.start returns a running server, which the constructor then wires the SDK
        // to.
        return new HostHarness(BackendServer.start());
    }

    /** Starts the SDK as the host does, against a backend that the test has set up first. */
    public static HostHarness start(BackendServer server) {
        // The test prepares the server's data first; stop still ends this server.
        return new HostHarness(server);
    }

    /** Starts the SDK, agrees to the privacy dialog on the splash and opens the game. */
    public static HostHarness startGame() {
        HostHarness h = start();
        // Returns only once consent has opened the game; otherwise the test fails inside
        // consentAndOpenGame.
        h.consentAndOpenGame();
        return h;
    }

    /** Ends the backend, gives the thread handler back, forgets the SDK's screens and saved accounts. */
    public void stop() {
        // The order matters: accounts and screens go first, then the heartbeat, then the SDK's own
        // threads get time to finish, and only then does the server stop, so late requests still
        // reach a live server.
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore);
        // The account files sit in folders that StoragePaths fixed in the first test.
        com.brivivia.sdk.common.user.UserInfoStore.clearAllUsers();
        // The user centre stays open behind its screens; its static instance would block the next one.
        if (com.brivivia.sdk.ui.dialog.UserCenterDialog.getInstance() != null) {
            com.brivivia.sdk.ui.dialog.UserCenterDialog.getInstance().dismiss();
        }
        for (Activity a; (a = ActivityHolder.getInstance().getCurrentActivity()) != null; ) {
            ActivityHolder.getInstance().removeActivity(a);
        }
        // Screens left open would keep their broadcast receivers, which outlive the test.
        for (int i = stack.size() - 1; i >= 0; i--) {
            // Closed from the top of stack down, as the system would take the screens away.
            stack.get(i).close();
        }
        forgetHeartbeat();
        awaitSdkThreads();
        // Called after awaitSdkThreads, so SDK threads still working send to this server, not to a
        // closed one.
        server.stop();
        AbsSdkPlugin.setHostListener(null);
    }

    /**
     * Waits up to 5 s for the threads that the SDK started itself to end (e.g. the pending-push
     * check 3 s after a login), so they reach this test's backend, not the next one's.
     */
    private static void awaitSdkThreads() {
        // A 5000 ms deadline, checked every 50 ms: the wait returns within about 50 ms of the last
        // SDK thread ending, or gives up silently at 5 s without failing the test.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && sdkThreadRunning()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean sdkThreadRunning() {
        // A thread counts as the SDK's when any frame on its stack belongs to a class whose name
        // starts with com.brivivia.sdk.; the caller's own thread is skipped.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.brivivia.sdk.")) {
                    // A report that waits for an ad SDK start that this test never gives waits on.
                    if (frame.getClassName().startsWith(StatisManager.class.getName()) && !StatisManager.isStarted()) {
                        break;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Stops the heartbeat that a login started; its timer would beat on into the next test. */
    private static void forgetHeartbeat() {
        // onDestroy ends the timer, and clearing the static makes a second call do nothing.
        if (HeartbeatPresenter.instance != null) {
            HeartbeatPresenter.instance.onDestroy();
            HeartbeatPresenter.instance = null;
        }
    }

    // ---------------------------------------------------------------- the host's part

    /** The splash plug-in's privacy dialog: the player taps 同意 and the game starts. */
    public GameActivity consentAndOpenGame() {
        // The splash activity is built directly and kept out of stack, so openStarted never pauses
        // or closes it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new BTGoSplashPlugin(app).showSplash(splash);
        // clickText idles after the tap, and that idle's openStarted builds the GameActivity the
        // plug-in started, so game is set before the assertion checks it.
        clickText(awaitDialog("同意"), "同意");
        assertNotNull("the game did not start after consent", game);
        return game;
    }

    /** Opens the game straight away, as a host that does not show the splash's privacy dialog. */
    public GameActivity openGame() {
        // setup runs create, start and resume, so the plug-in gets those callbacks at once; the
        // game sits at the bottom of stack.
        gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();
        stack.add(gameController);
        idle();
        return game;
    }

    /** The host's login call. */
    public void login() {
        // One idle only; screens the SDK opens later are picked up by later idles, such as the
        // ones inside awaitActivity.
        sdkPlugin.login(game);
        idle();
    }

    /** Whether the host heard the event (its name, before the detail). */
    public boolean heard(String event) {
        return lastEvent(event) != null;
    }

    /** The detail of the last event of that name, or null. */
    public String lastEvent(String event) {
        // Searches newest first. The prefix includes ": ", so "pay" does not match "payCancel: x",
        // and substring skips the name plus those two characters: for "loginSuccess: a=1" the
        // result is "a=1".
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith(event + ": ")) {
                return events.get(i).substring(event.length() + 2);
            }
        }
        return null;
    }

    /** The user id that the last loginSuccess handed to the host. */
    public String loggedInUserId() {
        String detail = lastEvent("loginSuccess");
        // The detail must start with userId= and have a comma after the id; otherwise the pattern
        // fails and the whole detail comes back unchanged. Example: "userId=42,token=abc,x=1"
        // gives "42".
        return detail == null ? null : detail.replaceAll("^userId=([^,]*),.*$", "$1");
    }

    /** The token that the last loginSuccess handed to the host. */
    public String loggedInToken() {
        String detail = lastEvent("loginSuccess");
        // The greedy start picks the last token= in the detail, and a comma must follow its value;
        // a token in the last field leaves the detail unchanged. Example:
        // "userId=42,token=abc,x=1" gives "abc".
        return detail == null ? null : detail.replaceAll("^.*token=([^,]*),.*$", "$1");
    }

    // ---------------------------------------------------------------- a player

    /**
     * The player registers a new account on the login screen (the phone page's register button,
     * then the registration page) and takes the first sub-account; returns when the host heard
     * loginSuccess.
     */
    public void loginNewAccount(String account, String password) {
        // The count is taken before login, so awaitEvent waits for a new loginSuccess even after
        // earlier logins in the same harness.
        int before = count("loginSuccess");
        login();
        LoginActivity screen = awaitActivity(LoginActivity.class);
        // The view found is the register button itself; its tap moves the login screen to the
        // registration page that fillRegistration fills.
        View root = awaitView(screen, "ppx_btn_fast_register");
        root.performClick();
        idle();
        fillRegistration(screen, account, password);
        click(screen, "ppx_btn_register");
        chooseFirstSubAccount();
        awaitEvent("loginSuccess", before);
    }

    /** Types a registration on page 21 and ticks the agreement. */
    public void fillRegistration(Activity screen, String account, String password) {
        type(screen, "ppx_et_username", account);
        type(screen, "ppx_et_pwd", password);
        ((CheckBox) awaitView(screen, "ppx_cb_licence")).setChecked(true);
    }

    /**
     * The player logs in with an existing account and password on the account page (17), reached
     * from the phone page's "account login" link when the SDK opens on that page.
     */
    public void loginExisting(String account, String password) {
        int before = count("loginSuccess");
        enterAccount(account, password);
        chooseFirstSubAccount();
        awaitEvent("loginSuccess", before);
    }

    /**
     * The host's login, then the player leaves a stored account's auto-login, goes to the account
     * page, types the account and password, agrees and taps 进入游戏; returns the login screen.
     */
    public LoginActivity enterAccount(String account, String password) {
        login();
        LoginActivity screen = awaitActivity(LoginActivity.class);
        // Each link is tapped only when visible, so the flow works whether the SDK opens on a
        // stored account's auto-login, on the phone page or already on the account page; the
        // switch link goes first, since it leaves auto-login for the page holding the account
        // link.
        for (String link : new String[]{"ppx_tv_switch_login", "ppx_tv_account_login"}) {
            View view = visibleView(screen, link);
            if (view != null) {
                view.performClick();
                idle();
            }
        }
        type(screen, "ppx_et_username", account);
        type(screen, "ppx_et_pwd", password);
        agree(screen);
        // Returns right after the tap, so a caller can look at what follows (a toast, the
        // sub-account screen) itself.
        click(screen, "ppx_btn_enter_game");
        return screen;
    }

    /**
     * The player logs in with a phone on the phone page (16): types the number, asks for a code,
     * types the code the backend issued, and takes the first sub-account.
     */
    public void loginByPhone(String phone) {
        int before = count("loginSuccess");
        login();
        LoginActivity screen = awaitActivity(LoginActivity.class);
        type(screen, "ppx_et_phone", phone);
        click(screen, "ppx_tv_get_code");
        // The code is read from the server's record, waiting up to 10 s, since the request may
        // reach the server after the tap's idle has returned.
        String code = awaitSmsCode(phone);
        type(screen, "ppx_et_code", code);
        agree(screen);
        click(screen, "ppx_btn_enter_game");
        chooseFirstSubAccount();
        awaitEvent("loginSuccess", before);
    }

    /** The SMS code the backend issued to the phone, waiting for it. */
    public String awaitSmsCode(final String phone) {
        await("an SMS code for " + phone, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != null;
            }
        });
        // Read again after the wait; a second code issued in between would be the one returned.
        return server.lastSmsCode(phone);
    }

    /** The player ticks the agreement box of the page shown, where it has one. */
    public void agree(Activity screen) {
        // The cast happens before the null check; null casts without error, while a visible view
        // of that id that is not a CheckBox would throw.
        CheckBox agree = (CheckBox) visibleView(screen, "ppx_cb_licence");
        if (agree != null) {
            agree.setChecked(true);
        }
    }

    /** On the sub-account screen, the player taps the first sub-account. */
    public void chooseFirstSubAccount() {
        chooseSubAccount(0);
    }

    /** On the sub-account screen, the player taps the sub-account at that position. */
    public void chooseSubAccount(final int position) {
        ChooseSubAccountActivity choose = awaitActivity(ChooseSubAccountActivity.class);
        // The first RecyclerView in depth-first order under the decor view, root included.
        final RecyclerView list = find(choose.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull("no sub-account list", list);
        await("sub-accounts listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs more rows than the position, so position 0 needs at least one row.
                return list.getAdapter() != null && list.getAdapter().getItemCount() > position;
            }
        });
        // listRow lays the list out before asking for the row, so the row's view holder exists for
        // the tap.
        listRow(list, position).performClick();
        idle();
    }

    /**
     * The player taps the float button (twice where the first tap only brings a tucked button
     * back) and the user centre opens; returns it.
     */
    public Dialog openUserCenter() {
        // Stops as soon as a UserCenterDialog instance exists, so at most two taps are made and
        // none after the centre opens.
        for (int i = 0; i < 2 && UserCenterDialog.getInstance() == null; i++) {
            assertNotNull("no float button", SDKApi.floatBar);
            View label = SDKApi.floatBar.floatBarLabel;
            // Down and up share the down time and one point, with the up 50 ms later, making one
            // short press on the label.
            long t = android.os.SystemClock.uptimeMillis();
            label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            label.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            idle();
        }
        assertNotNull("no user centre", UserCenterDialog.getInstance());
        return UserCenterDialog.getInstance();
    }

    /**
     * Waits until the host hears the event once more than the given count. After loginSuccess it
     * also waits for the checks that the login started (the activity notice, the pop-ups), so
     * what they open is in front before the test goes on.
     */
    public void awaitEvent(final String event, final int before) {
        await("host hears " + event, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts every event of that name, so a test passes the count from before its
                // action to skip ones already heard.
                return count(event) > before;
            }
        });
        if ("loginSuccess".equals(event)) {
            // Only loginSuccess waits for the SDK's pool; other events return as soon as they are
            // heard.
            awaitTasks();
        }
    }

    /** Waits until TaskRunner's pool has run every task and the main thread every result, twice in a row. */
    public void awaitTasks() {
        // The pool's active count, queue and completed count are only readable on
        // ThreadPoolExecutor; any other executor type throws ClassCastException here.
        final java.util.concurrent.ThreadPoolExecutor pool =
                (java.util.concurrent.ThreadPoolExecutor) com.brivivia.sdk.common.helper.TaskRunner.executor;
        // quiet counts rounds in a row in which idle started no pool work, since a result run on
        // the main thread can submit more. Example: completed count 5 before idle and 6 after
        // resets quiet to 0; two rounds with no change end the loop. Each inner await may fail the
        // test after 10 s.
        for (int quiet = 0; quiet < 2; ) {
            await("the SDK's tasks done", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
                }
            });
            long done = pool.getCompletedTaskCount();
            idle();
            quiet = pool.getCompletedTaskCount() == done && pool.getActiveCount() == 0
                    && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** How often the host heard the event. */
    public int count(String event) {
        int n = 0;
        for (String e : events) {
            if (e.startsWith(event + ": ")) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- screens

    /** Runs what is due on the main thread, opens the screens started meanwhile, and pauses. */
    public void idle() {
        // The main looper's clock follows the real one, so what the SDK posts with a delay runs
        // after that delay, as on a device.
        long now = System.currentTimeMillis();
        // The first idle moves no time, and a gap is capped at 1000 ms, so a slow step does not
        // fire many delayed posts in one jump. Example: 300 ms since the last idle moves the
        // looper 300 ms; 4 s moves it 1000 ms.
        long elapsed = lastIdle == 0 ? 0 : Math.min(now - lastIdle, 1000);
        lastIdle = now;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(elapsed));
        // Activities started by the posts just run are built in this same idle, and the second
        // looper idle runs what their creation posted.
        openStarted();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // A short real sleep lets background threads post their results before the next call.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets this much time pass on the main looper at once (e.g. a countdown), running what falls due. */
    public void advance(long millis) {
        // The looper clock jumps by millis at once; idle then adds the real-time gap as usual.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        idle();
    }

    /** Idles for about this long, so background work can finish. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            // do-while, so a call with 0 still idles once.
            idle();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Waits up to 10 s for the condition, idling in between; fails the test on timeout. A condition
     * that throws, as on a view that is not built yet, is tried again until then.
     */
    public void await(String what, Callable<Boolean> condition) {
        // Each try idles first, so the condition sees the latest screens and dialogs. A clean
        // false clears thrown, so only an exception from the last try becomes the failure's cause;
        // otherwise the failure shows describe.
        long end = System.currentTimeMillis() + 10000;
        Exception thrown = null;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                thrown = null;
            } catch (Exception e) {
                thrown = e;
            }
        }
        if (thrown != null) {
            throw new AssertionError(what, thrown);
        }
        fail("timed out waiting: " + what + "; screen: " + describe());
    }

    /**
     * Opens every activity started since the last call over the one in front (which pauses), and
     * closes those that finished, resuming the one then in front and handing it a requested
     * result; the player answers permission requests.
     */
    public void openStarted() {
        Intent intent;
        // Drains the application's queue of started activities; each turn first moves the
        // for-result records into forResult, so the check below can match this intent.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            collectForResult();
            // An intent with no component, or naming a class not on the test classpath, goes to
            // outside and is not opened; a class that is not an Activity makes asSubclass throw
            // ClassCastException, which is not caught.
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                outside.add(intent);
                continue;
            }
            ActivityController<? extends Activity> caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The caller is paused once even when several activities start over it in one call.
            if (caller != null && !paused.contains(caller.get())) {
                caller.pause();
                paused.add(caller.get());
            }
            // A caller is recorded only for intents started for a result and only when some
            // activity is in front.
            if (forResult.containsKey(intent) && caller != null) {
                callers.put(intent, caller.get());
            }
            ActivityController<? extends Activity> controller;
            // A started GameActivity replaces game and gameController and is not added to opened,
            // so openActivity and currentScreen never return it from that list.
            if (cls == GameActivity.class) {
                gameController = Robolectric.buildActivity(GameActivity.class, intent).setup();
                game = gameController.get();
                controller = gameController;
            } else {
                controller = Robolectric.buildActivity(cls, intent).setup();
                opened.add(controller);
            }
            stack.add(controller);
            if (controller.get() instanceof PermissionActivity) {
                // The permission request is answered right after setup, with the answer in
                // grantPermissions.
                answerPermissions((PermissionActivity) controller.get(), grantPermissions);
            }
        }
        // Runs once after every started activity is built, so an activity that finished during its
        // own setup is closed in the same call.
        closeFinished();
    }

    private void collectForResult() {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        // The bottom activity of stack is the one asked for the records; with an empty stack none
        // are read. Negative request codes are skipped, since Android treats them as plain starts
        // with no result.
        Activity any = stack.isEmpty() ? null : stack.get(0).get();
        while (any != null && (started = shadowOf(any).getNextStartedActivityForResult()) != null) {
            if (started.requestCode >= 0) {
                forResult.put(started.intent, started.requestCode);
            }
        }
    }

    /** Destroys finished activities, as the system does, and resumes the one then in front. */
    private void closeFinished() {
        boolean closed = false;
        // Walks from the top down, so removing by index leaves the indices still to visit valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (a.isFinishing()) {
                stack.remove(i);
                paused.remove(a);
                Intent started = a.getIntent();
                Activity caller = callers.remove(started);
                c.close();
                // Only a caller still alive gets the result; a finishing caller gets nothing.
                if (caller != null && !caller.isFinishing()) {
                    org.robolectric.shadows.ShadowActivity shadow = shadowOf(a);
                    // The code and data are what the finished activity set with setResult;
                    // receiveResult delivers them to the caller's onActivityResult, which for
                    // GameActivity goes on to the plug-in.
                    shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
                }
                closed = true;
            }
        }
        // Only the new top is resumed, and only if openStarted had paused it.
        if (closed && !stack.isEmpty()) {
            ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
            if (paused.remove(top.get())) {
                top.resume();
            }
        }
    }

    /** The player answers the permission dialog that the activity asked for. */
    public void answerPermissions(Activity activity, boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granting also grants them on the application's shadow, so later permission checks
            // see them; a denial revokes nothing.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Robolectric shows no system dialog, so the result is delivered by calling the activity
        // directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The last opened activity of that class that is not finishing, waiting for it to open. */
    public <T extends Activity> T awaitActivity(final Class<T> cls) {
        await(cls.getSimpleName() + " open", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return openActivity(cls) != null;
            }
        });
        return openActivity(cls);
    }

    /** The last opened activity of that class that is not finishing, or null. */
    public <T extends Activity> T openActivity(Class<T> cls) {
        // Searches newest first and only SDK screens, never the game.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i).get();
            if (cls.isInstance(a) && !a.isFinishing()) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /** The SDK screen in front: the last opened activity that is not finishing, else the game. */
    public Activity currentScreen() {
        // Only activities count, not dialogs or window views; the fallback game is null before the
        // game opens, which describe allows for.
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity a = opened.get(i).get();
            if (!a.isFinishing()) {
                return a;
            }
        }
        return game;
    }

    /** The dialog showing now, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so once it is dismissed this returns null even if an
        // earlier dialog still shows.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Waits for a dialog to show. */
    public Dialog awaitDialog() {
        await("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownDialog() != null;
            }
        });
        return shownDialog();
    }

    /**
     * The root views added straight to the window manager and still attached: pop-ups, the SDK's
     * window dialogs, the float button.
     */
    public List<View> windowViews() {
        // Shadow.extract gives Robolectric's window manager shadow, whose getViews lists every
        // view added straight to the window manager.
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.content.Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>();
        for (View v : wm.getViews()) {
            // Views already removed are left out by the attached check.
            if (v.isAttachedToWindow()) {
                views.add(v);
            }
        }
        return views;
    }

    /** The visible view with that id name in a window view (pop-up, window dialog), or null. */
    public View windowView(String idName) {
        List<View> views = windowViews();
        // Newest added first, so a pop-up over the float button wins.
        for (int i = views.size() - 1; i >= 0; i--) {
            View found = visibleView(views.get(i), idName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row at the position of the first list under the root, laid out and bound. */
    public View listRow(View root, int position) {
        RecyclerView list = find(root, RecyclerView.class);
        assertNotNull("no list in [" + texts(root) + "]", list);
        // Measured and laid out at a fixed 1080 by 1920 so rows bind even if the list was never
        // laid out; a row outside that area has no holder and the assertion fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " in [" + texts(root) + "]", holder);
        return holder.itemView;
    }

    /** Waits for a dialog that shows the text. */
    public Dialog awaitDialog(final String text) {
        await("a dialog with " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = shownDialog();
                // texts joins with " | ", so this also matches part of one text or text that spans
                // the separator.
                return dialog != null && texts(dialog.getWindow().getDecorView()).contains(text);
            }
        });
        return shownDialog();
    }

    /** The text of the last toast (read off its own view where the SDK styles one), or null. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view gives the first TextView under it; otherwise ShadowToast's
        // recorded text is used, which is null when no toast was shown.
        TextView text = toast == null || toast.getView() == null ? null : find(toast.getView(), TextView.class);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The visible view with that id name under the activity's window, or null. */
    public static View visibleView(Activity activity, String idName) {
        return visibleView(activity.getWindow().getDecorView(), idName);
    }

    /** The visible view with that id name under the root, or null. */
    public static View visibleView(View root, String idName) {
        // An unknown name gives id 0, which no view with an assigned id or with View.NO_ID
        // carries.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // isShown needs the view and all its parents visible and attached; the first match in
            // depth-first order wins.
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** Waits for the visible view with that id name. */
    public View awaitView(final Activity activity, final String idName) {
        await("visible " + idName, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleView(activity, idName) != null;
            }
        });
        return visibleView(activity, idName);
    }

    /** The player types into the visible field with that id name. */
    public void type(Activity activity, String idName, String text) {
        EditText field = (EditText) awaitView(activity, idName);
        // setText notifies the field's text watchers as typing would, but with the whole text at
        // once.
        field.setText(text);
        idle();
    }

    /** The player taps the visible view with that id name. */
    public void click(Activity activity, String idName) {
        awaitView(activity, idName).performClick();
        idle();
    }

    /** The player taps the visible text under the dialog's window. */
    public void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** The player taps the visible text under the root. */
    public void clickText(View root, String text) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            // contentEquals needs the whole text to match, not a part of it.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                // As a touch does, the tap goes to the text or the nearest parent that takes clicks.
                View target = v;
                // Climbs towards the root until a view with a click listener, stopping at the
                // root; if none takes clicks, the text view itself is tapped.
                while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                (target.hasOnClickListeners() ? target : v).performClick();
                idle();
                return;
            }
        }
        // The failure lists the visible texts under the root.
        fail("no visible " + text + " in [" + texts(root) + "]");
    }

    /** The first view of that type under the root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        // The root itself is checked first, then its children depth first.
        for (View v : all) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    /** The visible texts under the root, joined by " | ". */
    public static String texts(View root) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        StringBuilder sb = new StringBuilder();
        for (View v : all) {
            // Empty and hidden texts are left out.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
            }
        }
        return sb.toString();
    }

    /** The screen in front and its texts, the dialog and the last toast, for failure messages. */
    public String describe() {
        Activity screen = currentScreen();
        Dialog dialog = shownDialog();
        // screen is null only when no SDK screen is open and the game has not opened yet.
        return (screen == null ? "none" : screen.getClass().getSimpleName() + " ["
                + texts(screen.getWindow().getDecorView()) + "]")
                + (dialog == null ? "" : " dialog [" + texts(dialog.getWindow().getDecorView()) + "]")
                + " toast " + lastToast() + " events " + events + " commands " + commandNumbers();
    }

    /** The numbers of the commands the backend received, in order. */
    public String commandNumbers() {
        StringBuilder sb = new StringBuilder();
        // Holds the server's monitor while walking its commands; optInt gives 0 for a command
        // without a cmd number.
        synchronized (server) {
            for (JSONObject c : server.commands) {
                sb.append(c.optInt("cmd")).append(' ');
            }
        }
        return sb.toString().trim();
    }

    /** The first command of that number the backend received, waiting for it. */
    public JSONObject awaitCommand(final int cmd) {
        await("cmd " + cmd + " at the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.commands(cmd).isEmpty();
            }
        });
        // The first, oldest command of that number, not the newest.
        return server.commands(cmd).get(0);
    }

    /** Adds the view and all views under it to the list, the view first. */
    public static void collect(View v, List<View> out) {
        // Pre-order: each parent comes before its children, which every lookup in this class
        // relies on for "first" matches.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
