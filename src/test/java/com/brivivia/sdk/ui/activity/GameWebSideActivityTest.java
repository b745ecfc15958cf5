/*
 * These tests check what address each SDK web screen is given and what its page-facing bridge
 * does, by reading the WebView shadow's last loaded URL and registered JavaScript interface. One
 * test follows a configured banner in the user centre to GameWebSideActivity. One starts that
 * activity directly with a web_url extra and feeds links to its WebViewClient. One follows the
 * consent dialog's links and the jump router into WebViewDialog. Each test starts its own harness
 * into h, and tearDown stops it.
 */
package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.FloatButtonTaps;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.ui.dialog.WebViewDialog;
import com.brivivia.sdk.ui.widget.LinkTextView;
import com.brivivia.supersdk.plugin.BTGoSplashPlugin;
import com.brivivia.testing.HostHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-SDK web page (GameWebSideActivity) and the agreement pages (WebViewDialog).
 * Robolectric's WebView loads nothing, so the SDK's own page host in the test's URL is never
 * contacted; the test reads the address the page was given.
 */
@RunWith(RobolectricTestRunner.class)
public class GameWebSideActivityTest {

    private HostHarness h;

    @After
    public void tearDown() {
        // Stops the harness so its server and game do not carry over into the next test.
        h.stop();
    }

