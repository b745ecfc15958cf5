/*
 * Shows the member center screen. On create it checks login, wires the views and asks
 * VipInfoPresenter for VIP data, showing a loading state until the presenter calls showVipInfo or
 * onVipLoadFailed. Scrolling fades a solid title-bar background in over the first scrollThreshold
 * pixels and swaps the title and back-icon colors. A payment result that comes back through
 * onActivityResult is confirmed with UserAuthPresenter in checkPayResult, which reloads the VIP
 * data once the server confirms it. The bottom button shows a fixed notice dialog, and the licence
 * link opens a web page taken from the global config.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserAuthPresenter;
import com.brivivia.sdk.presenter.VipInfoPresenter;
import com.brivivia.sdk.ui.adapter.VipOptionAdapter;
import com.brivivia.sdk.ui.adapter.VipPrivilegeAdapter;
import com.brivivia.sdk.ui.dialog.BaseCustomDialog;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.widget.ClipRoundRelativeLayout;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 会员中心界面
 *
 */
public class SdkVipActivity extends BaseSideTitleActivity<VipInfoPresenter> implements VipInfoPresenter.VipInfoView, View.OnClickListener {
    /**
     * Shows the VIP grade icon from vipInfo.getIconUrl(), not the user's photo. It is visible only
     * when UserSession.getShowVipIcon() is non-zero.
     */
    public ImageView avatarImage; //会员等级图标
    public RoundedImageView avatarView; //头像
    /**
     * Filled with the user's nickname in showVipInfo, not with points.
     */
    public TextView pointsText; //昵称
    public TextView bonusText; //额外获得文本
    public TextView subtitleText;
    public TextView priceText;
    public TextView expireText;
    public TextView tipText;
    public TextView benefitTitleText;
    public TextView benefitDescText;
    public RecyclerView privilegeList; //会员权益列表
    public RecyclerView vipOptionList; //会员套餐选择列表
    /**
     * Hidden while data loads or after a failure, and shown once showVipInfo runs. Tapping it
     * opens a fixed notice dialog and starts no purchase.
     */
    public AlphaButton noticeButton; //购买按钮
    public CheckBox agreeCheckBox; //勾选框按钮
    /**
     * Tapping it opens the VIP licence web page; it copies nothing.
     */
    public AlphaButton copyButton;
    public NestedScrollView scrollView;
    public View dividerView;
    public View titleBackgroundView;
    /**
     * Mutated copy of the title-bar color whose alpha follows scrollRatio.
     */
    public Drawable titleBackground;
    public View headerView; //头部信息布局
    public View shadowView;
    /**
     * Kept within 0..1. It reaches 1 once the page has scrolled scrollThreshold pixels.
     */
    public float scrollRatio; // 滑动进度百分比
    /**
     * For example, on a screen with density 3 this is 180 px, so a scrollY of 90 gives a ratio of
     * 0.5.
     */
    public final int scrollThreshold = DeviceChannelUtils.dpToPx(60.0f); // 变化成纯色背景上滑距离
    public final int cornerRadius = DeviceChannelUtils.dpToPx(10.0f); // 圆角大小
    public ClipRoundRelativeLayout clipRootLayout;
    public ProgressDialog progressDialog;
    public LoadStateHelper statusHelper;

    /**
     * Options from the last showVipInfo call; refreshOptions copies them into the grid adapter.
     */
    public List<VipOptionInfo> vipOptions;
    public VipPrivilegeAdapter privilegeAdapter;
    public VipOptionAdapter vipOptionAdapter;
    public ImageLoader imageLoader;

    /**
     * Kept in a field so the retry dialog's confirm button can reuse the same checker for another
     * query.
     */
    public UserAuthPresenter payResultChecker;

