/*
 * Hosts the VIP screen. On creation it checks the login state, sets up the views and asks
 * VipInfoPresenter for VIP data, which comes back through showVipInfo or onVipLoadFailed. A scroll
 * listener fades the title bar in over the first 60dp of scrolling. When a payment reply with
 * result 1 arrives, queryPayResult builds a UserAuthPresenter around a PayQueryCallback. That
 * callback and its retry and cancel listeners reach back into this activity's public
 * progressDialog, optionAdapter, payPresenter and loadVipInfo. initViews must run before
 * loadVipInfo or any presenter callback, because those use the views and helpers it creates.
 */
package com.brivivia.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup.Id;
import com.brivivia.sdk.common.utils.ResourceLookup.StringRes;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.UserAuthPresenter;
import com.brivivia.sdk.presenter.VipInfoPresenter;
import com.brivivia.sdk.ui.adapter.VipOptionAdapter2;
import com.brivivia.sdk.ui.adapter.VipPrivilegeAdapter2;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.widget.CanListenYScrollView;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.roundimageview.RoundedImageView;

import java.util.List;

/**
 * VIP 中心
 */
public class VipActivity extends BaseTitleActivity<VipInfoPresenter> implements VipInfoPresenter.VipInfoView, View.OnClickListener {

    public ImageLoader imageLoader;
    public View titleContainer;
    public View titleBar;
    public RoundedImageView avatarImage;
    public CanListenYScrollView scrollView;
    public View stickyTitle;
    public View statusBarSpacer;
    public ImageView vipBadgeImage;
    public TextView pointsText;
    public TextView extraPointsText;
    public TextView tipText;
    public TextView expireText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView priceText;

    public RecyclerView optionGrid;

    public RecyclerView privilegeList;

    public TextView descText;
    public AlphaButton buyButton;
    public CheckBox agreementBox;
    public AlphaButton serviceButton;

    public VipOptionAdapter2 optionAdapter;
    public VipPrivilegeAdapter2 privilegeAdapter;

    public List<VipOptionInfo> vipOptions;

