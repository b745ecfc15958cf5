/*
 * Shows customer-service contact channels taken from the ServiceInfo in SdkGlobalConfig and
 * handles a tap on each one. initViews looks up the views, gives every button the same click
 * handler, then binds the cached ServiceInfo or asks UserStatePresenter to refresh. onLoggedIn is
 * the presenter callback: it binds the info, or shows an error with a retry. bindServiceInfo hides
 * each row whose value is empty and copies row visibility onto the matching divider. A package
 * broadcast receiver lives from onCreate to onDestroy and re-runs refreshServiceType, so the
 * human-service label tracks whether either service package is installed.
 */
package com.brivivia.sdk.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserStatePresenter;
import com.brivivia.sdk.ui.widget.button.AlphaLinearLaoyut;
import com.google.gson.Gson;

/**
 * 客服中心
 */
public class ServiceCenterActivity extends BaseTitleActivity<UserStatePresenter> implements View.OnClickListener, UserStatePresenter.UserStateView {

    /**
     * Container handed to LoadStateHelper, which draws the loading and error states over it.
     */
    public View rootView;
    public LoadStateHelper statusView;

    // 微信客服
    public AlphaLinearLaoyut wechatButton;
    public TextView wechatNumText;

    public TextView rebateQqTipsText;
    public TextView rebateQqText;

    public TextView gameQqTipsText;
    public TextView gameQqText;

    // 客服电话
    public TextView servicePhoneTipsText;
    public TextView servicePhoneText;

    public TextView qqGroupTipsText;
    public TextView qqGroupText;

    /**
     * Opens the FAQ page; unlike the contact rows it does not need ServiceInfo.
     */
    public AlphaLinearLaoyut helpButton;

    // 温馨提示
    public View noticeView;
    public TextView noticeText;

    public TextView remarkText;

    /**
     * Looked up with the same id as wechatButton, so both fields refer to one view: visibility
     * goes through this field and the click check through the other.
     */
    public View wechatRow;
    public View rebateQqRow;
    public View gameQqRow;

    public View phoneButton;
    public LinearLayout qqGroupButton;
    public View rebateDivider;
    public View gameDivider;
    public View qqGroupDivider;

