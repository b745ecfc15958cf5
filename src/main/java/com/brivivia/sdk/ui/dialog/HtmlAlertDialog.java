/*
 * Shows a single-button alert whose body is the coupon tips text from the global SDK config,
 * passed through DeviceChannelUtils.replaceBrandName and rendered with Html.fromHtml.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class HtmlAlertDialog extends BaseAlertDialog {
    public TextView messageText;


    public HtmlAlertDialog(Activity context) {
        super(context);
        // Only cancel text is set, so cancel is the lone button: one-button style, link color, and
        // a plain dismiss with no listener.
        setCancelText("确定");
    }


    @Override
    public View createContentView() {
        // The inflated layout goes into the content container, so customView is never used.
        return View.inflate(context, ResourceLookup.Layout.ppxDialogCouponIntro, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By now super.onCreate has run initViews and attached the inflated content, so the
        // message view can be found.
        messageText = (TextView) findViewById(ResourceLookup.Id.ppxTvDialogMessage);
        // Any exception during the config lookup or rendering is printed and swallowed, leaving
        // the layout's text in place.
        try {
            String message = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getCouponTips();
            // Null or empty tips keep whatever text the layout already has.
            if (!TextUtils.isEmpty(message)) {
                messageText.setText(Html.fromHtml(DeviceChannelUtils.replaceBrandName(message)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
