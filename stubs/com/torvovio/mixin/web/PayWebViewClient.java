package com.torvovio.mixin.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvovio.core.activity.WeChatH5Activity;

/**
 * Stand-in for the torvovio pay SDK's WeChat H5 page client (the SDK's missing part): web links
 * load in the page; a weixin:// link goes to WeChat, or, when no app takes it, message 1 to the
 * activity's handler shows the page instead.
 */
public class PayWebViewClient extends WebViewClient {
    private final WeChatH5Activity activity;

    public PayWebViewClient(WeChatH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.jumpToWeChat(url);
        }
        return true;
    }
}
