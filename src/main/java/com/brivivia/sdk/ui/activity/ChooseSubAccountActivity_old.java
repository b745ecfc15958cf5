/*
 * Lets a signed-in user pick a sub-account, and shows three tabbed lists plus optional banner,
 * help image and VIP service panels around it. onCreate reads the session's UserInfo, asks the
 * AccountCheckPresenter to check, binds views and builds the tabs. The presenter's onCheckPassed
 * callback then fills the three optional panels from SdkGlobalConfig. skipResumeRefresh connects
 * onCreate and onResume so that a launch which opens identity collection skips one welfare sync.
 * vipServiceConfig is set by refreshServiceInfo and read by the copy and QQ click handlers.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.AccountCheckPresenter;
import com.brivivia.sdk.ui.adapter.MainFragmentPagerAdapter;
import com.brivivia.sdk.ui.dialog.TwoButtonDialog;
import com.brivivia.sdk.ui.fragment.GameActivityFragment;
import com.brivivia.sdk.ui.fragment.HtmlFragment;
import com.brivivia.sdk.ui.fragment.ServerListFragment;
import com.brivivia.sdk.ui.widget.AutoFitLayout;
import com.brivivia.sdk.ui.widget.SimpleViewPagerIndicator;
import com.brivivia.sdk.ui.widget.SubAccountView;
import com.brivivia.sdk.ui.widget.button.AlphaRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小号页面
 */
public class ChooseSubAccountActivity_old extends BaseTitleActivity<AccountCheckPresenter> implements View.OnClickListener, AccountCheckPresenter.AccountCheckView {
    /**
     * Created in onCreate before bindViews, because bindViews loads the avatar through it.
     */
    public ImageLoader imageLoader;
    public View titleBarView;
    public SimpleViewPagerIndicator tabIndicator;
    public ViewPager contentPager;
    public MainFragmentPagerAdapter pagerAdapter;
    /**
     * Set true in onCreate when IdentityCollectActivity is started, so the next onResume skips
     * SdkCommonUtils.startWelfareSync once; onResume always clears it again.
     */
    public boolean skipResumeRefresh;
    /**
     * Parallel to tabCounts and to the order in which initTabs adds fragments: game activities,
     * rebate table, server list.
     */
    public String[] tabTitles = new String[]{"游戏活动", "返利表", "开服表"};
    public int[] tabCounts = new int[]{0, 0, 0};
    /**
     * Index of the selected tab; it starts at 0 and is updated only through setCurrentTab.
     */
    public int currentTab = 0;
    public ArrayList<Fragment> tabFragments = new ArrayList<>();

    public RelativeLayout serviceContainer;
    public ImageView closeNoticeButton;
    public ImageView avatarImage;
    public ImageView wechatIcon;
    public ImageView qqIcon;
    public ImageView vipIconA;
    public ImageView vipIconB;

    public TextView noticeTitleView;
    public TextView qqNumberView;
    public TextView wechatNumberView;
    public TextView copyWechatButton;
    public TextView copyQqButton;
    public TextView noticeContentView;
    public View qqRow;
    public View wechatRow;

    public TextView nicknameView;
    public TextView customerServiceButton;
    public AutoFitLayout helpContainer;
    public ImageView helpImage;

    public AlphaRelativeLayout bannerLayout;
    public TextView bannerTitleView;
    public TextView bannerSubtitleView;

    public UserInfo userInfo;
    public SubAccountView subAccountView;

    /**
     * Stays null until refreshServiceInfo finds a VIP service config, so the copy-WeChat and
     * open-QQ buttons do nothing before then.
     */
    public VipServiceConfigInfo vipServiceConfig;

    /**
     * AccountCheckView callback; refreshes the banner, help image and service panel from the
     * current global config, each of which hides itself when its config is missing.
     */
    @Override
    public void onCheckPassed() {
        refreshBanner();
        refreshHelpEntry();
        refreshServiceInfo();
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityChooseSubAccountOld;
    }

