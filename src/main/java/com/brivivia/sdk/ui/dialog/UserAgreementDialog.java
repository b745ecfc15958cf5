/*
 * Shows the user and privacy agreement as a dialog that cannot be closed by touching outside it.
 * The dialog takes its body from a layout via createContentView. onCreate sizes the window to
 * 280dp wide, wraps its height, centres it, and then calls initViews. initViews builds an HTML
 * paragraph with four links, one for each agreement document. Each link's href carries the
 * document URL from SdkGlobalConfig, packed into a JumpInfo. The caller's tipText goes into the
 * second text view.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.LinkTextView;
import com.google.gson.Gson;

public class UserAgreementDialog extends BaseAlertDialog {

    public LinkTextView contentView;
    public TextView subtitleView;
    public String tipText;

    public UserAgreementDialog(Context context, String tipText) {
        super(context);
        this.tipText = tipText;
        setTitle("用户协议与隐私协议");
        setCanceledOnTouchOutside(false);
    }

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the layout's root layout params are not applied here;
        // the window size is set in onCreate instead.
        return View.inflate(context, ResourceLookup.Layout.ppxDialogSdkPrivacyPolicy, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 280dp is converted to pixels for the current screen density, so the dialog has the same
        // physical width on every device.
        lp.width = DeviceChannelUtils.dpToPx(280.0f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        win.setAttributes(lp);
        // Runs after super.onCreate so the content view is attached and findViewById can find both
        // text views.
        initViews();
    }

    public final void initViews() {
        contentView = (LinkTextView) findViewById(ResourceLookup.Id.tvContent1);
        subtitleView = (TextView) findViewById(ResourceLookup.Id.tvContent2);
        try {
            // All four links are built the same way: a JumpInfo with type 22222 and one document
            // URL, serialized to JSON by Gson, then URL-encoded. Encoding keeps the JSON quotes
            // and braces from ending the href attribute early.
            JumpInfo info = new JumpInfo();
            info.setType(22222);
            info.setUrl(SdkGlobalConfig.getInstance().getProtocolUrl());
            String protocolUrl = UrlEncodeUtil.encode(new Gson().toJson(info));
            JumpInfo privacyInfo = new JumpInfo();
            privacyInfo.setType(22222);
            privacyInfo.setUrl(SdkGlobalConfig.getInstance().getPrivacyUrl());

            String privacyUrl = UrlEncodeUtil.encode(new Gson().toJson(privacyInfo));
            JumpInfo protocolChildInfo = new JumpInfo();
            protocolChildInfo.setType(22222);
            protocolChildInfo.setUrl(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            String protocolChildUrl = UrlEncodeUtil.encode(new Gson().toJson(protocolChildInfo));

            JumpInfo sdkListInfo = new JumpInfo();
            sdkListInfo.setType(22222);
            sdkListInfo.setUrl(SdkGlobalConfig.getInstance().getSdkUrl());
            String sdkListUrl = UrlEncodeUtil.encode(new Gson().toJson(sdkListInfo));

            contentView.setText(Html.fromHtml("感谢您选择我们的产品及服务。我们非常重视您的个人信息与隐私保护。为了更好的保障您的个人权益，在使用我们的产品及服务前，请您务必打开链接并谨慎阅读<a href='" + protocolUrl + "'>《用户协议》</a>、<a href=\"" + privacyUrl + "\">《隐私协议》</a>、<a href=\"" + protocolChildUrl + "\">《儿童协议保护指引》</a>和<a href=\"" + sdkListUrl + "\">《第三方SDK列表》</a>的全部内容，同意并接受全部条款后方可使用我们提供的产品及服务。尤其是："));
            // Runs on the spans just produced by Html.fromHtml, so it must come after setText.
            contentView.replaceUrlSpans();
            subtitleView.setText(tipText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