    @Test
    public void bannerPageGetsTheCommonParamsAndItsScriptTheBtgoBridge() throws Exception {
        h = HostHarness.startGame();
        String page = "http://www.sdk-host.example/act.html?from=sdk";
        // The banner image is served by the harness server, while its target page sits on another
        // host and already carries a query string.
        h.server.sdkConfig.put("recommend_act_imageurl", "http://" + h.server.host() + "/banner.png")
                .put("recommend_act_actobj", new JSONObject().put("actid", 2).put("url", page).put("title", "活动"));
        // Logging in first gives the page's username parameter and the bridge's user info the
        // value player01.
        h.loginNewAccount("player01", "secret01");
        View root = FloatButtonTaps.openUserCentre(h).getWindow().getDecorView();
        // Waits until the banner view is shown in the user centre before tapping it.
        FloatButtonTaps.awaitShown(h, root, "ppx_iv_banner").performClick();
        h.idle();

        GameWebSideActivity web = h.awaitActivity(GameWebSideActivity.class);
        Uri loaded = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        // The page's own query (from=sdk) is kept, and the common params follow it after an
        // ampersand rather than a second question mark.
        assertTrue(loaded.toString().startsWith(page + "&"));
        assertEquals("player01", loaded.getQueryParameter("username"));
        assertEquals("1001", loaded.getQueryParameter("appid"));
        // The page script reaches the bridge under the name BTGO, and the cast shows it is the
        // activity's own JsBridge class.
        GameWebSideActivity.JsBridge btgo = (GameWebSideActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("BTGO");
        assertEquals("player01", new JSONObject(btgo.getCommonParam()).getString("username"));
        // The expected userid is read from UserSession rather than written out, so it matches
        // whatever id the login produced.
        assertEquals(UserSession.getUserId(), new JSONObject(btgo.getUserInfo()).getString("userid"));
        assertEquals(1, new JSONObject(btgo.getDeviceInfo()).getInt("platform"));
        btgo.setTitle("签到活动");
        assertEquals("签到活动", ((TextView) HostHarness.visibleView(web, "tv_titlebar_name")).getText().toString());
        // With showTitle(0), the whole title bar is hidden, not just its text.
        btgo.showTitle(0);
        // The hide takes effect only after the main looper runs, so the check follows idle().
        h.idle();
        assertNull(HostHarness.visibleView(web, "layout_titlebar"));
        btgo.copyText("GIFT-001");
        assertEquals("GIFT-001", ((ClipboardManager) h.app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // The page hands the jump as a JSON string, and actid 19 routes to the gift list screen.
        btgo.jumpToNativePage("{\"actid\":19}");
        h.idle();
        h.awaitActivity(SdkGiftListActivity.class);
        btgo.finish();
        // finish() from the script closes the web activity itself.
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherPagesLoadUnchangedAndOutsideSchemesLeaveThePage() {
        h = HostHarness.startGame();
        String page = "http://" + h.server.host() + "/html/sdk.html";
        // The page is on the harness server's host, so the test expects it to load with no common
        // params added.
        Intent intent = new Intent(h.game, GameWebSideActivity.class).putExtra("web_url", page);
        GameWebSideActivity web = Robolectric.buildActivity(GameWebSideActivity.class, intent).setup().get();
        assertEquals(page, shadowOf(web.webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        String next = "http://" + h.server.host() + "/html/privacy.html";
        // A link on the same host is overridden but still loads inside the WebView, becoming the
        // last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, next));
        assertEquals(next, shadowOf(web.webView).getLastLoadedUrl());
        // A link off the page's host leaves the bridge behind: the browser opens it
        String outside = "http://other-site.example/page.html";
        assertTrue(client.shouldOverrideUrlLoading(web.webView, outside));
        // A link to another host is not loaded in the WebView, so the last loaded URL stays at the
        // privacy page.
        assertEquals(next, shadowOf(web.webView).getLastLoadedUrl());
        // The browser intent for the outside link is started through the application, so the
        // application shadow holds it.
        assertEquals(outside, shadowOf(h.app).getNextStartedActivity().getDataString());
        // A non-http scheme becomes an ACTION_VIEW intent started from the activity, handing the
        // address to whichever app handles it.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "alipays://platformapi/startapp?appId=1"));
        Intent alipay = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertEquals("alipays", alipay.getData().getScheme());

        web.onBackPressed();
        // A back press here finishes the activity.
        assertTrue(web.isFinishing());
    }

    @Test
    public void agreementLinksOfTheConsentDialogOpenTheWebDialog() {
        // A plain harness is enough here, because the consent dialog comes from the splash plugin,
        // not from a running game.
        h = HostHarness.start();
        Activity splash = Robolectric.buildActivity(HostHarness.SplashActivity.class).setup().get();
        new BTGoSplashPlugin(h.app).showSplash(splash);
        Dialog consent = h.awaitDialog();
        LinkTextView content = HostHarness.find(consent.getWindow().getDecorView(), LinkTextView.class);
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), URLSpan.class);
        // The consent text carries four links, and index 1 is taken as the privacy agreement.
        assertEquals(4, links.length);

        ((LinkTextView.LinkClickMovementMethod) content.getMovementMethod()).onLinkClicked(links[1].getURL());
        h.idle();
        WebViewDialog page = (WebViewDialog) HostHarness.shownDialog();
        String privacy = shadowOf(page.webView).getLastLoadedUrl();
        // Only the host prefix and the path ending are fixed, leaving the path between them free.
        assertTrue(privacy, privacy.startsWith("http://" + h.server.host() + "/") && privacy.endsWith("/html/privacy.html"));
        page.closeButton.performClick();
        // The close button dismisses the dialog.
        assertFalse(page.isShowing());

        // The SDK's portal pages get the common params, as on the web page.
        SdkNavigator.handleJump(JumpInfo.fromJson(
                "{\"actid\":22222,\"url\":\"https://m.game-portal.example/rule.html\",\"title\":\"规则\"}"));
        h.idle();
        WebViewDialog portal = (WebViewDialog) HostHarness.shownDialog();
        String loaded = shadowOf(portal.webView).getLastLoadedUrl();
        // The portal URL has no query of its own, so the common params start after a question
        // mark.
        assertTrue(loaded.startsWith("https://m.game-portal.example/rule.html?"));
        assertEquals("1001", Uri.parse(loaded).getQueryParameter("appid"));
        // The dialog's title comes from the jump's title field.
        assertEquals("规则", portal.titleView.getText().toString());
    }


}
