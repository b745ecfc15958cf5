/*
 * Hosts a web page in a WebView under a side title bar. It loads the URL and optional title passed
 * as intent extras, and exposes a JavaScript bridge named BTGO to the page. onCreate reads the
 * extras, then initViews configures the WebView, creates the handler and loads the URL; loadUrl
 * appends common request parameters for the SDK's own hosts. Page and chrome callbacks post
 * messages to ActivityHandler, which toggles the progress bar and title bar on the main thread and
 * ignores messages once the destroyed flag is set. Bridge calls from page script are routed to the
 * activity's public helper methods, which delegate to the SDK utilities and navigator.
 */
package com.brivivia.sdk.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared between the lifecycle methods, the WebView callbacks, the handler
 * and the bridge, so their meaning must stay in step across all of them.
 */
public class GameWebSideActivity extends BaseSideTitleActivity {
    public ProgressBar progressBar;

    /**
     * Last URL handed to loadUrl, kept without the appended common parameters;
     * shouldOverrideUrlLoading compares link hosts against it.
     */
    public String url = "";
    public WebView webView;
    /**
     * Title from the intent or from the setTitle bridge call; while it is non-empty, page titles
     * from onReceivedTitle do not replace it.
     */
    public String title = "";
    public Handler handler;
    /**
     * Set by onReceivedError and read by onPageFinished to choose between the finished and
     * network-error messages.
     */
    public boolean loadFailed;

    /**
     * True after the page asked to hide the navigation bar with showTitle(0); showProgress then
     * keeps the progress bar hidden.
     */
    public boolean navHidden;

