/*
 * Shows the exclusive VIP customer-service card, built entirely from the service config in
 * SdkGlobalConfig with no presenter or network request. onCreate looks up the views, then
 * bindServiceInfo fills the avatar, nickname, gender icon, description and QR code, and hides the
 * whole scroll area when no config exists. bindContactInfo stores the WeChat number, WeChat link
 * and QQ number in fields and attaches the click listeners. onClick reads those fields to open the
 * link, copy the number or open a QQ chat.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

/**
 * 专属客服界面
 */
public class SdkVipServiceActivity extends BaseSideTitleActivity implements View.OnClickListener {
    public NestedScrollView contentScroll;
    public RoundedImageView avatarView;
    public TextView nicknameText;
    /**
     * Shows the service agent's gender icon, not a level.
     */
    public ImageView levelIcon;
    public TextView descText;
    public LinearLayout wechatLayout, qqLayout;
    public TextView wechatText, qqText;
    public Button copyWechatButton, copyQqButton;
    public ImageLoader imageLoader = new ImageLoader();
    public LinearLayout qrLayout;
    public ImageView qrImage;
    // 联系信息
    public String wechatNumber;
    /**
     * Link from getServiceWxLink(). When it is set, the WeChat button opens it instead of copying
     * wechatNumber.
     */
    public String copyText;
    public String qqNumber;

    /**
     * Overwrites the three contact fields that onClick reads. The button listeners are attached
     * only here, so without a config the buttons do nothing.
     */
    public final void bindContactInfo(VipServiceConfigInfo info) {
        wechatNumber = info.getServiceWx();
        copyText = info.getServiceWxLink();
        // 设置微信布局和事件
        wechatLayout.setVisibility(
                (TextUtils.isEmpty(wechatNumber) && TextUtils.isEmpty(copyText)) ? View.GONE : View.VISIBLE);
        // A config with a link but no number still shows the WeChat row, keeping the layout's own
        // text.
        if (!TextUtils.isEmpty(wechatNumber)) {
            wechatText.setText(String.format("微信: %s", wechatNumber));
        }
        copyWechatButton.setOnClickListener(this);
        // 设置QQ布局和事件
        qqNumber = info.getServiceQq();
        // The QQ row is hidden when the number is empty, although its text is still set below.
        qqLayout.setVisibility(TextUtils.isEmpty(qqNumber) ? View.GONE : View.VISIBLE);
        qqText.setText(String.format("QQ: %s", qqNumber));
        copyQqButton.setOnClickListener(this);
    }

    public final void initViews() {
        contentScroll = findViewById(ResourceLookup.Id.ppxScrollview);
        avatarView = findViewById(ResourceLookup.Id.ivKefuHead);
        nicknameText = findViewById(ResourceLookup.Id.tvServerName);
        levelIcon = findViewById(ResourceLookup.Id.ivSex);
        descText = findViewById(ResourceLookup.Id.tvServerContent);

        wechatLayout = findViewById(ResourceLookup.Id.ppxLayoutWechat);
        qqLayout = findViewById(ResourceLookup.Id.ppxLayoutQq);
        wechatText = findViewById(ResourceLookup.Id.ppxTvWechat);
        copyWechatButton = findViewById(ResourceLookup.Id.ppxBtnWechat);
        qqText = findViewById(ResourceLookup.Id.ppxTvQq);
        copyQqButton = findViewById(ResourceLookup.Id.ppxBtnQq);

        qrLayout = findViewById(ResourceLookup.Id.llQrCode);
        qrImage = findViewById(ResourceLookup.Id.ivQrCode);
    }

    /**
     * Reads the service config from the global config. If the scattered config or its VIP service
     * part is missing, the content is hidden and no listeners are attached.
     */
    public final void bindServiceInfo() {
        VipServiceConfigInfo info = null;
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        if (info == null) {
            contentScroll.setVisibility(View.GONE);
            return;
        }
        contentScroll.setVisibility(View.VISIBLE);
        // 1. 头像+昵称+性别
        nicknameText.setText(info.getServiceNickname());
        // Gender 1 shows the male icon; every other value, 0 included, shows the female icon.
        if (info.getServiceGender() == 1) {
            levelIcon.setImageResource(ResourceLookup.Drawable.ppxIcServiceSexMale);
        } else {
            levelIcon.setImageResource(ResourceLookup.Drawable.ppxIcServiceSexFemale);
        }
        // The default head drawable is both placeholder and error image for the agent avatar.
        imageLoader.display(avatarView, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, info.getServiceAvatar());
        // 2. 服务内容
        if (!TextUtils.isEmpty(info.getContent())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(info.getContent());
        } else {
            descText.setVisibility(View.GONE);
        }
        // 3. 联系信息
        bindContactInfo(info);
        // 4. 二维码
        if (!TextUtils.isEmpty(info.getServiceQr())) {
            // The QR section is shown only when a QR image URL is present.
            qrLayout.setVisibility(View.VISIBLE);
            imageLoader.display(qrImage, ResourceLookup.Drawable.ppxImgDefaultImage, ResourceLookup.Drawable.ppxImgDefaultImage, info.getServiceQr());
        } else {
            qrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * No presenter; the screen reads only local config.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkVipServices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("专属VIP客服");
        setVersionVisible(false);
        initViews();
        // Must run after initViews, because it writes into the looked-up views.
        bindServiceInfo();
    }

    @Override
    public void onClick(View v) {
        // The link wins over the number. When both are empty, the tap does nothing.
        if (v == copyWechatButton) {
            if (!TextUtils.isEmpty(copyText)) {
                SdkCommonUtils.openUriString(copyText);
            } else if (!TextUtils.isEmpty(wechatNumber)) {
                SdkCommonUtils.copyToClipboard(wechatNumber);
                ToastHelper.show("已复制微信号");
            }
        } else if (v == copyQqButton) {
            // Hands the stored QQ number to the chat helper, even when it is empty.
            SdkCommonUtils.openQqChat(qqNumber, null);
        }
    }
}