    /**
     * Fraction of the 60dp fade distance scrolled, capped at 1. The scroll listener and
     * showVipInfo both read it, so they apply the same title alpha.
     */
    public float scrollProgress;
    /**
     * Mutated white drawable behind the title bar; its alpha follows scrollProgress.
     */
    public Drawable titleBackground;
    public LoadStateHelper loadingHelper;
    /**
     * Built anew for each payment query in queryPayResult and null until the first one.
     */
    public UserAuthPresenter payPresenter;
    /**
     * Cannot be dismissed by the user; PayQueryCallback shows and dismisses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityVip;
    }

    @Override
    public VipInfoPresenter initPresenter() {
        return new VipInfoPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCommonUtils.setFullScreenFlag(true, this);
        // Without a logged-in user the screen closes before any view is built, and the return
        // keeps initViews from running.
        if (!UserSession.isLoggedIn()) {
            finish();
            return;
        }
        setTitleText(getString(StringRes.ppxVipGrade));
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply with request code 16 and RESULT_OK (-1) is handled; every other reply stops
        // after the base class call.
        if (!(resultCode == -1 && requestCode == 16)) {
            return;
        }
        int result = data.getIntExtra("pay_result", -1);
        String msg = data.getStringExtra("pay_msg");
        String orderId = data.getStringExtra("pay_outorderid");
        // A pay_result of 1 starts a server query for the returned order id, 2 shows the returned
        // message and 3 reports cancellation; any other value is ignored.
        if (result == 1) {
            queryPayResult(orderId);
        } else if (result == 2) {
            ToastUtil.show(msg);
        } else if (result == 3) {
            ToastUtil.show("已取消支付");
        }
    }

    public final void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        imageLoader = new ImageLoader();
        titleContainer = findViewById(Id.layoutTitlebar);
        titleBar = findViewById(Id.ppxVipLayoutTitleBar);
        // mutate() gives this drawable its own state, so changing its alpha leaves other users of
        // the shared white drawable unaffected. The container is made transparent so only this
        // drawable colors the bar.
        titleBackground = getResources().getDrawable(android.R.color.white).mutate();
        titleContainer.setBackgroundResource(android.R.color.transparent);
        titleBar.setBackground(titleBackground);
        titleBackground.setAlpha(0);

        avatarImage = (RoundedImageView) findViewById(Id.ppxIvHead);
        scrollView = (CanListenYScrollView) findViewById(Id.ppxScrollview);
        // Maps the scroll offset to title opacity. If 60dp equals 180px, scrollY 90 gives progress
        // 0.5 and alpha 127; from 180px on, progress stays at 1, alpha is 255 and the sticky title
        // is visible. stickyTitle is assigned below but is only read once scrolling happens.
        scrollView.setOnScrollListener(new CanListenYScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                float t = DeviceChannelUtils.dpToPx(60);
                scrollProgress = (1.0f * scrollY / t);
                if (scrollProgress > 1) {
                    scrollProgress = 1;
                }
                stickyTitle.setVisibility(scrollProgress >= 1 ? View.VISIBLE : View.GONE);
                titleBackground.setAlpha((int) (scrollProgress * 255));
            }
        });
        int statusHeight = SdkCommonUtils.getStatusBarHeight(this);
        // The title bar is 48dp plus the status bar height, so it also covers the status bar area;
        // the spacer below takes exactly the status bar height.
        titleBar.getLayoutParams().height = DeviceChannelUtils.dpToPx(48) + statusHeight;

        stickyTitle = findViewById(Id.ppxViewDivider);
        statusBarSpacer = findViewById(Id.ppxViewStatus);
        statusBarSpacer.getLayoutParams().height = statusHeight;

        vipBadgeImage = (ImageView) findViewById(Id.ppxIvGrade);
        pointsText = (TextView) findViewById(Id.ppxTvNickname);
        extraPointsText = (TextView) findViewById(Id.ppxTvTip);
        tipText = (TextView) findViewById(Id.ppxTvVipTitleTip);
        expireText = (TextView) findViewById(Id.ppxTvVipTitle);
        titleText = (TextView) findViewById(Id.ppxTvIntroTitle);
        subtitleText = (TextView) findViewById(Id.ppxTvIntro);
        priceText = (TextView) findViewById(Id.ppxTvVipTermOfValidity);

        optionGrid = (RecyclerView) findViewById(Id.ppxRecyclerOptions);

        privilegeList = (RecyclerView) findViewById(Id.ppxRecyclerViewWelfare);

        descText = (TextView) findViewById(Id.ppxTvVipWelfare);
        buyButton = (AlphaButton) findViewById(Id.ppxBtnSubmit);

        agreementBox = (CheckBox) findViewById(Id.ppxCbLicence);
        serviceButton = (AlphaButton) findViewById(Id.ppxTvLicence);

        buyButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // Both lists sit inside the scroll view with nested scrolling off, so the outer view does
        // all the scrolling.
        privilegeList.setHasFixedSize(false);
        privilegeList.setNestedScrollingEnabled(false);
        this.privilegeAdapter = new VipPrivilegeAdapter2();
        privilegeList.setLayoutManager(new LinearLayoutManager(this));
        privilegeList.setAdapter(privilegeAdapter);

        optionGrid.setHasFixedSize(false);
        optionGrid.setNestedScrollingEnabled(false);
        this.optionAdapter = new VipOptionAdapter2();
        // Options are laid out two per row.
        optionGrid.setLayoutManager(new GridLayoutManager(this, 2));
        optionGrid.setAdapter(optionAdapter);

        // Loading, error and content states are switched over the scroll view.
        loadingHelper = new LoadStateHelper(scrollView);
        // Loading starts as soon as the views exist.
        loadVipInfo();
    }

    /**
     * 加载 VIP 信息
     */
    public void loadVipInfo() {
        loadingHelper.showLoading();
        // While loading, the buy button is hidden and the title bar is fully opaque. showVipInfo
        // restores both, taking the alpha from scrollProgress again.
        buyButton.setVisibility(View.GONE);
        mPresenter.loadVipInfo();
        titleBackground.setAlpha(255);
    }

    public final void refreshOptions() {
        // The old list is always cleared first; new options are added and redrawn only when the
        // latest data has at least one.
        optionAdapter.getDatas().clear();
        if (vipOptions != null && vipOptions.size() > 0) {
            optionAdapter.addDatas(vipOptions);
            optionAdapter.notifyDataSetChanged();
        }
    }

    public void queryPayResult(String orderId) {
        // Storing the presenter lets the retry button repeat the query for the same order id.
        this.payPresenter = new UserAuthPresenter(new PayQueryCallback(this, orderId));
        payPresenter.requestFetch(orderId);

    }

    // Lets the pay query callback show toasts on this activity
    public static void showQueryFailedToast(VipActivity activity, String msg) {
        activity.showToast(msg);
    }

