/*
 * Shows customer service contacts: WeChat, two QQ numbers, a phone number, a QQ group, a help page
 * and an online-service entry. All of them come from the ServiceInfo held in SdkGlobalConfig.
 * initViews binds the views and then either fills them straight from the cached info or asks
 * UserStatePresenter to refresh. The presenter's showLoading and onLoggedIn callbacks then show a
 * loading state, show an error with retry, or fill the views. A package broadcast receiver is
 * registered in onCreate and removed in onDestroy; it relabels the online-service entry when apps
 * are installed, replaced or removed. onClick reads the current global ServiceInfo at each tap and
 * picks the action by comparing the view's identity.
 */
package com.brivivia.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.ExternalAppJumper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserStatePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;

/**
 * 功能：客服中心
 */

public class SdkServiceCenterActivity extends BaseSideTitleActivity<UserStatePresenter> implements View.OnClickListener, UserStatePresenter.UserStateView {

    private View rootView; //根布局
    /**
     * Wraps rootView to overlay the loading and error states, so it must be built before
     * showLoading or onLoggedIn can run.
     */
    private LoadStateHelper loadingHelper; //状态辅助
    /**
     * Each field is bound once in initViews. bindServiceInfo then fills the text fields and
     * onClick compares the row fields, so the field names do not decide which ServiceInfo value a
     * view shows; the bind code does.
     */
    private TextView wechatHintText, wechatText, hotlineTitleText, hotlineText, phoneTitleText, phoneText, emailTitleText, emailText,
            serviceTimeText, qqGroupText, noticeText, onlineServiceText, remarkText;
    private AlphaLinearLaoyut wechatLayout, helpLayout, onlineServiceLayout;
    private View hotlineLayout, phoneLayout, emailLayout, noticeDivider;
    private LinearLayout qqLayout, contactContainer;

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkServiceCenter;
    }

    @Override
    public UserStatePresenter initPresenter() {
        return new UserStatePresenter(this);
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void onLoggedIn() {
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo == null) {
            loadingHelper.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.refreshUserState();
                }
            });
        } else {
            // The loading or error overlay is cleared before binding, so the filled views are not
            // left hidden underneath it.
            loadingHelper.clear();
            bindServiceInfo(serviceInfo);
        }
    }

    private void initViews() {
        rootView = findViewById(ResourceLookup.Id.layoutContainer);
        // The loading helper is created before any code path can call showLoading.
        loadingHelper = new LoadStateHelper(rootView);
        wechatLayout = findViewById(ResourceLookup.Id.layoutWechat);
        wechatText = findViewById(ResourceLookup.Id.tvWechat);
        wechatHintText = findViewById(ResourceLookup.Id.tvWechatTitle);
        hotlineTitleText = findViewById(ResourceLookup.Id.tvRebateQqTips);
        hotlineText = findViewById(ResourceLookup.Id.tvRebateQq);
        phoneTitleText = findViewById(ResourceLookup.Id.tvGameQqTips);
        phoneText = findViewById(ResourceLookup.Id.tvGameQq);
        emailTitleText = findViewById(ResourceLookup.Id.tvServicePhoneTips);
        emailText = findViewById(ResourceLookup.Id.tvServicePhone);
        qqLayout = findViewById(ResourceLookup.Id.llQq);
        hotlineLayout = findViewById(ResourceLookup.Id.layoutRebate);
        phoneLayout = findViewById(ResourceLookup.Id.layoutGame);
        emailLayout = findViewById(ResourceLookup.Id.layoutService);
        serviceTimeText = findViewById(ResourceLookup.Id.tvPlayerQqgroupTips);
        qqGroupText = findViewById(ResourceLookup.Id.tvPlayerQqgroup);
        helpLayout = findViewById(ResourceLookup.Id.layoutFaq);
        noticeDivider = findViewById(ResourceLookup.Id.layoutTip);
        noticeText = findViewById(ResourceLookup.Id.tvTip);
        onlineServiceLayout = findViewById(ResourceLookup.Id.layoutHumanService);
        onlineServiceText = findViewById(ResourceLookup.Id.tvHumanService);
        remarkText = findViewById(ResourceLookup.Id.tvOnlineTime);
        contactContainer = findViewById(ResourceLookup.Id.ppxLayoutTop);

        wechatLayout.setOnClickListener(this);
        hotlineLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        // In special mode the entry gets a gradient built from two color resources. Otherwise it
        // gets the selected-state background. Both calls take the same argument of 20.
        if (AgreementHelper.isSpecialMode()) {
            int[] colors = new int[]{
                    getResources().getColor(ResourceLookup.Color.ppxBgLastLoginStartColor),
                    getResources().getColor(ResourceLookup.Color.ppxBgLastLoginEndColor)
            };
            onlineServiceLayout.setBackground(createGradientBackground(20.0f, colors));
        } else {
            onlineServiceLayout.setBackground(createSelectedBackground(20f));
        }
        // Dividers are drawn only between visible children, not at the ends, and each is inset by
        // 12dp.
        contactContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        contactContainer.setDividerPadding(DeviceChannelUtils.dpToPx(12.0f));
        // A plain ColorDrawable reports no intrinsic size. The override supplies a 0.5dp height,
        // which the LinearLayout uses as the divider thickness.
        contactContainer.setDividerDrawable(new ColorDrawable(getResources().getColor(ResourceLookup.Color.ppxViewLine2)) {
            @Override
            public int getIntrinsicHeight() {
                return DeviceChannelUtils.dpToPx(0.5f);
            }
        });
        // Cached info is shown at once. Without it, the refresh triggers the presenter callbacks
        // above.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        } else {
            mPresenter.refreshUserState();
        }
        // A shield value of 1 hides the online-service entry here. bindServiceInfo also keeps that
        // row hidden under the same shield value when it runs.
        if (SdkGlobalConfig.getInstance().getSpecialShieldService() == 1) {
            //关闭人工客服入口
            onlineServiceLayout.setVisibility(View.GONE);
        }
    }

    //注册广播接收器
    private void registerPackageReceiver() {
        // The "package" data scheme is required, because these system broadcasts carry package:
        // URIs and the filter would otherwise match none of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);//安装
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED); //替换(已经安装,安装同名的应用,进行的安装操作是更新操作)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);//卸载
        filter.addDataScheme("package");
        // This registration is paired with unregisterSysReceiver in onDestroy.
        BroadcastUtil.registerSysReceiver(packageReceiver, filter);
    }

    /**
     * Every install, update or removal of any package re-checks the label, since the label depends
     * on which apps are present.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOnlineServiceText();
        }
    };

    /**
     * 更新人工客服文本
     */
    private void updateOnlineServiceText() {
        // The label becomes 人工客服 if either package name returned by getServiceQqGroup or
        // getServiceQq is installed; otherwise the download prompt is shown.
        if (SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQqGroup()) ||
                SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQq())) {
            onlineServiceText.setText("人工客服");
        } else {
            onlineServiceText.setText("下载盒子联系客服");
        }
    }

    @Override
    public void onClick(View v) {
        // The info is re-read at each tap instead of being cached, so taps use the latest global
        // info. Most branches do nothing while it is null.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (v == wechatLayout) {
            if (serviceInfo != null) {
                if (!TextUtils.isEmpty(serviceInfo.getWechatUrl())) {
                    if (serviceInfo.getWechatUrl().contains("http")) {
                        SdkCommonUtils.openUriString(serviceInfo.getWechatUrl());
                    } else {
                        SdkCommonUtils.openUriString("https://" + serviceInfo.getWechatUrl());
                    }
                } else if (!TextUtils.isEmpty(serviceInfo.getWechat())) {
                    // Without a URL, the id is copied, the user is told, and the WeChat package is
                    // launched so the id can be pasted there.
                    SdkCommonUtils.copyToClipboard(serviceInfo.getWechat());
                    ToastUtil.show("已复制微信号，请进入微信联系客服");
                    SdkCommonUtils.launchAppByPackage(this, "com.tencent.mm");
                }
            }
        } else if (v == hotlineLayout) {
            if (serviceInfo != null) {
                SdkCommonUtils.openQqChat(serviceInfo.getQqFanLi(), serviceInfo.getQqChatUrl());
            }
        } else if (v == phoneLayout) {
            if (serviceInfo != null) {
                SdkCommonUtils.openQqChat(serviceInfo.getQq(), serviceInfo.getQqChatUrl());
            }
        } else if (v == emailLayout) {
            if (serviceInfo != null) {
                // This row is bound to the phone value, so a tap dials getPhone.
                SdkCommonUtils.callPhone(serviceInfo.getPhone());
            }
        } else if (v == qqLayout) {
            if (serviceInfo != null) {
                //QQ群
                if (TextUtils.isEmpty(serviceInfo.getQqGroupKey())) {
                    SdkCommonUtils.copyToClipboard(serviceInfo.getQqGroup());
                    showNotice("已复制QQ群号");
                } else {
                    SdkCommonUtils.joinQqGroup(serviceInfo.getQqGroupKey(), serviceInfo.getQqGroup());
                }
            }
        } else if (v == helpLayout) {
            SdkNavigator.openServiceFaq();
        } else if (v == onlineServiceLayout) {
            JumpInfo jumpInfo = new JumpInfo();
            // Jump type 69 is sent to the external app together with this page's name path as the
            // source.
            jumpInfo.setType(69);
            // The ext value is attached only when ext jumps are enabled and info is present.
            // bindServiceInfo applies the same switch when it decides whether this entry is
            // visible.
            if(AgreementHelper.isExtJumpEnabled() && serviceInfo != null) {
                jumpInfo.setLocalExt(serviceInfo.getJumpExt());
            }
            jumpInfo.setLocalSource(getPageNamePath());
            ExternalAppJumper.jumpToGameApp(jumpInfo);
            EventTracker.trackToBox("人工客服");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("联系客服");
        setVersionVisible(false);

        // Views must be bound before the receiver is registered, because a broadcast calls
        // updateOnlineServiceText, which writes to onlineServiceText.
        initViews();
        registerPackageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtil.unregisterSysReceiver(packageReceiver);
    }


    private void bindServiceInfo(ServiceInfo serviceInfo) {
        // The warning tip comes from a separate global config. The notice block is shown only when
        // that config exists and its tip is non-empty.
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        boolean isTipShow = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getWarningTip());
        noticeDivider.setVisibility(isTipShow ? View.VISIBLE : View.GONE);
        if (isTipShow) {
            // The tip is parsed as HTML, so markup in the configured text is rendered.
            noticeText.setText(Html.fromHtml(otherConfigInfo.getWarningTip() + ""));
        }
        //人工客服
        updateOnlineServiceText();
        if (serviceInfo != null) {
            // A non-empty WeChat id wins over the URL. A URL alone still shows the row with its
            // title, and with neither the row is hidden.
            if (!TextUtils.isEmpty(serviceInfo.getWechat())) {
                wechatLayout.setVisibility(View.VISIBLE);
                wechatText.setText(serviceInfo.getWechat());
                wechatHintText.setText(serviceInfo.getWechatTitle());
            } else if (!TextUtils.isEmpty(serviceInfo.getWechatUrl())) {
                wechatLayout.setVisibility(View.VISIBLE);
                wechatText.setText(null);
                wechatHintText.setText(serviceInfo.getWechatTitle());
            } else {
                wechatLayout.setVisibility(View.GONE);
            }

            wechatText.setText(serviceInfo.getWechat());

            hotlineTitleText.setText(serviceInfo.getQqFanLiTip());
            hotlineText.setText(serviceInfo.getQqFanLi());

            phoneTitleText.setText(serviceInfo.getQqTip());
            phoneText.setText(serviceInfo.getQq());
            //备注
            remarkText.setText(serviceInfo.getServiceWorkTime());

            emailTitleText.setText(serviceInfo.getPhoneTip());
            emailText.setText(serviceInfo.getPhone());

            serviceTimeText.setText(serviceInfo.getQqGroupTip() + "");

            qqGroupText.setText(serviceInfo.getQqGroup() + "");

            // Each contact row is hidden when its own value is empty. For example, an empty getQq
            // hides only phoneLayout.
            hotlineLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQqFanLi()) ? View.GONE : View.VISIBLE);
            phoneLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQq()) ? View.GONE : View.VISIBLE);
            emailLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getPhone()) ? View.GONE : View.VISIBLE);
            qqLayout.setVisibility(TextUtils.isEmpty(serviceInfo.getQqGroup()) ? View.GONE : View.VISIBLE);
            remarkText.setVisibility(TextUtils.isEmpty(serviceInfo.getServiceWorkTime()) ? View.GONE : View.VISIBLE);
            //人工客服
            boolean showOnlineService = serviceInfo.getQiyuService() == 1
                    && SdkGlobalConfig.getInstance().getSpecialShieldService() != 1;
            if (AgreementHelper.isExtJumpEnabled() && showOnlineService) {
                showOnlineService = !TextUtils.isEmpty(serviceInfo.getJumpExt());
            }
            onlineServiceLayout.setVisibility(showOnlineService ? View.VISIBLE : View.GONE);
            // The whole contact block hides only when all four of these values are empty. WeChat
            // is not part of this test.
            boolean noContact = TextUtils.isEmpty(serviceInfo.getQqFanLi())
                    && TextUtils.isEmpty(serviceInfo.getQq())
                    && TextUtils.isEmpty(serviceInfo.getQqGroup())
                    && TextUtils.isEmpty(serviceInfo.getPhone());
            contactContainer.setVisibility(noContact ? View.GONE : View.VISIBLE);
        } else {
            // Without info, every row that depends on it is hidden. The notice block was already
            // decided above from the separate config.
            qqLayout.setVisibility(View.GONE);
            wechatLayout.setVisibility(View.GONE);
            hotlineLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
            onlineServiceLayout.setVisibility(View.GONE);
        }
    }

}
