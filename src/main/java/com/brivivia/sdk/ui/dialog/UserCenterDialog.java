/*
 * Shows the user-centre floating window. On creation it binds the layout's views, fills them from
 * UserSession and SdkGlobalConfig, starts a two-second message ticker and sets the red-dot badge.
 * The presenter returned by createPresenter is given this window as its UserInfoView. Its
 * callbacks then reveal or hide the floating ad, the VIP service entry, the entrance lists and the
 * message strip as data arrives. The window is kept in a static field from onCreate until dismiss,
 * and dismiss stops the Timer and the VIP slide animation started while it was open.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brivivia.sdk.common.base.FloatWindow;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.CoinLayoutHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.loader.MessageLoader;
import com.brivivia.sdk.data.remote.task.ServerEntranceTask;
import com.brivivia.sdk.data.remote.task.UserStatusTask;
import com.brivivia.sdk.presenter.UserInfoPresenter;
import com.brivivia.sdk.ui.widget.AutoFitLayout;
import com.brivivia.sdk.ui.widget.GradualColor;
import com.brivivia.sdk.ui.widget.container.AppEntranceListView;
import com.brivivia.sdk.ui.widget.container.SdkEntranceListView;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** 用户中心 */
public class UserCenterDialog extends FloatWindow<UserInfoPresenter>
        implements UserInfoPresenter.UserInfoView, View.OnClickListener {

    /**
     * Holds the window from onCreate until dismiss so getInstance can reach it. It is null before
     * the first onCreate and again after dismiss.
     */
    private static UserCenterDialog instance = null;
    Context context;
    // 加载状态显示辅助
    LoadStateHelper presenterHelper = null;

    // 初始化控件
    // 用户个人信息
    private LinearLayout userInfoLayout = null;
    // 头像
    private ImageView refreshIcon = null;
    private ImageView topIcon = null;
    private ImageView slideIcon = null;
    private RoundedImageView avatarImage = null;
    private RoundedImageView vipAvatar = null;
    // 昵称、vip布局、等级图片
    private LinearLayout nameLayout = null;
    private TextView nameText = null;
    private ImageView vipIcon = null;
    // 手游账号
    private LinearLayout accountLayout = null;
    private TextView accountText = null;
    // 实名状态
    private LinearLayout realNameLayout = null;
    // 实名按钮的文字提示
    private TextView realNameText = null;
    private RelativeLayout headerLayout = null;
    private RelativeLayout logoutEntry = null;
    private ImageView idIcon = null;
    private TextView idText = null;
    private RelativeLayout refreshEntry = null;
    private TextView refreshText = null;
    // 福利币说明
    private String bonusRule;
    private LinearLayout msgLayout = null;

    private ScrollView scrollContainer = null;

    private LinearLayout bannerLayout = null;

    // 游币与福利币区域
    private LinearLayout normalRechargeLayout = null;
    // 新样式的游币与福利币区域
    private LinearLayout agentRechargeLayout = null;
    // 游币布局
    private RelativeLayout settingsEntry = null;
    private RelativeLayout securityEntry = null;

    private TextView labelA = null;
    private TextView labelB = null;
    private TextView infoTextA = null;
    private TextView infoTextB = null;
    // 福利币布局

    private RelativeLayout bonusEntry = null;
    private RelativeLayout bonusEntryAlt = null;

    private TextView balanceTextA = null;
    private TextView balanceTextB = null;
    // 代金券
    private RelativeLayout helpEntry = null;
    private TextView levelText = null;

    // 底部vip服务区域
    private RelativeLayout vipServiceEntry = null;
    // 底部vip服务
    private GradualColor gradualColor = null;

    private TextView vipGreeting = null;
    private TextView vipSubtitle = null;

    // 悬浮广告
    private AutoFitLayout floatAdLayout = null;
    private ImageView floatAdImage = null;

    private TextSwitcher msgSwitcher = null;

    // 平台服务
    private LinearLayout serverEntranceLayout = null;
    private SdkEntranceListView sdkEntranceList = null;
    // 游戏福利
    private RelativeLayout appEntranceLayout = null;
    private TextView entranceTitle = null;
    private AppEntranceListView appEntranceList = null;

    // 底部提示区域
    private RelativeLayout badgeLayout = null;
    private TextView badgeText = null;

    private ImageLoader imageLoader = null;

    // vip滑动动画
    private ObjectAnimator slideAnimator = null;

    /**
     * Position of the next message the ticker shows, taken modulo the list size. It is reset to 0
     * when a new list arrives and incremented on every tick, even when nothing is shown.
     */
    private int msgIndex = 0;
    private VipServiceConfigInfo vipServiceInfo;

    /**
     * Latest list from onMineMsgLoaded. The ticker reads it only inside a runnable posted to the
     * main thread.
     */
    private List<MineMsgInfo> msgList = null;

    /**
     * The message that the click listener on msgLayout opens. It is set when a list loads and
     * again on each ticker step.
     */
    private MineMsgInfo currentMsg = null;

    /**
     * Time of the long press that began the current count, not of the latest press. Setting it to
     * 0 makes the next press start a fresh count, because any current time exceeds 0 by more than
     * 4000 ms.
     */
    private long lastLongPressTime;
    private int longPressCount;

    /**
     * Created in startMsgTicker. It is cancelled in dismiss, or by its own task once the context
     * is no longer alive.
     */
    private Timer msgTimer = null;

    /**
     * Returns null unless a window has run onCreate and has not yet been dismissed.
     */
    public static UserCenterDialog getInstance() {
        return instance;
    }

    public UserCenterDialog(Context context) {
        this(context, ResourceLookup.Style.ppxSideActivityStyle);
    }

    /**
     * Touches outside the window do not cancel it. The context is kept because the dialogs and
     * strings built later need it.
     */
    public UserCenterDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
    }

    @Override
    public int getContentLayoutRes() {
        return ResourceLookup.Layout.ppxActivitySdkPersonalCenter;
    }

    @Override
    public UserInfoPresenter createPresenter() {
        // Binds the presenter to this window as its view, so results come back through
        // onUserInfoUpdated, onAccountLoaded, onVipInfoLoaded and onMineMsgLoaded.
        return new UserInfoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static field is set before views are bound, so getInstance already returns this
        // window while initViews is still running.
        instance = this;
        setFullHeight(true);
        // The loader must exist before initViews, because refreshUserInfo uses it to load the
        // avatar.
        imageLoader = new ImageLoader();
        initViews();
    }

    @Override
    public void dismiss() {
        // Clearing the static reference makes getInstance report no window. The timer and animator
        // are stopped so they no longer drive this window's views after it closes.
        super.dismiss();
        instance = null;
        if (msgTimer != null) {
            msgTimer.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
    }

    private void initViews() {
        // bindViews must run first: every later step reads the fields it fills, and it also
        // creates presenterHelper, which showLoading needs.
        bindViews();
        refreshUserInfo();

        startMsgTicker();

        updateBadge();

        // Restricted views are hidden before the coin areas are chosen. The same check runs again
        // at the end of onVipInfoLoaded.
        hideRestrictedViews();
        // When control is enabled (value 1), neither coin area shows. Otherwise CoinLayoutHelper
        // picks exactly one of the old and new layouts.
        if (SdkGlobalConfig.getInstance().getControlEnabled() == 1) {
            normalRechargeLayout.setVisibility(View.GONE);
            agentRechargeLayout.setVisibility(View.GONE);
        } else {
            if (CoinLayoutHelper.useNewLayout()) {
                normalRechargeLayout.setVisibility(View.GONE);
                agentRechargeLayout.setVisibility(View.VISIBLE);
            } else {
                normalRechargeLayout.setVisibility(View.VISIBLE);
                agentRechargeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the seven rows registered in bonusRuleText. Any other view falls through with no
        // action.
        if (v == refreshEntry) {
            // 设置
            SdkNavigator.openPersonalSettingPage();
        } else if (v == logoutEntry) {
            // 消息通知
            SdkNavigator.openPersonalMsgPage();

            // The count is hidden at once, and the presenter, if present, is asked to reload all
            // data.
            badgeText.setVisibility(View.GONE);

            if (presenter != null) {
                presenter.refreshAll();
            }
        }
         else if (v == settingsEntry || v == securityEntry) {
            // 游币
            SdkNavigator.openChargePage();
        }
        // 福利币使用说明
        else if (v == bonusEntry || v == bonusEntryAlt) {
            // bonusRule is only set by a successful onAccountLoaded. Before that, or when the tips
            // are empty, tapping either welfare-coin row does nothing.
            if (!TextUtils.isEmpty(bonusRule)) {
                TextMessageDialog dialog = new TextMessageDialog(context, bonusRule);
                dialog.setSingleButton(true);
                dialog.setTitleText("福利币说明");
                dialog.setButtonText("知道了");
                dialog.show();
            }
        } else if (v == helpEntry) {
            // 代金券
            SdkNavigator.openChargeTicketPage();
        }
    }

    @Override
    public void showLoading() {
        // Needs onCreate to have run, because presenterHelper is only created at the end of
        // bindViews.
        presenterHelper.showLoading();
    }

    @Override
    public boolean isShowAtLeft() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 绑定UI控制
     */
    private void bindViews() {
        // Each cast assumes the content layout defines this id with the matching view type; a
        // mismatch throws ClassCastException when the window is created.
        userInfoLayout = (LinearLayout) findViewById(ResourceLookup.Id.llRootView);
        headerLayout = (RelativeLayout) findViewById(ResourceLookup.Id.rlUser);
        avatarImage = (RoundedImageView) findViewById(ResourceLookup.Id.ivUserHead);
        nameLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutNickname);
        nameText = (TextView) findViewById(ResourceLookup.Id.ppxTvNickname);
        vipIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvGrade);

        accountLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutAccount);
        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvAccount);


        realNameLayout = (LinearLayout) findViewById(ResourceLookup.Id.viewIdentity);
        realNameText = (TextView) findViewById(ResourceLookup.Id.tvIdentityState);

        logoutEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlNotification);
        idIcon = (ImageView) findViewById(ResourceLookup.Id.ivNotification);
        idText = (TextView) findViewById(ResourceLookup.Id.tvNotification);
        refreshEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlSetting);
        refreshIcon = (ImageView) findViewById(ResourceLookup.Id.ivSetting);
        refreshText = (TextView) findViewById(ResourceLookup.Id.tvSetting);

        scrollContainer = (ScrollView) findViewById(ResourceLookup.Id.ppxScrollview);

        bannerLayout = (LinearLayout) findViewById(ResourceLookup.Id.layoutContainer);

        normalRechargeLayout = (LinearLayout) findViewById(ResourceLookup.Id.llAllCoin);
        agentRechargeLayout = (LinearLayout) findViewById(ResourceLookup.Id.llAllCoinNew);

        settingsEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlGoCoin);
        securityEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlGoCoinNew);

        labelA = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoinBalance);
        labelB = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoinBalanceNew);
        infoTextA = (TextView) findViewById(ResourceLookup.Id.tvGoCoinCount);
        infoTextB = (TextView) findViewById(ResourceLookup.Id.tvGoCoinCountNew);

        bonusEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlWelfareCoin);
        bonusEntryAlt = (RelativeLayout) findViewById(ResourceLookup.Id.rlWelfareCoinNew);
        balanceTextA = (TextView) findViewById(ResourceLookup.Id.tvWelfareCoinCount);
        balanceTextB = (TextView) findViewById(ResourceLookup.Id.tvWelfareCoinCountNew);

        helpEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlTicketNew);
        levelText = (TextView) findViewById(ResourceLookup.Id.tvTicketCountNew);

        vipServiceEntry = (RelativeLayout) findViewById(ResourceLookup.Id.rlKefuRoot);
        gradualColor = (GradualColor) findViewById(ResourceLookup.Id.kefuGradualcolorView);
        topIcon = (ImageView) findViewById(ResourceLookup.Id.ivIcon);
        vipAvatar = (RoundedImageView) findViewById(ResourceLookup.Id.ivKefuHead);
        vipGreeting = (TextView) findViewById(ResourceLookup.Id.tvKefuTips);
        vipSubtitle = (TextView) findViewById(ResourceLookup.Id.tvKefuTipTag);
        slideIcon = (ImageView) findViewById(ResourceLookup.Id.ivKefuFlashAnim);

        floatAdLayout = (AutoFitLayout) findViewById(ResourceLookup.Id.ppxLayoutBanner);
        floatAdImage = (ImageView) findViewById(ResourceLookup.Id.ppxIvBanner);

        serverEntranceLayout = (LinearLayout) findViewById(ResourceLookup.Id.llSdkEntrance);
        sdkEntranceList = (SdkEntranceListView) findViewById(ResourceLookup.Id.rvSdkEntrance);
        appEntranceLayout = (RelativeLayout) findViewById(ResourceLookup.Id.rlAppFuliTitle);
        entranceTitle = (TextView) findViewById(ResourceLookup.Id.tvFuli);
        appEntranceList = (AppEntranceListView) findViewById(ResourceLookup.Id.rvAppEntrance);

        badgeLayout = (RelativeLayout) findViewById(ResourceLookup.Id.rlBottomTip);
        badgeText = (TextView) findViewById(ResourceLookup.Id.tvRedDot);

        msgLayout = (LinearLayout) findViewById(ResourceLookup.Id.llMineMsg);
        msgSwitcher = (TextSwitcher) findViewById(ResourceLookup.Id.tvMarqueeMsg);

        // Labels and click listeners are attached only after every field above is bound, since
        // they use several of those views.
        bonusRuleText();

        // The loading helper wraps the root user-info layout; onAccountLoaded clears it whether
        // the load succeeds or not.
        presenterHelper = new LoadStateHelper(userInfoLayout);
    }


    /**
     * app配置的文字及点击事件
     */
    private void bonusRuleText() {
        // Both coin-area labels get brand-adjusted text, since either layout may be the one on
        // screen.
        labelA.setText(DeviceChannelUtils.replaceBrandName(context.getString(ResourceLookup.StringRes.ppxCoinBalance)));
        labelB.setText(DeviceChannelUtils.replaceBrandName(context.getString(ResourceLookup.StringRes.ppxGoCoin)));
        // All seven entry rows share this window's onClick, which tells them apart by view
        // identity.
        refreshEntry.setOnClickListener(this);
        logoutEntry.setOnClickListener(this);
        // 游币
        settingsEntry.setOnClickListener(this);
        securityEntry.setOnClickListener(this);
        // 代金券
        helpEntry.setOnClickListener(this);
        // 福利币说明
        bonusEntry.setOnClickListener(this);
        bonusEntryAlt.setOnClickListener(this);
    }

    /**
     * 隐藏限制显示的视图
     */
    private void hideRestrictedViews() {

        // When the shield flag is 1, the game-welfare title becomes INVISIBLE and keeps its space,
        // while the list, bottom tip and level icon are removed with GONE.
        if (SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1) {
            appEntranceLayout.setVisibility(View.INVISIBLE);
            appEntranceList.setVisibility(View.GONE);
            badgeLayout.setVisibility(View.GONE);
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 展示vip服务
     */
    private void showVipService() {
        // 默认不显示
        vipServiceEntry.setVisibility(View.GONE);

        // The entry stays hidden unless the scattered config carries VIP service data. Once that
        // data is found, it is cached in vipServiceInfo.
        OtherConfigInfo info = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (info == null || info.getVipServiceConfigInfo() == null) {
            return;
        }

        vipServiceInfo = info.getVipServiceConfigInfo();
        vipServiceEntry.setVisibility(View.VISIBLE);

        // The highlight is paused and hidden, not cancelled; dismiss cancels it later.
        vipServiceEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPointHelper.setVipPromptClosed(false);
                // 关闭动画
                if (slideAnimator != null) {
                    slideAnimator.pause();
                    slideIcon.setVisibility(View.GONE);
                }
                SdkNavigator.openVipServicePage();
            }
        });

        // The default head drawable serves as both the placeholder and the error image for the
        // service avatar.
        vipGreeting.setText(String.format("Hi，我是%s，您的专属VIP客服", vipServiceInfo.getServiceNickname()));
        imageLoader.display(vipAvatar, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, vipServiceInfo.getServiceAvatar());
        // 动画闪现
        if (RedPointHelper.isVipPromptPending()) {
            slideIcon.setVisibility(View.VISIBLE);
            float startX = 0;
            // The highlight moves from its resting position to 266 dp (228 + 38) to the right,
            // converted to pixels, over 2000 ms. It repeats without end until it is paused on
            // click or cancelled in dismiss.
            float endX = DeviceChannelUtils.dpToPx(228 + 38);
            slideAnimator = ObjectAnimator.ofFloat(slideIcon, "translationX", startX, endX).setDuration(2000);
            // 循环动画
            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            slideAnimator.start();
        } else {
            slideIcon.setVisibility(View.GONE);
        }


    }


    /**
     * 展示悬浮广告
     */
    private void showFloatAd() {

        // The ad is shown only when the config exists, has an image URL and has a jump target; in
        // any other case its layout is hidden.
        OtherConfigInfo otherConfig = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (otherConfig == null || TextUtils.isEmpty(otherConfig.getRecommendActImageUrl()) || otherConfig.getRecommendActActobj() == null) {
            floatAdLayout.setVisibility(View.GONE);
            return;
        }
        floatAdLayout.setVisibility(View.VISIBLE);
        imageLoader.display(floatAdImage, ResourceLookup.Drawable.ppxImgDefaultImage, ResourceLookup.Drawable.ppxImgDefaultImage, otherConfig.getRecommendActImageUrl());
        // 点击悬浮广告
        floatAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the config object read when the ad was set up, so its jump target
                // stays fixed until showFloatAd runs again.
                SdkNavigator.handleJump(otherConfig.getRecommendActActobj());
                EventTracker.trackBannerClick("浮窗首页", otherConfig.getRecommendActActobj());
            }
        });
    }


    /**
     * 轮播消息
     */
    private void startMsgTicker() {

        // Each view the switcher creates is a single-line orange TextView, cut with an ellipsis at
        // the end and centred vertically in the switcher's frame.
        msgSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                if (!SdkCommonUtils.isAlive((Object) getContext())) {
                    return null;
                }
                TextView textView = new TextView(getContext());
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setTextColor(Color.parseColor("#FF7634"));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                return textView;
            }
        });

        // The task runs at once and then every 2000 ms on the Timer's own thread. That is why the
        // text change is posted to msgSwitcher rather than done here.
        msgTimer = new Timer();
        msgTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 如果退出，取消定时器
                if (!SdkCommonUtils.isAlive((Object) getContext())) {
                    if (msgTimer != null) {
                        msgTimer.cancel();
                    }
                    return;
                }

                if (msgSwitcher == null) {
                    return;
                }
                // Posting moves the read of msgList and msgIndex onto the main thread, the same
                // thread on which onMineMsgLoaded writes them.
                msgSwitcher.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only lists of two or more rotate; a single message stays as set by
                        // onMineMsgLoaded. For example, with three messages msgIndex is 1 after
                        // loading, so the ticks show items 1, 2, 0, 1 and so on.
                        if (msgList != null && msgList.size() > 1) {
                            // 轮播
                            MineMsgInfo msgInfo = msgList.get(msgIndex % msgList.size());
                            if (msgInfo != null) {
                                currentMsg = msgInfo;
                                msgSwitcher.setText(msgInfo.getContent());
                            }
                        }
                        // 加1
                        msgIndex++;
                    }
                });
            }
            // 每次的延时间隔
        }, 0, 2000);
    }


    /**
     * 刷新用户信息显示
     */
    private void refreshUserInfo() {
        // Copies avatar, names, identity state and the coin, welfare-coin and voucher texts from
        // UserSession into the views. It runs from initViews and from onUserInfoUpdated.
        String avatarUrl = UserSession.getUserHeadUrl();

        imageLoader.display(avatarImage, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, avatarUrl);
        nameText.setText(UserSession.getNickName());
        accountText.setText("账号：" + UserSession.getUserName());
        // The level icon is hidden on each refresh; only updateRealNameIcon, after a successful
        // account load, can show it again.
        vipIcon.setVisibility(View.GONE);
        //  设置实名认证状态
        realNameText.setText(UserSession.getIsIdentityReg() == 1 ? "已实名" : "未实名");

        levelText.setText(UserSession.getDianquanText());
        balanceTextA.setText(UserSession.getWelfareCoinText());
        // Both text views of each pair are filled because only one of the two coin layouts is
        // visible at a time.
        balanceTextB.setText(UserSession.getWelfareCoinText());

        infoTextA.setText(UserSession.getCoinText());
        infoTextB.setText(UserSession.getCoinText());

        // The listener is replaced on each refresh, but the counter fields belong to the dialog,
        // so a count already in progress carries over.
        avatarImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The 4000 ms window is measured from the first press of a run. For example, a
                // press at 1000 ms sets the count to 1, and a press at 3500 ms raises it to 2 and
                // opens the debug panel.
                long currentTime = System.currentTimeMillis();
                // 如果当前时间与上一次点击时间的时间间隔大于4秒，则重置连击计数器
                if (currentTime - lastLongPressTime > 4000) {
                    // 更新上一次点击时间
                    lastLongPressTime = currentTime;
                    // 重置连击计数为1，因为已经点了一下
                    longPressCount = 1;
                } else {
                    // 增加连击计数
                    longPressCount++;
                    // 检查是否已经达到2次连击
                    if (longPressCount >= 2) {
                        // 进入调试页面框
                        (new DebugPanelDialog(context)).show();
                        // 重置上一次点击时间
                        lastLongPressTime = 0;
                    }
                }
                // Returning true consumes the long press, so no click event follows it.
                return true;
            }
        });
    }


    /**
     * Runs once from initViews. The count shows only when it is positive and red points are
     * enabled; for example, 7 shows "7" and 150 shows "99+".
     */
    private void updateBadge() {
        // 红点数量，超过99显示99+
        int messageValue = RedPointHelper.getRedPointValue();
        if (messageValue > 0 && RedPointHelper.isRedPointEnabled()) {
            String messageValueText = String.valueOf(messageValue);
            if (messageValue > 99) {
                messageValueText = "99+";
            }
            badgeText.setText(messageValueText);
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新vip等级图标
     */
    private void updateRealNameIcon() {
        // The level icon shows only when control is off, showVipIcon is 1 and isVip is above 0.
        // SdkCommonUtils.getButtonTextRes picks the drawable from the isVip value.
        if (SdkGlobalConfig.getInstance().getControlEnabled() == 1) {
            vipIcon.setVisibility(View.GONE);
            return;
        }

        if (UserSession.getShowVipIcon() == 1) {
            if (UserSession.getIsVip() > 0) {
                vipIcon.setVisibility(View.VISIBLE);
                vipIcon.setImageResource(SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()));
            } else {
                vipIcon.setVisibility(View.GONE);
            }
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onUserInfoUpdated() {
        // Re-reads every session field, which also hides the level icon again.
        refreshUserInfo();
    }

    @Override
    public void onAccountLoaded(UserStatusTask task) {
        // The loading state clears on success and on failure alike. On failure, the ad, the VIP
        // entry and the level icon keep whatever state they had.
        presenterHelper.clear();
        if (task != null && task.isSuccess()) {
            // Caching the tips here gives the welfare-coin rows their dialog text.
            bonusRule = SdkGlobalConfig.getInstance().getWelfareTips();
            showFloatAd();
            showVipService();
            updateRealNameIcon();
        }
    }

    @Override
    public void onVipInfoLoaded(ServerEntranceTask task) {
        // 底部显示平台服务
        List<ServerEntranceInfo> serviceList = task.getServiceList();
        // These sections are only ever revealed here, never hidden, so an empty or null list
        // leaves the visibility from the layout or an earlier call.
        if (serviceList != null && serviceList.size() > 0) {
            serverEntranceLayout.setVisibility(View.VISIBLE);
            sdkEntranceList.setDatas(serviceList);
        }

        // 底部显示游戏福利
        List<ServerEntranceInfo> welfareList = task.getWelfareList();
        // hideRestrictedViews runs after this block, so the shield flag can hide the welfare views
        // again right after they were shown.
        if (welfareList != null && welfareList.size() > 0) {
            appEntranceLayout.setVisibility(View.VISIBLE);
            appEntranceList.setVisibility(View.VISIBLE);
            appEntranceList.setDatas(welfareList);
        }

        // 限制显示
        hideRestrictedViews();
    }


    @Override
    public void onMineMsgLoaded(List<MineMsgInfo> msgList) {
        // The index restarts so rotation begins at the new list's start. The listener on msgLayout
        // is then removed, so an empty list leaves nothing to open.
        this.msgList = msgList;
        // 重置计数器
        msgIndex = 0;

        // The new list is stored even when the views are missing, so the ticker can still use it.
        if (msgSwitcher == null || msgLayout == null) {
            return;
        }
        msgLayout.setOnClickListener(null);
        if (this.msgList == null || this.msgList.size() <= 0) {
            msgLayout.setVisibility(View.GONE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            // 默认显示第一条公告
            if (msgList.get(0) != null) {
                // After item 0 is shown, the index moves to 1 so the next tick shows the second
                // message. If item 0 is null, no listener is set and rotation starts from item 0.
                currentMsg = msgList.get(0);
                msgSwitcher.setCurrentText(this.currentMsg.getContent());
                // 添加点击事件监听器
                msgLayout.setOnClickListener(msgClickListener);
                // 公告增加一条
                msgIndex++;
            }

            msgSwitcher.startNestedScroll(2000);
        }
    }

    /**
     * Opens the message last shown: the personal message page when its optype equals
     * MessageLoader.messageType, and the SDK service message page for any other type.
     */
    private final View.OnClickListener msgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentMsg != null) {
                if (currentMsg.getOptype() == MessageLoader.messageType) {
                    SdkNavigator.openPersonalMsgWithInfo(currentMsg);
                } else {
                    SdkNavigator.openSdkServiceMsgWithInfo(currentMsg);
                }
            }
        }
    };


}
