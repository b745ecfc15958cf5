/*
 * Shows a small transparent dialog-style prompt about top-up rebates that points the user to a
 * companion app. onResume picks the text and button label depending on whether the configured app
 * package is installed, and closes at once if either tip text is missing. The confirm button
 * launches the installed app, or else opens the download URL and records a tracking event; both
 * buttons close the dialog.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 充值返利提示弹窗
 */
public class GetRebateTipActivity extends Activity implements View.OnClickListener {

    public TextView tipText;
    public AlphaButton confirmButton;
    public AlphaButton cancelButton;

    @Override
    public void onClick(View v) {
        // Installed state is checked again at click time, not taken from onResume, so the action
        // matches the device as it is now.
        if (v == confirmButton) {
            OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();

            BtgoAppInfo appInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();

            if (configInfo != null && !TextUtils.isEmpty(configInfo.getAppPackageName()) && SdkCommonUtils.isPackageInstalled(configInfo.getAppPackageName())) {
                SdkCommonUtils.launchAppByPackage(this, configInfo.getAppPackageName());
            } else if (appInfo != null) {
                // Reached only when the app is not installed or no package is configured, and only
                // if app info exists; the event is tracked only on this download path.
                SdkCommonUtils.openUriString(appInfo.getDownloadUrl() + "");
                EventTracker.trackDownloadBoxApp("充值返利弹窗");
            }
            // The dialog closes after confirm even when neither branch ran, e.g. when both config
            // objects are null.
            finish();
        } else if (v == cancelButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before any content is added, so it runs ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A tap outside the dialog closes it, just like the cancel button.
        setFinishOnTouchOutside(true);
        setContentView(ResourceLookup.Layout.ppxActivityGetRebateTip);

        tipText = findViewById(ResourceLookup.Id.ppxTvTip);
        cancelButton = findViewById(ResourceLookup.Id.ppxBtnClose);
        confirmButton = findViewById(ResourceLookup.Id.ppxBtn);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Both tip texts must be non-empty, otherwise the dialog closes without showing; because
        // this runs on every resume, returning after installing the app switches to the launch
        // text.
        if (configInfo != null && !TextUtils.isEmpty(configInfo.getFloatViewRebateTips())
                && !TextUtils.isEmpty(configInfo.getFloatViewRebateDownloadTips())) {
            // The tips are HTML, rendered by Html.fromHtml; the installed state picks both the
            // text and the button label.
            tipText.setText(Html.fromHtml(SdkCommonUtils.isPackageInstalled(configInfo.getAppPackageName()) ?
                    configInfo.getFloatViewRebateTips() : configInfo.getFloatViewRebateDownloadTips()));
            confirmButton.setText(SdkCommonUtils.isPackageInstalled(configInfo.getAppPackageName()) ?
                    getString(ResourceLookup.StringRes.ppxLauncherApp) : getString(ResourceLookup.StringRes.ppxDownloadNow));
        } else {
            finish();
        }
    }
}
