/*
 * Drives SdkNavigator.handleJump in three ways. It taps user-centre entries seeded with one jump
 * each, calls it directly while logged out or with missing data, and sends unknown or box-bound
 * jumps after a box package is set in the config. Screens the harness opens are read from
 * h.opened, while outside intents are read from Robolectric's started-activity queue. The config
 * refresh, box install and clipboard helpers set up the states the router branches on.
 */
package com.brivivia.sdk.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.ui.activity.ChargeSideActivity;
import com.brivivia.sdk.ui.activity.GameWebSideActivity;
import com.brivivia.sdk.ui.activity.SdkApplyRebateIntroActivity;
import com.brivivia.sdk.ui.activity.SdkCouponCenterActivity;
import com.brivivia.sdk.ui.activity.SdkGameHdActivity;
import com.brivivia.sdk.ui.activity.SdkGiftListActivity;
import com.brivivia.sdk.ui.activity.SdkIdentityCollectNewActivity;
import com.brivivia.sdk.ui.activity.SdkOpenServerActivity;
import com.brivivia.sdk.ui.activity.SdkServiceCenterActivity;
import com.brivivia.sdk.ui.activity.SdkSubAccountActivity;
import com.brivivia.sdk.ui.activity.SdkVipActivity;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.dialog.TwoButtonDialog;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;
import com.brivivia.sdk.ui.dialog.WebViewDialog;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The jump router SdkNavigator.handleJump, reached from the user centre's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkNavigatorTest {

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
    public void eachJumpTypeOpensItsScreenOrDoesItsAction() throws Exception {
        // Each pair is a jump type and the activity it must open. Some types share a screen: 4 and
        // 78 both open the coupon centre, and 51 and 69 the service centre.
        Object[][] screens = {
                {3, ChargeSideActivity.class}, {4, SdkCouponCenterActivity.class},
                {78, SdkCouponCenterActivity.class}, {6, SdkOpenServerActivity.class},
                {15, SdkApplyRebateIntroActivity.class},
                {19, SdkGiftListActivity.class}, {23, SdkGameHdActivity.class},
                {51, SdkServiceCenterActivity.class}, {69, SdkServiceCenterActivity.class},
                {57, SdkIdentityCollectNewActivity.class}, {86, SdkSubAccountActivity.class}};
        String page = "http://" + h.server.host() + "/html/sdk.html";
        List<JSONObject> entries = h.server.list("", "services_list");
        // Entry order is the order the taps use: the screens first, then 18, 2, 1, 60, 61, 62, 22,
        // 22222 and 87, which the index i walks through below.
        for (Object[] screen : screens) {
            entries.add(entry(jump((Integer) screen[0])));
        }
        entries.add(entry(jump(18)));
        entries.add(entry(jump(2).put("url", page).put("title", "活动")));
        entries.add(entry(jump(1).put("url", page)));
        entries.add(entry(jump(60).put("dataid", "12345")));
        entries.add(entry(jump(61).put("dataid", "btgo_kefu")));
        entries.add(entry(jump(62).put("dataid", "4000000000")));
        entries.add(entry(jump(22).put("actdata", "GIFT-001")));
        entries.add(entry(jump(22222).put("url", page).put("title", "协议")));
        entries.add(entry(jump(87)));
        // Login comes after seeding, so the user centre shows the full list when it first opens.
        h.loginNewAccount("player01", "secret01");
        RecyclerView list = entries(FloatButtonTaps.openUserCentre(h));

        int i = 0;
        for (; i < screens.length; i++) {
            tapItem(list, i);
            // The last activity the harness opened must be the jump's screen.
            assertEquals("jump " + screens[i][0], screens[i][1], h.opened.get(h.opened.size() - 1).get().getClass());
        }
        // The VIP screen has its own test; here the router's part: it starts that screen.
        assertEquals(SdkVipActivity.class.getName(), tapForIntent(list, i++).getComponent().getClassName());
        // Jump 2 opens the SDK's web screen with the entry's url and title as extras.
        tapItem(list, i++);
        GameWebSideActivity web = h.awaitActivity(GameWebSideActivity.class);
        assertEquals(page, web.getIntent().getStringExtra("web_url"));
        assertEquals("活动", web.getIntent().getStringExtra("title"));
        // Jump 1 with a url leaves the SDK as a VIEW intent.
        assertEquals(Intent.ACTION_VIEW, tapForIntent(list, i++).getAction());
        // Jump 60 with a dataid starts an intent whose URI scheme is mqqwpa.
        assertEquals("mqqwpa", tapForIntent(list, i++).getData().getScheme());
        // Jump 61 copies its dataid to the clipboard and shows a toast instead of starting
        // anything.
        tapItem(list, i++);
        assertEquals("btgo_kefu", clipboard());
        assertEquals("已复制微信号，请进入微信联系客服", ShadowToast.getTextOfLatestToast());
        // Jump 62 starts an intent with its dataid as a tel: URI.
        assertEquals("tel:4000000000", tapForIntent(list, i++).getDataString());
        // Jump 22 copies its actdata to the clipboard.
        tapItem(list, i++);
        assertEquals("GIFT-001", clipboard());
        // Jump 22222 loads its url in a WebViewDialog. The dialog is dismissed so the next tap's
        // dialog is the one found.
        tapItem(list, i++);
        assertTrue(HostHarness.shownDialog() instanceof WebViewDialog);
        assertEquals(page, shadowOf(((WebViewDialog) HostHarness.shownDialog()).webView).getLastLoadedUrl());
        HostHarness.shownDialog().dismiss();
        // Jump 87 ends the list with the two-button dialog, the one FloatBarControllerTest
        // confirms to log out.
        tapItem(list, i);
        assertTrue(HostHarness.shownDialog() instanceof TwoButtonDialog);
    }

    @Test
    public void routerRefusesMissingDataAndLoggedOutPages() throws Exception {
        // No login happens in this test, so every jump here runs logged out.
        SdkNavigator.handleJump(null);
        assertEquals("无跳转数据", HostHarness.lastToast());

        // Jumps 18 and 15 need a login and stop at a toast.
        SdkNavigator.handleJump(JumpInfo.fromJson(jump(18).toString()));
        assertEquals("请先登录", HostHarness.lastToast());
        SdkNavigator.handleJump(JumpInfo.fromJson(jump(15).toString()));
        assertEquals("请先登录", HostHarness.lastToast());
        int before = h.opened.size();
        // Jumps with their data left out start nothing: 2 without a url, 60, 61 and 62 without a
        // dataid, and type 0.
        for (JSONObject empty : new JSONObject[]{jump(2), jump(60), jump(61), jump(62), jump(0)}) {
            SdkNavigator.handleJump(JumpInfo.fromJson(empty.toString()));
            assertNull("jump " + empty + " started something", shadowOf(h.app).getNextStartedActivity());
        }
        h.idle();
        // None of them opened an SDK screen or wrote to the clipboard either.
        assertEquals(before, h.opened.size());
        assertEquals("", clipboard());
    }

    @Test
    public void otherTypesAndOpenBoxGoToTheBoxApp() throws Exception {
        // The box package name comes from the config, and with no box installed the box-bound
        // jumps take the fallbacks checked below.
        h.server.sdkConfig.put("android_btgo_pkgname", "com.example.box");
        h.loginNewAccount("player01", "secret01");
        JumpInfo gifts = JumpInfo.fromJson(jump(19).put("open_box", 1).toString());
        JumpInfo other = JumpInfo.fromJson(jump(97).toString());

        // Type 97 with no box installed only gets a toast.
        SdkNavigator.handleJump(other);
        assertEquals("功能暂未开放", HostHarness.lastToast());

        // The download URL is added after login, so refreshConfig has to pull it in before the
        // jump can see it.
        h.server.sdkConfig.put("boxshorturl", new JSONObject().put("url", "http://" + h.server.host() + "/box.apk"));
        refreshConfig();
        // With no box installed, open_box 1 on a gifts jump offers a dialog whose confirm button
        // reads 下载 and opens the download URL.
        SdkNavigator.handleJump(gifts);
        h.idle();
        assertTrue(HostHarness.shownDialog() instanceof TextMessageDialog);
        View download = HostHarness.visibleView(HostHarness.shownDialog().getWindow().getDecorView(), "ppx_btn_confirm");
        assertEquals("下载", ((TextView) download).getText().toString());
        download.performClick();
        // lastViewIntent drains the queue, because other starts may be queued ahead of this one.
        assertEquals("http://" + h.server.host() + "/box.apk", lastViewIntent().getDataString());

        // A box at version 2500 counts as too old, so even the unknown type asks for an upgrade.
        // Version 2600 passes.
        installBox(2500);
        SdkNavigator.handleJump(other);
        assertEquals("盒子APP版本过低，请打开游戏盒子进行升级", HostHarness.lastToast());

        installBox(2600);
        // With a new enough box, the gifts jump starts the box's ExternalEntryActivity, passing
        // the user name and the jump as JSON.
        SdkNavigator.handleJump(gifts);
        Intent box = shadowOf(h.app).getNextStartedActivity();
        assertEquals("com.brivivia.android.ui.activity.ExternalEntryActivity", box.getComponent().getClassName());
        assertEquals("com.example.box", box.getComponent().getPackageName());
        assertEquals(UserSession.getUserName(), box.getStringExtra("userName"));
        assertEquals(19, new JSONObject(box.getStringExtra("jumpData")).getInt("actid"));
    }

    /** The user centre's 802 refresh, which is how the SDK takes up a changed config. */
    private void refreshConfig() {
        // Counts the 802 commands before opening the user centre, so the wait ends only on a new
        // one.
        final int before = h.server.commands(802).size();
        FloatButtonTaps.openUserCentre(h);
        h.await("config refreshed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return h.server.commands(802).size() > before;
            }
        });
        // The 300 ms settle lets the answer be applied before the dialog closes.
        h.settle(300);
        UserCenterDialog.getInstance().dismiss();
    }

    private void installBox(int versionCode) {
        // Sets both versionCode and the long version code, so either way of reading the version
        // gives the same number.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.box";
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        shadowOf(h.app.getPackageManager()).installPackage(info);
    }

    private Intent lastViewIntent() {
        Intent intent;
        Intent last = null;
        // Takes every started intent off the queue and keeps the last one.
        while ((intent = shadowOf(h.app).getNextStartedActivity()) != null) {
            last = intent;
        }
        assertNotNull(last);
        return last;
    }


    private RecyclerView entries(UserCenterDialog centre) {
        return (RecyclerView) FloatButtonTaps.awaitShown(h, centre.getWindow().getDecorView(), "rv_sdk_entrance");
    }

    /** The entry's row, laid out afresh (the centre's refreshes rebind the list). */
    private static View row(RecyclerView list, int position) {
        // A 4000-pixel-tall layout gives room for later rows, so positions further down the list
        // get a bound view holder too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapItem(RecyclerView list, int position) {
        // Idles after the click so the opened screen or dialog is in place before the caller
        // checks.
        row(list, position).performClick();
        h.idle();
    }

    /** Taps the entry and returns the outside intent it started (the harness opens only SDK screens). */
    private Intent tapForIntent(RecyclerView list, int position) {
        // There is no idle here; the started intent is read straight from the queue.
        row(list, position).performClick();
        Intent intent = shadowOf(h.app).getNextStartedActivity();
        assertNotNull("entry " + position + " started nothing", intent);
        return intent;
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clipboard gives "", which the logged-out test compares against.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }


    private static JSONObject jump(int type) throws Exception {
        // Builds a bare jump holding only its type as actid, to which callers add url, dataid or
        // actdata.
        return new JSONObject().put("actid", type);
    }

    private static JSONObject entry(JSONObject jump) throws Exception {
        // Wraps a jump as a user-centre entry whose title names its type.
        return new JSONObject().put("title", "入口" + jump.getInt("actid")).put("actobj", jump);
    }
}
