/*
 * Shows a web page inside a dialog with a title bar and a close button. onCreate sets the layout
 * and makes the window 280dp wide and centred. It then calls initViews, which binds the views,
 * sets up the WebView and loads the URL. loadUrl adds the SDK's common query parameters only to
 * http or https URLs on the portal domain, or on one fixed IP address and port. Any http link the
 * page follows is sent back through loadUrl, so followed portal links get the parameters too. A
 * title passed by the caller takes priority over the page's own title.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.base.BaseRequest;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class WebViewDialog extends BasePresenterDialog {

    public ImageView closeButton;
    public TextView titleView;
    public WebView webView;
    public String title;
    public String url;

    public WebViewDialog(Context context, String url, String title) {
        super(context, ResourceLookup.Style.ppxAppThemeDialog);
        this.url = url;
        this.title = title;
    }

    /**
     * Must run after setContentView, because every findViewById here returns null before the
     * layout is set.
     */
    public final void initViews() {
        titleView = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        closeButton = (ImageView) findViewById(ResourceLookup.Id.ivBack);
        webView = (WebView) findViewById(ResourceLookup.Id.viewWebview);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        titleView.setText(title);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initWebView();
        loadUrl(url);
    }

    public final void initWebView() {
        webView.setWebChromeClient(new TitleChromeClient());
        webView.setWebViewClient(new UrlOverrideClient());
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webViewSettings = webView.getSettings();
        // Page text is drawn at 80 percent of its normal size.
        webViewSettings.setTextZoom(80);
        webViewSettings.setJavaScriptEnabled(true);
        //设置编码格式
        webViewSettings.setDefaultTextEncodingName("utf-8");
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setLoadWithOverviewMode(true);
        // The cache mode is chosen once, when the WebView is set up. It is not updated if the
        // connection changes while the dialog is open.
        if (NetWorkUtil.isNetworkAvailable()) {
            //有网络时使用默认缓存策略
            webViewSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //无网络时优先使用缓存，没有缓存时使用网络获取
            webViewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // setSafeBrowsingEnabled only exists from API 26, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                webViewSettings.setSafeBrowsingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * super is not called, so the back key never dismisses the dialog. It only steps back through
     * the page history, and with no history it does nothing. Only the close button dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        //如果WebView加载的有上一页操作记录，则返回而不关闭页面
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.Layout.ppxDialogSdkWeb);

        Window win = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = DeviceChannelUtils.dpToPx(280.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        win.setAttributes(lp);

        initViews();
        // Must follow initViews, because setTitle writes to titleView, which is null until then.
        setTitle(title);
    }

    /**
     * An overload taking a String, not Dialog's CharSequence version. It reads titleView, so
     * calling it before the dialog is created throws a NullPointerException.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    /**
     * Returns without doing anything for an empty URL, or before initViews has bound the WebView.
     * The first argument to buildQueryString is true when the URL has no '?' yet, so the
     * parameters either start a query or extend one that already exists.
     */
    public final void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || webView == null) {
            return;
        }
        this.url = url;
        String finalUrl = url;
        if (isPortalUrl(url)) {
            finalUrl = this.url + BaseRequest.buildQueryString(!this.url.contains("?"), BaseRequest.getCommonParams());
        }

        webView.loadUrl(finalUrl);
    }

    /**
     * The scheme and host are compared in lower case. A URL with no scheme or no host, such as a
     * relative path, is never treated as a portal URL. The host must equal the portal domain or
     * end with a dot followed by it. A host that merely ends with the domain name, with no dot
     * before it, does not match.
     */
    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return false;
        }
        host = host.toLowerCase();
        if (host.equals("game-portal.example") || host.endsWith(".game-portal.example")) {
            return true;
        }
        // The IP address only matches on port 7701. Uri.getPort returns -1 when no port is
        // written, so a URL to that IP without an explicit port fails the check.
        return host.equals("203.0.113.10") && uri.getPort() == 7701;
    }


    /**
     * A page title is used only when the caller supplied none. setTitle then runs on every title
     * event, so the header always shows the current value of the field.
     */
    public class TitleChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(WebViewDialog.this.title)) {
                    WebViewDialog.this.title = title;
                }
            }
            setTitle(WebViewDialog.this.title);
        }
    }

    /**
     * Any URL that starts with "http" in any case, including https, is loaded through loadUrl and
     * returns true, so the WebView does not load it a second time. All other schemes return false,
     * and the WebView handles them itself.
     */
    public class UrlOverrideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")) {
                    loadUrl(url);
                    return true;
                }
            }
            return false;
        }
    }

}