    /**
     * Set in onDestroy so that handler messages still queued, such as the 400 ms delayed finish,
     * skip the released WebView.
     */
    public boolean destroyed;


    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityGameWebSide;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, because initViews ends by loading the url field.
        readIntentExtras();
        setTitleText("加载中");
        initViews();
    }


    public final void readIntentExtras() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // If the bundle lacks web_url, url becomes null and loadUrl skips the load.
            url = bd.getString("web_url");
            if (bd.containsKey("title")) {
                title = bd.getString("title");
            }
            LogUtil.d("GameWebSDKActivity", "mUrl is " + url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is set, ActivityHandler drops any message that arrives afterwards.
        destroyed = true;
        if (webView != null) {
            // The WebView is stopped and destroyed, then nulled so that loadUrl and resetPageState
            // treat it as gone.
            webView.removeAllViews();
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    public final void initViews() {
        setBackButtonVisible(true);
        setVersionVisible(false);
        if (titleText != null) {
            titleText.setTextSize(15);
            titleText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
        }
        progressBar = findViewById(ResourceLookup.Id.progress);
        webView = findViewById(ResourceLookup.Id.viewWebview);

        initWebView();

        // The handler must exist before loadUrl runs, because loadUrl posts MSG_START_LOAD to it.
        handler = new ActivityHandler(this);

        loadUrl(url);
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public final void initWebView() {
        // Page script reaches the JsBridge methods through the global name BTGO.
        webView.addJavascriptInterface(new JsBridge(), "BTGO");
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        webView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends |BTGO/1/<version code>/<channel id> to the default agent, e.g. version code 12
        // on channel 100 gives ...|BTGO/1/12/100.
        settings.setUserAgentString(settings.getUserAgentString() + "|BTGO/1/" +
                DeviceChannelUtils.getVersionCode() + "/" + DeviceChannelUtils.getApkChannelId());

        // The cache dir path is set first so it stays in effect if enabling the app cache throws;
        // otherwise the private cache directory below replaces it.
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        try {
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(getDir("cache", MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(getDir("database", MODE_PRIVATE).getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below API 19 images start off and are switched on in resetPageState once the page
        // finishes, so images are held back until then.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setDomStorageEnabled(true);

        // Cache mode is fixed at setup: online uses the normal cache rules, while offline prefers
        // any cached copy over the network.
        boolean networkAvailable = NetWorkUtil.isNetworkAvailable();
        if (networkAvailable) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                settings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.d("GameWebSDKActivity", "mode:" + webView.getSettings().getCacheMode());
    }

    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && webView != null) {
            // The field keeps the plain URL; only the local variable gets the common parameters,
            // so later host comparisons use the URL without them.
            this.url = url;
            // Own hosts get the common request parameters appended
            if (this.url.toLowerCase().contains("sdk-host.example") ||
                    this.url.toLowerCase().contains("203.0.113.10:7701".toLowerCase())) {
                boolean noQuery = !this.url.contains("?");
                url = this.url + BaseRequest.buildQueryString(noQuery, BaseRequest.getCommonParams());
            }
            // Posted before the load starts so the progress bar shows; the handler runs it on the
            // main loop after this method returns.
            handler.sendEmptyMessage(ActivityHandler.MSG_START_LOAD);
            webView.loadUrl(url);
        }
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtil.d("GameWebSDKActivity", "Loaded Url is " + webView.getUrl());
            // A clean finish hides the progress after 400 ms through MSG_LOAD_FINISHED, which also
            // turns image loading on; a failed load or an empty URL only hides the progress.
            if (!loadFailed && !TextUtils.isEmpty(url)) {
                handler.sendEmptyMessageDelayed(ActivityHandler.MSG_LOAD_FINISHED, 400);
            } else {
                handler.sendEmptyMessage(ActivityHandler.MSG_NETWORK_ERROR);
            }
        }


        /**
         * This overload is only called on API 23 and later, so on earlier versions loadFailed is
         * not set here.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            loadFailed = true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtil.d("GameWebSDKActivity", "shouldOverrideUrlLoading url is " + url);
            if (!TextUtils.isEmpty(url)) {

                // Checking http also matches https URLs. Returning true in every branch below
                // keeps the WebView from loading the URL itself.
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    // Only the page's own host stays in this view with the BTGO bridge; other sites open in the browser
                    String pageHost = Uri.parse(GameWebSideActivity.this.url).getHost();
                    if (pageHost != null && pageHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                        loadUrl(url);
                    } else {
                        openInBrowser(url);
                    }
                    return true;
                }

                // Links with these payment-app scheme prefixes are handed to the system; if no app
                // takes them, a notice asks the user to install the client.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        showNotice("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                }

                // Any other non-empty, non-http URL goes to the system as a VIEW intent; failures
                // are only printed.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            // An empty URL is left to the WebView's default handling.
            return false;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            LogUtil.d("GameWebSDKActivity", "newProgress:" + newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String receivedTitle) {
            super.onReceivedTitle(webView, receivedTitle);
            LogUtil.d("GameWebSDKActivity", "Title:" + receivedTitle);
            // The intent or bridge title wins; a page title is stored only while title is empty,
            // so the first non-empty page title sticks for later pages too.
            if (!TextUtils.isEmpty(receivedTitle) && TextUtils.isEmpty(title)) {
                title = receivedTitle;
            }
            setTitleText(title);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the requested space, e.g. 5 MB needed yields a 10 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }

    /**
     * Static, with a weak reference, so delayed messages do not keep a finished activity alive;
     * callbacks and bridge calls use it to reach the views on the main thread.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<GameWebSideActivity> activityRef;

        public static final int MSG_START_LOAD = 1;
        public static final int MSG_LOAD_FINISHED = 0;
        public static final int MSG_NETWORK_ERROR = 2;
        public static final int MSG_LOAD_NEXT_URL = 3;
        public static final int MSG_SHOW_NAVBAR = 4;

        public ActivityHandler(GameWebSideActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameWebSideActivity activity = activityRef.get();
            // Skips messages for an activity that was collected or destroyed, since its WebView
            // may already be null.
            if (activity == null || activity.destroyed) {
                return;
            }
            if (msg.what == MSG_SHOW_NAVBAR) {
                // arg1 is the showTitle type: 0 hides both the progress bar and the title bar, and
                // any other value shows the title bar only.
                if (msg.arg1 == 0) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.titleBar2.setVisibility(View.GONE);
                } else {
                    activity.titleBar2.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == MSG_LOAD_FINISHED) {
                activity.resetPageState();
            } else if (msg.what == MSG_START_LOAD) {
                activity.showProgress();
            } else if (msg.what == MSG_NETWORK_ERROR) {
                activity.hideProgress();
            } else if (msg.what == MSG_LOAD_NEXT_URL) {
                // msg.obj must be the URL String; it is loaded directly, without the common
                // parameters that loadUrl adds.
                activity.webView.loadUrl((String) msg.obj);
            }
        }
    }

    public final void resetPageState() {
        progressBar.setVisibility(View.GONE);
        // Turns on the image loading that initWebView left off below API 19; on newer versions it
        // is already on.
        if (webView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public void showProgress() {
        // Hidden navigation also suppresses the progress bar, e.g. after showTitle(0) a new load
        // posts MSG_START_LOAD but nothing appears.
        if (!navHidden) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void goBackPage() {
        // Unlike onBackPressed, this does nothing when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void updateTitle(String title) {
        // Storing the title also stops later page titles from replacing it in onReceivedTitle.
        this.title = title;
        setTitleText(title);
    }


    /**
     * Page script calls these methods on a thread other than the main one, so goBack and setTitle
     * hop to the UI thread; the rest call the activity helpers directly.
     */
    public class JsBridge {
        @JavascriptInterface
        public String getCommonParam() {
            LogUtil.d("GameWebSDKActivity", "getCommonParam");
            return getCommonParamJson();
        }

        @JavascriptInterface
        public String getDeviceInfo() {
            LogUtil.d("GameWebSDKActivity", "getDeviceInfo");
            return getDeviceInfoJson();
        }

        @JavascriptInterface
        public void openApp(String appPackage) {
            LogUtil.d("GameWebSDKActivity", "openApp");
            launchApp(appPackage);
        }

        @JavascriptInterface
        public void openBrowser(String uri) {
            LogUtil.d("GameWebSDKActivity", "openBrowser");
            openInBrowser(uri);
        }

        @JavascriptInterface
        public void openUrl(String uri) {
            LogUtil.d("GameWebSDKActivity", "openUrl");
            openSideWebUrl(uri);
        }

        @JavascriptInterface
        public void copyText(String text) {
            LogUtil.d("GameWebSDKActivity", "copyText");
            copyToClipboard(text);
        }

        @JavascriptInterface
        public void callPhone(String phoneNum) {
            LogUtil.d("GameWebSDKActivity", "callPhone");
            dialPhone(phoneNum);
        }

        @JavascriptInterface
        public int getNetType() {
            LogUtil.d("GameWebSDKActivity", "getNetType");
            return readNetType();
        }

        @JavascriptInterface
        public String getUserInfo() {
            LogUtil.d("GameWebSDKActivity", "getUserInfo");
            return getUserInfoJson();
        }

        @JavascriptInterface
        public void jumpToNativePage(String jumpJson) {
            LogUtil.d("GameWebSDKActivity", "jumpToNativePage：" + jumpJson);
            jumpToNative(jumpJson);
        }

        @JavascriptInterface
        public void goBack() {
            LogUtil.d("GameWebSDKActivity", "goBack");
            // Page scripts call in on the bridge's own thread; the WebView is used on the main thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBackPage();
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            LogUtil.d("GameWebSDKActivity", "finish");
            // Delegates to closeSelf because a bare finish() here would resolve to this bridge
            // method rather than Activity.finish.
            closeSelf();
        }

        @JavascriptInterface
        public void showTitle(int type) {
            LogUtil.d("GameWebSDKActivity", "setIsNav");
            setNavVisibility(type);
        }

        @JavascriptInterface
        public void setTitle(final String title) {
            LogUtil.d("GameWebSDKActivity", "setTitle");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void showCenterToast(String msg) {
            LogUtil.d("GameWebSDKActivity", "showCenterToast");
            showNoticeText(msg);
        }

        @JavascriptInterface
        public void setScreenMode(int screenMode) {
            LogUtil.d("GameWebSDKActivity", "setScreenMode");
            applyScreenMode(screenMode);
        }
    }

    public void dialPhone(String phoneNum) {
        SdkCommonUtils.callPhone(phoneNum);
    }

    public String getCommonParamJson() {

        try {
            // Returns the common parameters as JSON text, or an empty string if building it
            // throws.
            JSONObject jo = new JSONObject(BaseRequest.getCommonParams());
            return jo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int readNetType() {
        String netWorkType = NetWorkUtil.getNetworkType();

        // Maps the network type string to a code: wifi 1, 2G 2, 3G 3, 4G 4; empty or any other
        // value, e.g. 5G, gives 0.
        if (TextUtils.isEmpty(netWorkType)) {
            return 0;
        }
        if ("wifi".equals(netWorkType)) {
            return 1;
        }
        if ("2G".equals(netWorkType)) {
            return 2;
        }
        if ("3G".equals(netWorkType)) {
            return 3;
        }
        if ("4G".equals(netWorkType)) {
            return 4;
        }
        return 0;
    }

    public void copyToClipboard(String text) {
        SdkCommonUtils.copyToClipboard(text);
    }

    public String getDeviceInfoJson() {
        try {
            JSONObject jo = new JSONObject();
            // platform is a fixed 1 and the other keys hold device and app fields read from the
            // utilities; an empty string is returned on JSONException.
            jo.put("platform", 1);
            jo.put("mid", SdkCommonUtils.getDeviceId());
            jo.put("imei", DeviceChannelUtils.getDeviceUniqueId());
            jo.put("mac", SdkCommonUtils.getMacAddress());
            jo.put("model", DeviceChannelUtils.getModelName());
            jo.put("osvc", DeviceChannelUtils.getSdkVersion());
            jo.put("osvn", DeviceChannelUtils.getOsVersion());
            jo.put("dm", DeviceChannelUtils.getScreenSizeString());
            jo.put("vc", DeviceChannelUtils.getVersionCode());
            jo.put("vn", DeviceChannelUtils.getVersionName());
            jo.put("chl", DeviceChannelUtils.getApkChannelId());

            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUserInfoJson() {
        String userJson = "";
        // Returns an empty string when not logged in, when there is no user info, or when
        // serialization throws.
        if (UserSession.isLoggedIn()) {
            try {
                UserInfo userInfo = UserSession.getUserInfo();
                if (userInfo != null) {
                    userJson = new Gson().toJson(userInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userJson;
        }
        return "";
    }

    public void jumpToNative(String jumpJson) {
        try {
            // Malformed JSON or a failed jump is printed and otherwise ignored.
            SdkNavigator.handleJump(JumpInfo.fromJson(jumpJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNavVisibility(int type) {
        // navHidden is set at once on the calling thread so showProgress sees it; the view change
        // itself is posted to the handler.
        navHidden = (type == 0);
        Message msg = new Message();
        msg.what = ActivityHandler.MSG_SHOW_NAVBAR;
        msg.arg1 = type;
        handler.sendMessage(msg);
    }

    /**
     * @param screenMode 1=传感器横屏，2=传感器自动，其他=竖屏
     */
    public void applyScreenMode(int screenMode) {
        setRequestedOrientation(screenMode == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE :
                (screenMode == 2 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
    }

    public void launchApp(String appPackage) {
        SdkCommonUtils.launchAppByPackage(GameWebSideActivity.this, appPackage);
    }

    public void openInBrowser(String uri) {
        SdkCommonUtils.openUriString(uri);
    }

    public void showNoticeText(String msg) {
        showNotice(msg);
    }

    public void openSideWebUrl(String uri) {
        SdkNavigator.openSideWebUrl(uri);
    }

    public void closeSelf() {
        // Closes the activity; onDestroy then releases the WebView.
        finish();
    }


}