    /**
     * Called by the presenter when loading fails. Results that arrive after the activity has gone
     * are dropped so that no views are touched.
     */
    @Override
    public void onVipLoadFailed() {
        // 判断是否存活
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }
        noticeButton.setVisibility(View.GONE);
        // The error view's retry shows loading again and repeats the whole request through
        // loadVipInfo.
        statusHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusHelper.showLoading();
                loadVipInfo();
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkVip;
    }

    /**
     * The presenter gets this activity as its view, so results of loadVipInfo come back to
     * showVipInfo or onVipLoadFailed.
     */
    @Override
    public VipInfoPresenter initPresenter() {
        return new VipInfoPresenter(this);
    }

    /**
     * Called once from onCreate, after the login check. It looks up every view, sets up both lists
     * and the scroll listener, then starts the first load.
     */
    public final void initViews() {
        clipRootLayout = findViewById(ResourceLookup.Id.root);
        // Rounded corners are applied only on the non-tablet layout.
        if (!isTabletLayout()) {
            clipRootLayout.setRadius(cornerRadius);
        }
        headerView = findViewById(ResourceLookup.Id.llVipHead);
        // Cannot be cancelled by touch or back, so it stays up until a payment-check callback
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        titleBackgroundView = findViewById(ResourceLookup.Id.ppxVipLayoutTitleBar);
        // mutate() keeps the alpha changes from affecting other users of the same drawable
        // resource.
        titleBackground = getResources().getDrawable(ResourceLookup.Color.ppxViewBgBlack1a).mutate();
        // Starts fully transparent, which matches a page that has not been scrolled.
        titleBackground.setAlpha(0);
        titleBackgroundView.setBackground(titleBackground);

        avatarView = findViewById(ResourceLookup.Id.ppxIvHead);
        scrollView = findViewById(ResourceLookup.Id.ppxScrollview);
        dividerView = findViewById(ResourceLookup.Id.ppxViewDivider);
        shadowView = findViewById(ResourceLookup.Id.ppxViewStatus);
        avatarImage = findViewById(ResourceLookup.Id.ppxIvGrade);
        pointsText = findViewById(ResourceLookup.Id.ppxTvNickname);
        bonusText = findViewById(ResourceLookup.Id.ppxTvTip);
        subtitleText = findViewById(ResourceLookup.Id.ppxTvVipTitleTip);
        expireText = findViewById(ResourceLookup.Id.ppxTvVipTitle);
        benefitTitleText = findViewById(ResourceLookup.Id.ppxTvIntroTitle);
        benefitDescText = findViewById(ResourceLookup.Id.ppxTvIntro);
        priceText = findViewById(ResourceLookup.Id.ppxTvVipTermOfValidity);
        vipOptionList = findViewById(ResourceLookup.Id.ppxRecyclerOptions);
        privilegeList = findViewById(ResourceLookup.Id.ppxRecyclerViewWelfare);
        tipText = findViewById(ResourceLookup.Id.ppxTvVipWelfare);
        noticeButton = findViewById(ResourceLookup.Id.ppxBtnSubmit);
        agreeCheckBox = findViewById(ResourceLookup.Id.ppxCbLicence);
        copyButton = findViewById(ResourceLookup.Id.ppxTvLicence);

        noticeButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        privilegeList.setHasFixedSize(false);
        // Nested scrolling is off so both lists scroll with the outer NestedScrollView instead of
        // on their own.
        privilegeList.setNestedScrollingEnabled(false);
        privilegeAdapter = new VipPrivilegeAdapter();
        privilegeList.setLayoutManager(new LinearLayoutManager(this));
        privilegeList.setAdapter(privilegeAdapter);

        vipOptionList.setHasFixedSize(false);
        vipOptionList.setNestedScrollingEnabled(false);
        vipOptionAdapter = new VipOptionAdapter();
        // Options are laid out two per row.
        vipOptionList.setLayoutManager(new GridLayoutManager(this, 2));
        vipOptionList.setAdapter(vipOptionAdapter);

        // Loading, error and content states are switched over the scroll view area.
        statusHelper = new LoadStateHelper(scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Worked example: with scrollThreshold 180 and scrollY 90, the ratio is 0.5, so
                // the title background alpha is (int)(255 * 0.5) = 127.
                scrollRatio = 1f * scrollY / scrollThreshold;
                if (scrollRatio > 1.0f) {
                    scrollRatio = 1.0f;
                } else if (scrollRatio < 0.0f) {
                    scrollRatio = 0.0f;
                }

                // The divider shows only once the background is fully opaque.
                dividerView.setVisibility(scrollRatio >= 1 ? View.VISIBLE : View.GONE);
                titleBackground.setAlpha((int) (255 * scrollRatio));
                // Any scroll above zero switches to white title text and the light back icon.
                // Returning to the top restores the dark ones.
                if (scrollRatio > 0f) {
                    titleText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
                    backButton.setImageResource(ResourceLookup.Drawable.ppxIconSideImgBack);
                } else {
                    titleText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextTitle));
                    backButton.setImageResource(ResourceLookup.Drawable.ppxIconSideImgBackBlack);
                }
            }
        });

        imageLoader = new ImageLoader();
        // The first load starts as soon as the views are ready.
        loadVipInfo();
    }

    /**
     * Hides the button until data arrives and shows the loading state. The presenter answers
     * through showVipInfo or onVipLoadFailed.
     */
    public final void loadVipInfo() {
        statusHelper.showLoading();
        noticeButton.setVisibility(View.GONE);
        mPresenter.loadVipInfo();
    }

    /**
     * The old options are always cleared. When the new list is null or empty, nothing is added and
     * the list is left empty.
     */
    public final void refreshOptions() {
        vipOptionAdapter.getDatas().clear();
        if (vipOptions != null && vipOptions.size() > 0) {
            vipOptionAdapter.addDatas(vipOptions);
        }
        // Always notified, so an empty or null option list clears the grid on screen.
        vipOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Only RESULT_OK with request code 16 is handled. A missing pay_result extra reads as -1 and
     * matches no branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            int payResult = data.getIntExtra("pay_result", -1);
            String payMsg = data.getStringExtra("pay_msg");
            final String payOrderId = data.getStringExtra("pay_outorderid");

            // A result of 1 is checked with the server by order id, 2 shows the returned message,
            // and 3 shows a cancellation toast. Any other value is ignored.
            if (payResult == 1) {
                checkPayResult(payOrderId);
            } else if (payResult == 2) {
                showToast(payMsg);
            } else if (payResult == 3) {
                showToast("已取消支付");
            }
        }
    }

    /**
     * Each call builds a new checker bound to orderId. Its callbacks drive the progress dialog
     * and, on success, reload the VIP data.
     */
    public final void checkPayResult(final String orderId) {
        payResultChecker = new UserAuthPresenter(new UserAuthPresenter.UserAuthView() {
            @Override
            public void onFetchStart() {
                progressDialog.setMessage("正在查询支付结果...");
                progressDialog.show();
            }

            @Override
            public void onDataLoaded(int start, int pageSize, String keyword, String sort, DownloadAppTipInfo payVipEntityInfo) {
                progressDialog.dismiss();

                // If no option is selected, the success toast and the tracking event are skipped,
                // but the data is still reloaded.
                VipOptionInfo vipOptionInfo = vipOptionAdapter.getSelectedItem();
                if (vipOptionInfo != null) {
                    showToast("已成功购买" + vipOptionInfo.getTitle() + "," + vipOptionInfo.getDesc() + ",已赠送到您的账户中");
                    EventTracker.trackVipBuy(vipOptionInfo);
                }
                // Reloading refreshes the membership details shown after the purchase.
                loadVipInfo();
            }

            @Override
            public void onDataFailed(String errorMsg) {
                showToast("查询结果失败，请五分钟后在首页->我的界面下拉刷新");
                progressDialog.dismiss();
            }

            // Called when the query times out. Cancel closes the whole screen, and confirm queries
            // the same order again with the same checker.
            @Override
            public void onRetry() {
                progressDialog.dismiss();
                BaseCustomDialog confirmDialog = new TextMessageDialog(SdkVipActivity.this, "查询支付结果超时，是否重新查询？");
                confirmDialog.setCancelButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                confirmDialog.setConfirmButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payResultChecker.requestFetch(orderId);
                    }
                });
                confirmDialog.show();
            }
        });
        // Starts the first query; onFetchStart shows the progress dialog.
        payResultChecker.requestFetch(orderId);
    }

    /**
     * Called by the presenter with loaded data. The button is shown and the loading state cleared
     * even when vipInfo is null, in which case the views keep their previous content.
     */
    @Override
    public void showVipInfo(VipInfo vipInfo) {
        // 判断是否存活
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }
        noticeButton.setVisibility(View.VISIBLE);
        statusHelper.clear();
        if (vipInfo != null) {
            String iconUrl = UserSession.getUserHeadUrl();
            // The default head drawable serves as both placeholder and error image.
            imageLoader.display(avatarView, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, iconUrl);
            if (UserSession.getShowVipIcon() != 0) {
                avatarImage.setVisibility(View.VISIBLE);
                // The placeholder and error image come from the user's isVip value; the network
                // icon comes from vipInfo.
                imageLoader.display(avatarImage,
                        SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                        SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()), vipInfo.getIconUrl());
            } else {
                avatarImage.setVisibility(View.GONE);
            }

            pointsText.setText(UserSession.getNickName() + "");
            // A type of 2 gives grey text (#9e9e9e), and every other type gives gold (#dab66f).
            if (vipInfo.getType() == 2) {
                priceText.setTextColor(Color.parseColor("#9e9e9e"));
            } else {
                priceText.setTextColor(Color.parseColor("#dab66f"));
            }
            // The points and value numbers are wrapped in gold font tags inside the HTML.
            bonusText.setText(Html.fromHtml("您已额外获得 <font color='#DAB66F'>" + vipInfo.getPoints() + "</font> 积分，价值 <font color='#DAB66F'>" + vipInfo.getValue() + "</font> 元"));
            // Appending "" turns a null value into the text "null" before fromHtml parses it.
            priceText.setText(Html.fromHtml(vipInfo.getPriceText() + ""));
            expireText.setText(Html.fromHtml(vipInfo.getExpireText() + ""));
            // The subtitle is hidden when it is null or empty.
            subtitleText.setVisibility(TextUtils.isEmpty(vipInfo.getSubtitle()) ? View.GONE : View.VISIBLE);
            subtitleText.setText(vipInfo.getSubtitle());
            benefitTitleText.setText(Html.fromHtml(vipInfo.getBenefitTitle()));
            benefitDescText.setText(Html.fromHtml(vipInfo.getBenefitDesc()));
            tipText.setText(Html.fromHtml(vipInfo.getTipText()));

            // The options are stored first, because refreshOptions reads the field rather than
            // taking a parameter.
            vipOptions = vipInfo.getOptions();
            refreshOptions();

            List<VipPrivilegeInfo> privilegeList = vipInfo.getPrivileges();
            // The privilege heading is hidden when the list is null or empty.
            tipText.setVisibility(privilegeList == null || privilegeList.size() == 0 ? View.GONE : View.VISIBLE);
            privilegeAdapter.clearDatas();
            if (privilegeList != null) {
                privilegeAdapter.addDatas(privilegeList);
                privilegeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the two buttons registered in initViews; other views are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == noticeButton) {
            String confirmText = "由于服务调整，自2023年8月16日 起，会员卡停止购买/续费。有效期内的会员权益服务正常享受，不受影响。\n感恩您的支持与陪伴，为您带来不便敬请谅解，如有疑问可咨询客服处理。";
            TextMessageDialog tipDialog = new TextMessageDialog(this, confirmText);
            tipDialog.setTitle("尊敬的用户");
            tipDialog.setCancelText("确定");
            tipDialog.show();
        } else if (v == copyButton) {
            try {
                // Any exception from the config chain or from navigation is caught and printed,
                // and no page opens.
                SdkNavigator.openSideWebUrl(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipLicenceUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The full-screen flag is set before the login check. A logged-out user gets finish() before
     * initViews, so no views are wired and no load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCommonUtils.setFullScreenFlag(true, this);
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        setTitleText("会员中心");
        // Sets the dark title and back icon, which match the transparent title bar at scroll
        // position zero.
        titleText.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextTitle));
        backButton.setImageResource(ResourceLookup.Drawable.ppxIconSideImgBackBlack);
        setVersionVisible(false);
        initViews();
    }
}