    /**
     * Wires the pager and indicator in both directions: page scrolls and selections drive the
     * indicator, and indicator taps drive the pager through setCurrentTab.
     */
    public final void initTabs() {

        titleBarView = findViewById(ResourceLookup.Id.layoutTabFragment);
        tabIndicator = (SimpleViewPagerIndicator) findViewById(ResourceLookup.Id.ppxSimpleViewPagerIndicator);
        contentPager = (ViewPager) findViewById(ResourceLookup.Id.ppxViewPager);

        tabFragments.add(GameActivityFragment.newInstance());
        tabFragments.add(HtmlFragment.newInstance());
        tabFragments.add(ServerListFragment.newInstance());

        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        contentPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every tab fragment alive while any one of them is
        // shown.
        contentPager.setOffscreenPageLimit(2);

        // DeviceChannelUtils converts 20 dp to pixels for the indicator's title padding.
        tabIndicator.setTitlePaddingTop(DeviceChannelUtils.dpToPx(20.0f));
        tabIndicator.setData(tabTitles, tabCounts);
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tabIndicator.selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setIndicatorOffset(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setOnIndicatorItemClickListener(new SimpleViewPagerIndicator.OnIndicatorItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setCurrentTab(position);
            }
        });
        // Opens on tab 0 on first creation, because currentTab starts at 0.
        setCurrentTab(currentTab);
    }

    /**
     * Moves the pager and records the index; the indicator highlight follows through the
     * page-change listener when the page actually changes.
     */
    public final void setCurrentTab(int tab) {
        contentPager.setCurrentItem(tab);
        currentTab = tab;
    }

    /**
     * Backing out of account selection also ends the user session, before the activity finishes.
     */
    @Override
    public void onBackPressed() {

        UserSession.logout();
        super.onBackPressed();
    }

    /**
     * All four clickable views registered in bindViews share this handler and are told apart by
     * reference.
     */
    @Override
    public void onClick(View v) {

        if (v == customerServiceButton) {

            // The button bound from ppxTvChangeAccount opens a TwoButtonDialog.
            new TwoButtonDialog(this).show();

        } else if (v == copyWechatButton) {

            if (vipServiceConfig != null && !TextUtils.isEmpty(vipServiceConfig.getServiceWx())) {
                // Copies the WeChat id to the clipboard and prompts the user to contact service in
                // WeChat.
                SdkCommonUtils.copyToClipboard(vipServiceConfig.getServiceWx());
                ToastUtil.show("已复制微信号，请进入微信联系客服");
            }

        } else if (v == copyQqButton) {

            if (vipServiceConfig != null && !TextUtils.isEmpty(vipServiceConfig.getServiceQq())) {
                // Opens a QQ chat with the configured number and an empty second argument.
                SdkCommonUtils.openQqChat(vipServiceConfig.getServiceQq(), "");
            }

        } else if (v == closeNoticeButton) {

            // Hides the service panel only until refreshServiceInfo runs again, since that method
            // can show it again.
            this.serviceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the title bar's left icon and sets the swipe-back edge flag to 0.
        showLeftIcon(false);
        getSwipeBackLayout().edgeFlag = 0;

        imageLoader = new ImageLoader();

        // A null session user cannot fill the header, so the activity toasts and finishes before
        // any views are bound.
        userInfo = UserSession.getUserInfo();
        if (userInfo == null) {
            ToastUtil.show("数据有误");
            finish();
            return;
        }

        // Starts the account check; its success arrives in onCheckPassed.
        mPresenter.checkAndNotify();

        setTitleText("选择小号");

        bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //跳转到咨询中心,在线客服
                SdkNavigator.openCurrentServiceCenter();
            }
        });

        // 绑定项目中的控件
        bindViews();
        // Runs after bindViews; the identity check below and the visibility of the
        // customer-service button rely on fields that bindViews sets.
        initTabs();

        // 进行一次实名认证数据采集
        if (UserSession.getUserInfo().getIsIdentityReg() != 1
                && SdkGlobalConfig.getInstance().getControlRate() != 0) {
            Intent intent = new Intent(this, IdentityCollectActivity.class);
            intent.putExtra("key_real_name_type", 1);
            startActivity(intent);
            // The collection screen sits on top, so the onResume that follows this onCreate skips
            // the welfare sync.
            skipResumeRefresh = true;
        }

        // Cloud devices hide the customer-service button and all others show it, so the visibility
        // is set in both cases.
        if (DeviceHelper.isRunningOnCloud()) {//隐藏客服按钮
            customerServiceButton.setVisibility(View.GONE);
        } else {//显示客服按钮
            customerServiceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: with identity collection started, the first onResume skips the sync and resets the
     * flag, and the resume after returning from the collection screen runs startWelfareSync.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!skipResumeRefresh) {
            SdkCommonUtils.startWelfareSync();
        }
        skipResumeRefresh = false;
    }

    @Override
    public AccountCheckPresenter initPresenter() {
        return new AccountCheckPresenter(this);
    }

    /**
     * Looks up every view, registers click handlers and fills the user header; userInfo must
     * already be non-null.
     */
    public final void bindViews() {

        // User info
        avatarImage = (ImageView) findViewById(ResourceLookup.Id.ppxIvHead);
        subAccountView = (SubAccountView) findViewById(ResourceLookup.Id.viewSubAccount);

        // Custom service
        serviceContainer = (RelativeLayout) findViewById(ResourceLookup.Id.ppxLayoutCustomServer);
        closeNoticeButton = (ImageView) findViewById(ResourceLookup.Id.ppxIvClose);
        wechatIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvCustomServer);
        // The view with id ppxIvGender is later set to a gender icon in refreshServiceInfo.
        qqIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvGender);
        vipIconA = (ImageView) findViewById(ResourceLookup.Id.ppxIvQq);
        vipIconB = (ImageView) findViewById(ResourceLookup.Id.ppxIvWx);
        noticeTitleView = (TextView) findViewById(ResourceLookup.Id.ppxTvCustomServerName);
        qqNumberView = (TextView) findViewById(ResourceLookup.Id.ppxTvCustomServerQq);
        wechatNumberView = (TextView) findViewById(ResourceLookup.Id.ppxTvCustomServerWx);
        copyWechatButton = (TextView) findViewById(ResourceLookup.Id.ppxTvCopyWx);
        copyQqButton = (TextView) findViewById(ResourceLookup.Id.ppxTvOpenQq);
        noticeContentView = (TextView) findViewById(ResourceLookup.Id.ppxTvVipServiceTitle);
        qqRow = findViewById(ResourceLookup.Id.ppxLayoutQq);
        wechatRow = findViewById(ResourceLookup.Id.ppxLayoutWechat);

        nicknameView = (TextView) findViewById(ResourceLookup.Id.ppxTvAccount);
        customerServiceButton = (TextView) findViewById(ResourceLookup.Id.ppxTvChangeAccount);

        bannerLayout = (AlphaRelativeLayout) findViewById(ResourceLookup.Id.ppxLayoutToApp);
        bannerTitleView = (TextView) findViewById(ResourceLookup.Id.ppxTvAppTitle);
        bannerSubtitleView = (TextView) findViewById(ResourceLookup.Id.ppxTvAppIntro);

        helpContainer = (AutoFitLayout) findViewById(ResourceLookup.Id.ppxLayoutBanner);
        helpImage = (ImageView) findViewById(ResourceLookup.Id.ppxIvBanner);

        // set data
        copyWechatButton.setOnClickListener(this);
        copyQqButton.setOnClickListener(this);
        closeNoticeButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);

        // Loads the user's head URL, with ppxIconSdkHead as both placeholder and error image.
        imageLoader.display(avatarImage, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, userInfo.getUserHeadUrl());
        nicknameView.setText(userInfo.getUserName());

        List<SubAccountInfo> list = userInfo.getSubAccountInfos();
        // The sub-account list is passed to the view only when it is non-null and non-empty.
        if (list != null && list.size() > 0) {
            subAccountView.showSubAccounts(list);
        }
    }

    /**
     * The panel is hidden first and shown only when a VIP config exists and has at least one of QQ
     * or WeChat.
     */
    public final void refreshServiceInfo() {

        serviceContainer.setVisibility(View.GONE);
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfigInfo != null && otherConfigInfo.getVipServiceConfigInfo() != null) {

            // Stored in the field so that the click handlers copy or open the same values that are
            // shown here.
            vipServiceConfig = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
            boolean qqEmpty = TextUtils.isEmpty(vipServiceConfig.getServiceQq());
            boolean wechatEmpty = TextUtils.isEmpty(vipServiceConfig.getServiceWx());

            if (qqEmpty && wechatEmpty) {
                // Example: both QQ and WeChat are empty, so the method returns and the panel stays
                // hidden.
                return;
            }

            serviceContainer.setVisibility(View.VISIBLE);
            // Joining with "" turns a null value into the text "null" instead of passing null to
            // Html.fromHtml.
            noticeContentView.setText(Html.fromHtml("" + vipServiceConfig.getServiceTips()));
            noticeTitleView.setText(Html.fromHtml("" + vipServiceConfig.getServiceNickname()));
            // A gender of 1 selects ppxIcManBlue; any other value selects ppxIcWomenPink.
            qqIcon.setImageResource(
                    vipServiceConfig.getServiceGender() == 1 ?
                            ResourceLookup.Drawable.ppxIcManBlue : ResourceLookup.Drawable.ppxIcWomenPink);

            // Example: QQ is empty and WeChat is set, so the QQ row and its button are gone and
            // only the WeChat row and copy button show.
            qqRow.setVisibility(!qqEmpty ? View.VISIBLE : View.GONE);
            copyQqButton.setVisibility(!qqEmpty ? View.VISIBLE : View.GONE);
            wechatRow.setVisibility(!wechatEmpty ? View.VISIBLE : View.GONE);
            copyWechatButton.setVisibility(!wechatEmpty ? View.VISIBLE : View.GONE);
            qqNumberView.setText("QQ：" + vipServiceConfig.getServiceQq());
            wechatNumberView.setText("微信：" + vipServiceConfig.getServiceWx());

            // The service avatar is drawn into the view bound from ppxIvCustomServer.
            imageLoader.display(wechatIcon, ResourceLookup.Drawable.ppxIconSdkHead,
                    ResourceLookup.Drawable.ppxIconSdkHead, vipServiceConfig.getServiceAvatar());
        }
    }

    /**
     * The help image is shown only when the config has both a non-empty image URL and a non-null
     * act object; a tap passes that object to SdkNavigator.handleJump.
     */
    public final void refreshHelpEntry() {

        final OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if ((otherConfigInfo != null)
                && !TextUtils.isEmpty(otherConfigInfo.getRecommendActImageUrl())
                && otherConfigInfo.getRecommendActActobj() != null) {

            helpContainer.setVisibility(View.VISIBLE);
            imageLoader.display(helpImage, ResourceLookup.Drawable.ppxImgDefaultImage, ResourceLookup.Drawable.ppxImgDefaultImage,
                    otherConfigInfo.getRecommendActImageUrl());
            helpImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SdkNavigator.handleJump(otherConfigInfo.getRecommendActActobj());
                }
            });

        } else {
            helpContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The banner needs both a non-empty title and a non-empty description. The title is rendered
     * as HTML and the description as plain text.
     */
    public final void refreshBanner() {

        final OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Read once here and captured by the click listener, so a tap uses the app info from the
        // last refresh.
        final BtgoAppInfo btgoAppInfo = SdkGlobalConfig.getInstance().getBtgoAppInfo();
        if (otherConfigInfo != null
                && !TextUtils.isEmpty(otherConfigInfo.getBoxRecommendTitle())
                && !TextUtils.isEmpty(otherConfigInfo.getBoxRecommendDesc())) {

            bannerLayout.setVisibility(View.VISIBLE);
            bannerTitleView.setText(Html.fromHtml(otherConfigInfo.getBoxRecommendTitle()));
            bannerSubtitleView.setText(otherConfigInfo.getBoxRecommendDesc());
            bannerLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Launches the configured package if it is set and installed; otherwise opens
                    // the BtgoAppInfo download URL; if that info is null, the tap does nothing.
                    if (!TextUtils.isEmpty(otherConfigInfo.getAppPackageName())
                            && SdkCommonUtils.isPackageInstalled(otherConfigInfo.getAppPackageName())) {
                        SdkCommonUtils.launchAppByPackage(ChooseSubAccountActivity_old.this, otherConfigInfo.getAppPackageName());
                    } else if (btgoAppInfo != null) {
                        SdkCommonUtils.openUriString(btgoAppInfo.getDownloadUrl());
                    }
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }
}