    /**
     * Counterpart of showQueryFailedToast, used by PayQueryCallback after a successful query.
     */
    public static void showPurchaseSuccessToast(VipActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void onVipLoadFailed() {
        // Presenter results can arrive after the activity is gone; in that case the views are left
        // untouched.
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }
        buyButton.setVisibility(View.GONE);
        // The error view's retry re-enters loadVipInfo, which hides the buy button again and
        // restarts the presenter request.
        loadingHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingHelper.showLoading();
                loadVipInfo();
            }
        });
    }

    @Override
    public void showVipInfo(VipInfo data) {
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }

        // Undoes the full opacity set by loadVipInfo so the title matches the current scroll
        // position.
        titleBackground.setAlpha((int) (scrollProgress * 255));
        stickyTitle.setVisibility(scrollProgress >= 1 ? View.VISIBLE : View.GONE);
        buyButton.setVisibility(View.VISIBLE);

        loadingHelper.clear();
        // With null data the loading view is still cleared and the buy button shown, but no fields
        // are filled.
        if (data != null) {
            String userAvatarUrl = UserSession.getUserHeadUrl();
            imageLoader.display(avatarImage, ResourceLookup.Drawable.ppxIconSdkHead, ResourceLookup.Drawable.ppxIconSdkHead, userAvatarUrl);
            // The badge shows only when the session flag is non-zero. Its placeholder resource
            // depends on the user's VIP state, and the image comes from data.getIconUrl().
            if (UserSession.getShowVipIcon() != 0) {
                vipBadgeImage.setVisibility(View.VISIBLE);
                imageLoader.display(vipBadgeImage,
                        SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                        SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                        data.getIconUrl());
            } else {
                vipBadgeImage.setVisibility(View.GONE);
            }
            // Appending an empty string turns a null value into the text "null" instead of passing
            // null; the same holds for the price, expiry and subtitle texts.
            pointsText.setText("" + UserSession.getNickName());
            // Type 2 gets #9e9e9e; every other type gets #dab66f.
            priceText.setTextColor(Color.parseColor(data.getType() == 2 ? "#9e9e9e" : "#dab66f"));
            // The points and value sit inside font tags, so Html.fromHtml colors only those
            // numbers.
            extraPointsText.setText(Html.fromHtml("您已额外获得 <font color='#DAB66F'>" + data.getPoints() + "</font> 积分，价值 <font color='#DAB66F'>" + data.getValue() + "</font> 元"));
            priceText.setText(Html.fromHtml(data.getPriceText() + ""));
            expireText.setText(Html.fromHtml(data.getExpireText() + ""));

            // Hidden when the subtitle is null or empty, though the text is still set.
            tipText.setVisibility(TextUtils.isEmpty(data.getSubtitle()) ? View.GONE : View.VISIBLE);
            tipText.setText(data.getSubtitle() + "");
            titleText.setText(Html.fromHtml(data.getBenefitTitle()));
            subtitleText.setText(Html.fromHtml(data.getBenefitDesc()));

            descText.setText(Html.fromHtml(data.getTipText()));
            this.vipOptions = data.getOptions();
            refreshOptions();
            List<VipPrivilegeInfo> privileges = data.getPrivileges();
            // The description text shows only when there is at least one privilege.
            descText.setVisibility(privileges != null && privileges.size() != 0 ? View.VISIBLE : View.GONE);
            privilegeAdapter.clearDatas();
            if (privileges != null) {
                privilegeAdapter.addDatas(privileges);
                // The list does not scroll on its own inside the scroll view, so its height is set
                // to 96dp per item; three privileges, for example, give 288dp. The cast requires
                // the list's parent to be a LinearLayout.
                ViewGroup.LayoutParams layoutParams = privilegeList.getLayoutParams();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                params.height = DeviceChannelUtils.dpToPx(96f * privileges.size());
            }
            // Called even when privileges is null, so the cleared list is redrawn empty.
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The buy button only opens an informational dialog and starts no purchase flow.
        if (view == buyButton) {
            TextMessageDialog dialog = new TextMessageDialog(this, "由于服务调整，自2023年8月16日 起，会员卡停止购买/续费。有效期内的会员权益服务正常享受，不受影响。\n" +
                    "感恩您的支持与陪伴，为您带来不便敬请谅解，如有疑问可咨询客服处理。");
            dialog.setTitle("尊敬的用户");
            dialog.setCancelText("确定");
            dialog.show();
        } else if (view == serviceButton) {
            // The licence URL is read from the global config. An exception from that lookup or
            // from navigation is printed, and the tap then does nothing else.
            try {
                SdkNavigator.openGameWebUrl(SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipLicenceUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
