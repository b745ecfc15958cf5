/*
 * Shows a login agreement dialog that turns four titles inside one fixed prompt sentence into
 * coloured, underlined links. Each link opens a web page whose URL comes from SdkGlobalConfig. The
 * layout comes from createContentView, and onCreate then calls bindViews. bindViews finds the
 * agree button, the close control and the text view, wires both controls to this class's onClick,
 * and builds the link text. Agreeing reports through AgreeCallback and closes the dialog; the
 * close control only dismisses it.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.TextRangeUtil;

/**
 * <p>
 * <b>Description</b> 登录界面的协议 <br>
 *
 */
public class AgreementDialog extends BaseCustomDialog
        implements View.OnClickListener {

    /**
     * Filled by bindViews. onClick compares the clicked view by identity against these fields, so
     * they must be bound before any click arrives.
     */
    public TextView closeButton;
    public Button agreeButton;
    public TextView agreementText;
    public AgreeCallback callback;

    public AgreementDialog(Activity context, AgreeCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Factory taking the same arguments as the constructor; it only builds the dialog and does not
     * show it.
     */
    public static AgreementDialog create(Activity context, AgreeCallback callback) {
        return new AgreementDialog(context, callback);
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceLookup.Layout.ppxSdkDialogLoginAgreeProtocol, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == agreeButton) {
            // Dismissal sits inside the null check, so with no callback a tap on the agree button
            // leaves the dialog open.
            if (callback != null) {
                callback.onAgree();
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the view lookups come after the base dialog's own
        // setup.
        bindViews();
    }

    public final void bindViews() {
        agreeButton = findViewById(ResourceLookup.Id.ppxBtnEnterGame);
        closeButton = findViewById(ResourceLookup.Id.ppxBtnCancel);
        agreementText = findViewById(ResourceLookup.Id.ppxTvRegisterLicence);
        agreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setAgreementText(agreementText);
    }

    /**
     * 设置协议点击
     */
    public final void setAgreementText(final TextView tv) {
        // Each lookup finds one title in the same sentence that is later put into the builder. If
        // any of the four results is null, the else branch logs the problem and shows the sentence
        // as plain, unclickable text.
        final int[] rangeUserAgreement = TextRangeUtil.indexRange("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录", "用户协议");
        final int[] rangePrivacyAgreement = TextRangeUtil.indexRange("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录", "隐私协议");
        final int[] rangeProtocol = TextRangeUtil.indexRange("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录", "儿童协议保护指引");
        final int[] rangeAgreement = TextRangeUtil.indexRange("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录", "第三方SDK列表");
        if (rangeUserAgreement != null && rangePrivacyAgreement != null && rangeProtocol != null &&
                rangeAgreement != null) {
            final SpannableStringBuilder span = new SpannableStringBuilder("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录");
            int textColor = getContext().getResources().getColor(ResourceLookup.Color.ppxTheme);
            // Each colour span starts one character before and ends one character after the range
            // used for the click span. The colour therefore reaches one character further on each
            // side than the tappable area.
            span.setSpan(new ForegroundColorSpan(textColor), rangeUserAgreement[0] - 1,
                    rangeUserAgreement[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(textColor), rangePrivacyAgreement[0] - 1,
                    rangePrivacyAgreement[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(textColor), rangeProtocol[0] - 1,
                    rangeProtocol[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(textColor), rangeAgreement[0] - 1,
                    rangeAgreement[1] + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // 用户协议
            span.setSpan(new ClickableSpan() {

                // Only underline is turned on. Because super is not called, ClickableSpan's
                // default link colour is not applied, and the ForegroundColorSpan colour set above
                // shows instead.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // The URL is read from SdkGlobalConfig when the link is tapped, not when the
                    // text is built.
                    SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
                }
            }, rangeUserAgreement[0], rangeUserAgreement[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 隐私协议
            span.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());
                }
            }, rangePrivacyAgreement[0], rangePrivacyAgreement[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 儿童保护协议
            span.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
                }
            }, rangeProtocol[0], rangeProtocol[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // SDK列表
            span.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getSdkUrl());
                }
            }, rangeAgreement[0], rangeAgreement[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod makes the TextView pass taps to the ClickableSpans. Without it
            // the text would be coloured but would not respond to taps.
            tv.setMovementMethod(new LinkMovementMethod());
            tv.setText(span);
        } else {
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            tv.setText("请先阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》后进行登录");
        }
    }

    /**
     * Implemented by the caller. onAgree runs before the dialog dismisses itself.
     */
    public interface AgreeCallback {
        void onAgree();
    }
}
