package com.torvovio.mixin.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvovio.core.activity.AlipayH5Activity;

/**
 * Stand-in for the torvovio pay SDK's Alipay H5 page client (the SDK's missing part): web links
 * load in the page; any other scheme (alipays://, alipay://) is handed to the Alipay app.
 */
public class H5WebViewClient extends WebViewClient {
    private final AlipayH5Activity activity;

    public H5WebViewClient(AlipayH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        activity.jumpToAlipay(url);
        return true;
    }
}
