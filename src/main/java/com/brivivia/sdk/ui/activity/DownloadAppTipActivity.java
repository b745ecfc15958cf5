/*
 * Dialog-style activity that suggests downloading an app, driven by a DownloadAppTipInfo passed as
 * the "INTENT_KEY_DATA_INFO" extra. A showType of 1 picks the layout bound from ppxLayoutSpecial
 * and any other value picks ppxLayoutNormal; each layout has its own tip text and download button.
 * Clicks either store a "don't show again" preference, open the download URL and log a tracking
 * event, open a QQ chat, or just close; every branch of the handler ends by finishing the
 * activity.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 下载App提示弹窗页面
 */
public class DownloadAppTipActivity extends Activity implements View.OnClickListener {

    public DownloadAppTipInfo tipInfo;

    public View contentLayout;
    public View fallbackLayout;

    public TextView fallbackMessageView;
    public TextView messageView;
    public TextView closeTextButton;
    public TextView laterTextButton;
    public AlphaButton confirmButton;
    public AlphaButton cancelButton;
    public AlphaButton closeButton;
    public AlphaButton copyLinkButton;

    public ImageView closeIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 获取数据
        tipInfo = getIntent().getParcelableExtra("INTENT_KEY_DATA_INFO");
        // Without tip data nothing can be shown, so the activity finishes before any view is
        // inflated; onClick is never reached in that case.
        if (tipInfo == null) {
            finish();
            return;
        }

        // The transparent background and finishing on an outside touch make the activity behave
        // like a dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(true);
        setContentView(ResourceLookup.Layout.ppxActivityDownloadAppTip);
        contentLayout = findViewById(ResourceLookup.Id.ppxLayoutNormal);
        fallbackLayout = findViewById(ResourceLookup.Id.ppxLayoutSpecial);
        fallbackMessageView = (TextView) findViewById(ResourceLookup.Id.ppxTvNormalTip);
        messageView = (TextView) findViewById(ResourceLookup.Id.ppxTvSpecialTip);
        closeTextButton = (TextView) findViewById(ResourceLookup.Id.ppxTvNormalNoMoreTip);
        laterTextButton = (TextView) findViewById(ResourceLookup.Id.ppxTvSpecialNoMoreTip);
        confirmButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnNormalDownload);
        cancelButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnSpecialDownload);
        closeButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnClose);
        copyLinkButton = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnOpenQq);
        closeIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvClose);

        closeTextButton.setOnClickListener(this);
        laterTextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // The two "no more tip" text buttons are drawn underlined like links.
        closeTextButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        laterTextButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // For showType 1, only the views inside ppxLayoutSpecial (messageView, cancelButton and
        // copyLinkButton) are filled; otherwise fallbackMessageView and confirmButton in
        // ppxLayoutNormal are filled.
        boolean isNormalContent = tipInfo.getShowType() == 1;
        contentLayout.setVisibility(isNormalContent ? View.GONE : View.VISIBLE);
        fallbackLayout.setVisibility(isNormalContent ? View.VISIBLE : View.GONE);

        if (isNormalContent) {
            messageView.setText(Html.fromHtml("" + tipInfo.getTipText()));
            cancelButton.setText(Html.fromHtml("" + tipInfo.getButtonText()));
            // The download button is hidden when the tip's package is already installed.
            cancelButton.setVisibility(SdkCommonUtils.isPackageInstalled(tipInfo.getPackageName()) ? View.GONE : View.VISIBLE);
            // The QQ button appears only when a QQ number is given.
            copyLinkButton.setVisibility(!TextUtils.isEmpty(tipInfo.getQq()) ? View.VISIBLE : View.GONE);
        } else {
            fallbackMessageView.setText(Html.fromHtml("" + tipInfo.getTipText()));
            confirmButton.setText(Html.fromHtml("" + tipInfo.getButtonText()));
        }


    }

    @Override
    public void onClick(View v) {

        if (v == closeTextButton || v == laterTextButton) {
            // Turns off later download tips through the default SettingPreferences, then closes.
            SettingPreferences.getDefaultInstance().setShowDownloadAppTip(false);
            finish();
        } else if (v == confirmButton || v == cancelButton) {
            // Opens the download URL and records the tracking event only when app info and a
            // non-empty URL exist; the activity finishes either way.
            if (tipInfo.getAppInfo() != null && !TextUtils.isEmpty(tipInfo.getAppInfo().getDownloadUrl())) {
                SdkCommonUtils.openUriString(tipInfo.getAppInfo().getDownloadUrl());
                EventTracker.trackDownloadBoxApp("充值完成下载提示弹窗");
            }
            finish();
        } else if (v == closeButton || v == closeIcon) {
            finish();
        } else if (v == copyLinkButton) {
            SdkCommonUtils.openQqChat(tipInfo.getQq(), "");
            finish();
        }
    }
}