    /**
     * Launches an installed service package with jump data, or falls back to the download link
     * when none is installed.
     */
    public AlphaLinearLaoyut boxJumpButton;
    /**
     * Label text is chosen by refreshServiceType from which service packages are installed.
     */
    public TextView serviceTypeText;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityServiceCenter;
    }

    @Override
    public UserStatePresenter initPresenter() {
        return new UserStatePresenter(this);
    }

    @Override
    public void showLoading() {
        // Presenter callback while the user state is being refreshed; statusView must already
        // exist, which initViews ensures before it calls refreshUserState.
        statusView.showLoading();
    }

    @Override
    public void onLoggedIn() {
        // Reads the info from the global config rather than from a presenter result, so null here
        // means the refresh left no ServiceInfo stored.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo == null) {
            statusView.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-runs the same refresh that initViews starts.
                    mPresenter.refreshUserState();
                }
            });
        } else {
            // Removes the loading or error overlay before the rows are filled.
            statusView.clear();
            bindServiceInfo(serviceInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched again on every tap; every branch except help and the box jump checks it for
        // null, so contact taps before the info loads do nothing.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        // 复制微信号
        if (v == wechatButton) {
            if (serviceInfo != null) {
                // Copies the id first, shows a toast, then launches the app by its package name so
                // the user can paste the id there.
                SdkCommonUtils.copyToClipboard(serviceInfo.getWechat());
                ToastUtil.show("\u5df2\u590d\u5236\u5fae\u4fe1\u53f7\uff0c\u8bf7\u8fdb\u5165\u5fae\u4fe1\u8054\u7cfb\u5ba2\u670d");
                SdkCommonUtils.launchAppByPackage(ServiceCenterActivity.this, "com.tencent.mm");
            }
        }
        else if (v == rebateQqRow) {
            if (serviceInfo != null) {
                // Both QQ rows pass the same getQqChatUrl value and differ only in the number.
                SdkCommonUtils.openQqChat(serviceInfo.getQqFanLi(), serviceInfo.getQqChatUrl());
            }
        }
        else if (v == gameQqRow) {
            if (serviceInfo != null) {
                SdkCommonUtils.openQqChat(serviceInfo.getQq(), serviceInfo.getQqChatUrl());
            }
        }
        // 拨打电话
        else if (v == phoneButton) {
            if (serviceInfo != null) {
                SdkCommonUtils.callPhone(serviceInfo.getPhone());
            }
        }

        // 点击复制玩家群按钮
        else if (v == qqGroupButton) {
            if (serviceInfo != null) {
                // Without a group key the number is copied and a toast shown; with a key,
                // joinQqGroup gets both key and number.
                if (TextUtils.isEmpty(serviceInfo.getQqGroupKey())) {
                    SdkCommonUtils.copyToClipboard(serviceInfo.getQqGroup());
                    ToastUtil.show("\u5df2\u590d\u5236QQ\u7fa4\u53f7");
                } else {
                    SdkCommonUtils.joinQqGroup(serviceInfo.getQqGroupKey(), serviceInfo.getQqGroup());
                }
            }
        }
        // 跳转常见问题帮助
        else if (v == helpButton) {
            SdkNavigator.openServiceFaqPage();
        } else if (v == boxJumpButton) {
            String pkgName = null;
            try {
                // The group-service package is checked first, so when both packages are installed
                // it is the one launched.
                if (SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQqGroup())) {
                    pkgName = SdkCommonUtils.getServiceQqGroup();
                } else if (SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQq())) {
                    pkgName = SdkCommonUtils.getServiceQq();
                }
                // Empty means neither package is installed.
                if (!TextUtils.isEmpty(pkgName)) {
                    // 跳转到box app, 打开人工客服页面
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setType(69);
                    // The JumpInfo is turned into JSON by Gson, URL-encoded, and passed as launch
                    // data to the chosen package.
                    Gson gson = new Gson();
                    SdkCommonUtils.launchAppWithData(this, pkgName, UrlEncodeUtil.encode(gson.toJson(jumpInfo)));
                } else {
                    // 引导去下载盒子APP
                    BtgoAppInfo installPackage = SdkGlobalConfig.getInstance().getBtgoAppInfo();
                    // With no BtgoAppInfo in the global config there is no download link, so only
                    // a toast is shown.
                    if (installPackage != null) {
                        SdkCommonUtils.openUriString(installPackage.getDownloadUrl());
                        // The download is tracked with this page's path.
                        EventTracker.trackDownloadBoxApp(getPageNamePath());
                    } else {
                        ToastUtil.show("\u6682\u65e0\u6cd5\u8df3\u8f6c\u54e6");
                    }
                }
            } catch (Exception e) {
                // Any exception from the package checks, serialization or launch is only printed;
                // the tap then has no further effect.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u5ba2\u670d\u4e2d\u5fc3");
        // onReceive calls refreshServiceType, which uses serviceTypeText, and that field is
        // assigned inside initViews.
        initViews();
        registerPackageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        BroadcastUtil.unregisterSysReceiver(packageReceiver);
    }

    public final void initViews() {
        rootView = findViewById(ResourceLookup.Id.layoutContainer);
        // Created before the refresh at the end of this method, because showLoading and onLoggedIn
        // use it.
        statusView = new LoadStateHelper(rootView);

        wechatButton = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.layoutWechat);
        wechatNumText = (TextView) findViewById(ResourceLookup.Id.tvWechat);

        rebateQqTipsText = (TextView) findViewById(ResourceLookup.Id.tvRebateQqTips);
        rebateQqText = (TextView) findViewById(ResourceLookup.Id.tvRebateQq);

        gameQqTipsText = (TextView) findViewById(ResourceLookup.Id.tvGameQqTips);
        gameQqText = (TextView) findViewById(ResourceLookup.Id.tvGameQq);

        servicePhoneTipsText = (TextView) findViewById(ResourceLookup.Id.tvServicePhoneTips);
        servicePhoneText = (TextView) findViewById(ResourceLookup.Id.tvServicePhone);
        qqGroupButton = (LinearLayout) findViewById(ResourceLookup.Id.llQq);

        wechatRow = findViewById(ResourceLookup.Id.layoutWechat);
        rebateQqRow = findViewById(ResourceLookup.Id.layoutRebate);
        gameQqRow = findViewById(ResourceLookup.Id.layoutGame);

        phoneButton = findViewById(ResourceLookup.Id.layoutService);
        rebateDivider = findViewById(ResourceLookup.Id.viewDividerRebate);
        gameDivider = findViewById(ResourceLookup.Id.viewDividerGame);
        qqGroupDivider = findViewById(ResourceLookup.Id.viewDividerQq);
        qqGroupTipsText = (TextView) findViewById(ResourceLookup.Id.tvPlayerQqgroupTips);
        qqGroupText = (TextView) findViewById(ResourceLookup.Id.tvPlayerQqgroup);

        helpButton = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.layoutFaq);
        noticeView = findViewById(ResourceLookup.Id.layoutTip);
        noticeText = (TextView) findViewById(ResourceLookup.Id.tvTip);

        boxJumpButton = (AlphaLinearLaoyut) findViewById(ResourceLookup.Id.layoutHumanService);
        serviceTypeText = (TextView) findViewById(ResourceLookup.Id.tvHumanService);
        remarkText = (TextView) findViewById(ResourceLookup.Id.tvOnlineTime);
        // All seven views share this listener; onClick tells them apart by reference.
        wechatButton.setOnClickListener(this);
        rebateQqRow.setOnClickListener(this);
        gameQqRow.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        qqGroupButton.setOnClickListener(this);
        boxJumpButton.setOnClickListener(this);

        // Cached info binds at once with no loading state; otherwise the refresh reports back
        // through showLoading and onLoggedIn.
        ServiceInfo serviceInfo = SdkGlobalConfig.getInstance().getServiceInfo();
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        } else {
            mPresenter.refreshUserState();
        }
    }

    /**
     * Fires on package add, replace and remove, any of which can change which service package is
     * present.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新按钮
            refreshServiceType();
        }
    };

    public final void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, and a filter with actions but no matching
        // scheme would not match them.
        filter.addDataScheme("package");
        BroadcastUtil.registerSysReceiver(packageReceiver, filter);
    }

    public final void refreshServiceType() {
        // Uses the same two install checks as the box-jump branch of onClick, so the label matches
        // what a tap will do.
        if (SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQqGroup()) || SdkCommonUtils.isPackageInstalled(SdkCommonUtils.getServiceQq())) {
            serviceTypeText.setText("\u4eba\u5de5\u5ba2\u670d");
        } else {
            serviceTypeText.setText("\u4e0b\u8f7d\u76d2\u5b50\u8054\u7cfb\u5ba2\u670d");
        }
    }

    /**
     * 显示服务信息
     */
    public final void bindServiceInfo(ServiceInfo serviceInfo) {
        // 显示温馨提示
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // The notice shows only when the config exists and its tip is non-empty; the tip is
        // rendered as HTML.
        boolean hasWarningTip = otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getWarningTip());
        noticeView.setVisibility(hasWarningTip ? View.VISIBLE : View.GONE);
        if (hasWarningTip) {
            noticeText.setText(Html.fromHtml("" + otherConfigInfo.getWarningTip()));
        }
        // Re-evaluated on every bind so the label is current even before any package broadcast
        // arrives.
        refreshServiceType();
        if (serviceInfo != null) {
            wechatNumText.setText(serviceInfo.getWechat());
            rebateQqTipsText.setText(serviceInfo.getQqFanLiTip());
            rebateQqText.setText(serviceInfo.getQqFanLi());
            gameQqTipsText.setText(serviceInfo.getQqTip());
            gameQqText.setText(serviceInfo.getQq());
            remarkText.setText(serviceInfo.getServiceWorkTime());
            servicePhoneTipsText.setText(serviceInfo.getPhoneTip());
            servicePhoneText.setText(serviceInfo.getPhone());
            qqGroupTipsText.setText(serviceInfo.getQqGroupTip() + "");
            qqGroupText.setText(serviceInfo.getQqGroup() + "");

            // Each row is visible only when its value is non-empty; for example, getPhone
            // returning "" sets phoneButton to GONE.
            wechatRow.setVisibility(TextUtils.isEmpty(serviceInfo.getWechat()) ? View.GONE : View.VISIBLE);
            rebateQqRow.setVisibility(TextUtils.isEmpty(serviceInfo.getQqFanLi()) ? View.GONE : View.VISIBLE);
            gameQqRow.setVisibility(TextUtils.isEmpty(serviceInfo.getQq()) ? View.GONE : View.VISIBLE);
            phoneButton.setVisibility(TextUtils.isEmpty(serviceInfo.getPhone()) ? View.GONE : View.VISIBLE);
            qqGroupButton.setVisibility(TextUtils.isEmpty(serviceInfo.getQqGroup()) ? View.GONE : View.VISIBLE);
            remarkText.setVisibility(TextUtils.isEmpty(serviceInfo.getServiceWorkTime()) ? View.GONE : View.VISIBLE);

            // The button shows only when state is 1. When ext jumps are enabled, an empty link
            // hides it as well.
            boolean canBoxJump = serviceInfo.getQiyuService() == 1;
            // With ext jumps disabled, getJumpExt is not consulted and state 1 alone shows the
            // button.
            if (AgreementHelper.isExtJumpEnabled() && canBoxJump && TextUtils.isEmpty(serviceInfo.getJumpExt())) {
                canBoxJump = false;
            }
            boxJumpButton.setVisibility(canBoxJump ? View.VISIBLE : View.GONE);

            // Dividers copy the rows' visibility, so these lines must come after the rows are set.
            rebateDivider.setVisibility(rebateQqRow.getVisibility());
            gameDivider.setVisibility(gameQqRow.getVisibility());
            qqGroupDivider.setVisibility(qqGroupButton.getVisibility());
        } else {
            // With no info, the contact rows, work-time text and box button are all hidden.
            qqGroupButton.setVisibility(View.GONE);
            wechatRow.setVisibility(View.GONE);
            rebateQqRow.setVisibility(View.GONE);
            gameQqRow.setVisibility(View.GONE);
            phoneButton.setVisibility(View.GONE);
            gameDivider.setVisibility(View.GONE);
            qqGroupDivider.setVisibility(View.GONE);
            remarkText.setVisibility(View.GONE);
            boxJumpButton.setVisibility(View.GONE);
        }
    }
}
