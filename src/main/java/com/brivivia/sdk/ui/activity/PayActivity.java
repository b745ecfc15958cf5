/*
 * Runs the SDK payment screen. It reads a PayInfo from the launching intent and asks
 * OrderPresenter for recharge details: payable amount, coupon count and support, the subsidy
 * activity and the coin balance. The user then picks one of six payment ways, and the order goes
 * to PayState. Results arrive through onRequestSuccess/onRequestFailed for the full request and
 * onItemLoaded/onItemFailed for loadItem recalculations; both update the shared fields minAmount,
 * subsidyTip, subsidyUsed and selectedCoupon that the refresh methods read. Turning the subsidy on
 * excludes coupons and the balance ways, and onActivityResult resets state and reloads after each
 * payment return.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.pay.utils.PayTypeHelper;
import com.brivivia.sdk.common.statistic.StatisReporter;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.DiscountCalcTask;
import com.brivivia.sdk.data.remote.task.RechargeInfoTask;
import com.brivivia.sdk.presenter.OrderPresenter;
import com.brivivia.sdk.ui.dialog.BaseCustomDialog;
import com.brivivia.sdk.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.widget.button.SwitchButton;

/**
 * 功能：支付页面
 */
public class PayActivity extends BaseSideActivity<OrderPresenter> implements OrderPresenter.OrderView, View.OnClickListener {

    // 支付方式
    private static final int PAYTYPE_ALIPAY = 32;
    /**
     * Pay-type codes passed to PayState.startPayActivity and stored through SettingPreferences;
     * the QR codes 37 and 38 are only sent by the QR submit button, and refreshSelectedPayType
     * folds them back into 32 and 33 when restoring the last choice.
     */
    private static final int PAYTYPE_ALIPAY_QR = 37;
    private static final int PAYTYPE_WECHAT_QR = 38;
    private static final int PAYTYPE_WECHAT = 33;
    private static final int PAYTYPE_BTGB_GOLD_COIN = 34;
    private static final int PAYTYPE_BTGB_BONUS_COIN = 39;
    private static final int PAYTYPE_BTGB_BLACK_COIN = 35;
    private static final int PAYTYPE_BTGB_WELFARE_COIN = 36;

    // 请求码
    private static final int REQUEST_CODE_PAY = 16;
    /**
     * REQUEST_CODE_PAY is the code onActivityResult matches for payment returns;
     * REQUEST_CODE_CHOOSE is the code onClick passes when it opens CouponChooseActivity, and its
     * result carries the chosen coupon.
     */
    private static final int REQUEST_CODE_CHOOSE = 32;

    /**
     * Lower bounds used only by refreshSelectedPayType, where a remembered black-gold or gold-coin
     * choice is restored only when the balance is strictly greater than zero.
     */
    private static final int BLACKCOIN_MIN_VALUE = 0;
    private static final int COIN_MIN_VALUE = 0;
    /**
     * Static flag set to false whenever finish runs, so it reads false once this page has started
     * finishing.
     */
    public static boolean payPageOpen;

    // 基本信息
    public ImageLoader imageLoader;
    /**
     * Order being paid, taken from the "payinfo" extra; its coupon id and subsidy flag are
     * rewritten in place as selections change, so the object handed to PayState carries the
     * current choices.
     */
    public PayInfo payInfo;
    /**
     * Non-cancelable spinner created by initLoadingDialog and dismissed by onItemLoaded and
     * onItemFailed.
     */
    public ProgressDialog loadingDialog;

    // 游戏信息
    public ScrollView scrollView;
    /**
     * Wraps the scroll view to switch between a loading state, an error state with a retry click,
     * and the content for the full recharge request.
     */
    public LoadStateHelper scrollHelper;
    public TextView titleText;
    public TextView userNameText;
    public TextView accountText;
    /**
     * priceText keeps the original order total, while amountText is later replaced by minAmount,
     * the amount actually due.
     */
    public TextView priceText;
    public TextView amountText;
    /**
     * Text label that also opens the coupon picker; its text, color, enabled state and end margin
     * are rewritten by refreshCouponState, resetCoupon, useSubsidy and the request callbacks.
     */
    public TextView couponButton;
    public ImageView couponArrow;

    // 优惠信息
    public LinearLayout noteLayout;
    /**
     * Discount note filled from subsidyTip by refreshSubsidyLayout and hidden together with
     * noteLayout when that tip is empty.
     */
    public TextView noteText;

    // 支付信息
    public TextView coinBalanceText;
    public TextView voucherBalanceText;
    public TextView bonusBalanceText;
    /**
     * payButton starts balance-based payments, and qrPanel holds the QR submit button for Alipay
     * and WeChat; selectPayMethod and the onClick branches keep exactly one of the two visible.
     */
    public Button payButton;
    public ImageView closeIcon;
    public ImageView gameIcon;
    /**
     * Each payment row and its checkbox share one branch in onClick; a row click toggles its
     * checkbox by hand, while a checkbox click arrives already toggled by the system.
     */
    public View alipayRow;
    public View wechatRow;
    public View coinRow;
    public View voucherRow;
    public LinearLayout blackGoldRow;
    public LinearLayout welfareRow;
    public CheckBox alipayCheck;
    public CheckBox wechatCheck;
    public CheckBox voucherCheck;
    public CheckBox coinCheck;
    public CheckBox blackGoldCheck;
    public CheckBox welfareCheck;

    // 默认支付方式
    public LinearLayout defaultPayRow;
    /**
     * Full list of payment ways, opened once from the collapsed defaultPayRow that shows the
     * restored default way.
     */
    public LinearLayout payWayContainer;
    public ImageView defaultPayIcon;
    public TextView defaultPayName;
    public ImageView alipayIcon;
    public TextView alipayLabel;
    public ImageView wechatIcon;
    public TextView wechatLabel;
    public TextView subsidyTipText;
    public TextView subsidyBadge;

    // 参数
    public int blackGoldFlag;
    /**
     * Coupon-compatibility flags from OtherConfigInfo; 0 means the matching balance way cannot be
     * combined with a coupon, which refreshCouponState enforces. They stay 0 when no config
     * exists, so coupons are then dropped for those ways.
     */
    public int coinFlag;
    public int welfareFlag;
    public int welfareEnabled = 0; // 是否允许使用福利币进行支付
    /**
     * Label used in notices; it is replaced by the localized resource only when welfare payment is
     * enabled in config.
     */
    public String welfareName = "福利币";
    /**
     * Panel with the QR submit button, shown while Alipay or WeChat is the selected way and
     * swapped with payButton otherwise.
     */
    public LinearLayout qrPanel;
    public Button submitButton;
    public Button payNowButton;
    public View extraRow;
    public TextView hintText;
    public TextView blackGoldBalance;

    // 优惠券
    public int couponCount;
    /**
     * couponCount, couponSupported and couponUnsupportedText are set in onRequestSuccess;
     * hasCoupons is true only when the reported total is above zero, and it decides whether the
     * coupon picker may open.
     */
    public boolean couponSupported;
    public String couponUnsupportedText;
    public boolean hasCoupons;
    /**
     * Coupon currently applied, mirrored into payInfo's coupon id. It is cleared after every
     * payment return, when the subsidy is turned on, and when the checked balance way disallows
     * coupons.
     */
    public CouponInfo selectedCoupon;
    // 活动
    public LinearLayout subsidyLayout;
    public TextView subsidyName;
    public TextView subsidyBalance;
    public ImageView subsidyHelpIcon;
    public SwitchButton subsidySwitch;
    /**
     * 1 while the subsidy activity is switched on, else 0. It is copied into
     * payInfo.setIsUseSubsidy and passed to loadItem, and while it is 1 the balance-way branches
     * of onClick refuse selection.
     */
    public int subsidyUsed = 0;
    /**
     * activityName is the subsidy title used in notices; subsidyTip is the discount note shown by
     * refreshSubsidyLayout and refreshed by both presenter callbacks.
     */
    public String activityName;
    public String subsidyTip;
    public TextView ticketCoinName;

    // 支付参数
    public int voucherFlag;
    /**
     * Payable amount reported by the presenter. refreshSubsidyLayout prints it through
     * formatFenToYuan, and onClick compares balances passed through yuanToFen against it.
     */
    public int minAmount;

    public TextView welfareLabel;
    public ImageView welfareIcon;

    // 是否正在支付
    public boolean paying;


    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityPay;
    }

    /**
     * Reports false to BaseSideActivity, since closing is handled here by closeIcon and its
     * confirmation dialog.
     */
    @Override
    public boolean hasCloseButton() {
        return false;
    }

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter(this);
    }

    /**
     * payPageOpen is cleared after super.finish() on every finishing path: a missing payinfo
     * extra, a confirmed cancel, a failure with one of the listed pay types, or the
     * duplicate-order dialog.
     */
    @Override
    public void finish() {
        super.finish();
        payPageOpen = false;
    }

    /**
     * initViews must run before loadPayInfo, because loadPayInfo writes into the views that
     * initViews looks up and relies on the flags it reads from config.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadPayInfo();
    }

    /**
     * Binds every view, makes this activity the click listener for all interactive views, and
     * applies config from SdkGlobalConfig: the brand icon, the coupon-compatibility flags, and
     * whether the welfare, gold-coin and ticket rows appear. Hiding a row also unchecks its box,
     * so a hidden way does not start out selected.
     */
    public final void initViews() {
        imageLoader = new ImageLoader();
        scrollView = (ScrollView) findViewById(ResourceLookup.Id.ppxLayoutContainer);
        scrollHelper = new LoadStateHelper(scrollView);
        titleText = (TextView) findViewById(ResourceLookup.Id.ppxTvGoCoin);
        // The title string passes through replaceBrandName before it is displayed.
        titleText.setText(DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoin)));
        userNameText = (TextView) findViewById(ResourceLookup.Id.ppxTvUsername);
        accountText = (TextView) findViewById(ResourceLookup.Id.ppxTvGameName);
        priceText = (TextView) findViewById(ResourceLookup.Id.ppxTvMoney);
        amountText = (TextView) findViewById(ResourceLookup.Id.ppxTvNeedMoney);
        noteLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLlDiscount);
        noteText = (TextView) findViewById(ResourceLookup.Id.ppxTvDiscount);
        couponButton = (TextView) findViewById(ResourceLookup.Id.ppxTvCouponChooseTips);
        couponArrow = (ImageView) findViewById(ResourceLookup.Id.ivCouponArrow);
        alipayCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbAlipay);
        wechatCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbWechat);
        coinCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbGoCoin);
        payButton = (Button) findViewById(ResourceLookup.Id.ppxBtnPayNow);
        coinBalanceText = (TextView) findViewById(ResourceLookup.Id.ppxTvCoin);
        closeIcon = (ImageView) findViewById(ResourceLookup.Id.ppxBtnClose);
        gameIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvCoinIcon);
        alipayRow = findViewById(ResourceLookup.Id.ppxLayoutAlipay);
        wechatRow = findViewById(ResourceLookup.Id.ppxLayoutWechat);
        coinRow = findViewById(ResourceLookup.Id.ppxLayoutCoinpay);
        voucherRow = findViewById(ResourceLookup.Id.ppxLayoutTicketpay);
        extraRow = findViewById(ResourceLookup.Id.ppxLayoutCouponChoose);
        wechatIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvWechatIcon);
        wechatLabel = (TextView) findViewById(ResourceLookup.Id.ppxTvWechat);
        alipayIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvAlipayIcon);
        alipayLabel = (TextView) findViewById(ResourceLookup.Id.ppxTvAlipay);
        subsidyTipText = (TextView) findViewById(ResourceLookup.Id.tvAlipayTips);
        subsidyBadge = (TextView) findViewById(ResourceLookup.Id.ppxTvAlipayTag);
        // 默认支付方式
        defaultPayRow = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutDefaultPayway);
        // payWayContainer holds the full list, while defaultPayRow shows only the restored default
        // way until the user taps it.
        payWayContainer = (LinearLayout) findViewById(ResourceLookup.Id.layoutContainerPayWay);
        defaultPayIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIconDefaultPayway);
        defaultPayName = (TextView) findViewById(ResourceLookup.Id.ppxTvDefaultPayway);
        // 黑金
        hintText = (TextView) findViewById(ResourceLookup.Id.ppxTvBlackCoinName);
        blackGoldBalance = (TextView) findViewById(ResourceLookup.Id.ppxTvBlackCoin);
        blackGoldCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbBlackCoin);
        blackGoldRow = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutBlackcoin);
        // 点券
        voucherCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbTicketCoin);
        ticketCoinName = (TextView) findViewById(ResourceLookup.Id.ppxTvTicketCoinName);
        bonusBalanceText = (TextView) findViewById(ResourceLookup.Id.ppxTvTicketCoin);
        // The QR panel and its submit button are separate from payButton; payNowButton shares
        // payButton's click branch.
        qrPanel = (LinearLayout) findViewById(ResourceLookup.Id.layoutPayNowWithQrcode);
        submitButton = (Button) findViewById(ResourceLookup.Id.ppxBtnQrcodePay);
        payNowButton = (Button) findViewById(ResourceLookup.Id.ppxBtnPayNow2);
        // 活动
        subsidyLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutSubsidy);
        subsidyName = (TextView) findViewById(ResourceLookup.Id.tvSubsidyName);
        subsidyBalance = (TextView) findViewById(ResourceLookup.Id.tvSubsidyDiscount);
        subsidyHelpIcon = (ImageView) findViewById(ResourceLookup.Id.imgSubsidyQuestion);
        subsidySwitch = (SwitchButton) findViewById(ResourceLookup.Id.btnSubsidyChoose);
        // Starts the subsidy switch off; showSubsidy later leaves it off or reapplies
        // useSubsidy(true), depending on subsidyUsed.
        subsidySwitch.setToggleOff(false);
        // 福利币
        welfareRow = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutWelfareCoin);
        welfareIcon = (ImageView) findViewById(ResourceLookup.Id.ppxIvWelfareCoinIcon);
        welfareLabel = (TextView) findViewById(ResourceLookup.Id.ppxTvWelfareCoinName);
        voucherBalanceText = (TextView) findViewById(ResourceLookup.Id.ppxTvWelfareCoin);
        welfareCheck = (CheckBox) findViewById(ResourceLookup.Id.ppxCbWelfareCoin);

        // All clickable views route to onClick, which tells them apart by reference comparison, so
        // each view must be assigned to its field before these lines run.
        couponButton.setOnClickListener(this);
        couponArrow.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        alipayRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        coinRow.setOnClickListener(this);
        voucherRow.setOnClickListener(this);
        blackGoldRow.setOnClickListener(this);
        welfareRow.setOnClickListener(this);
        defaultPayRow.setOnClickListener(this);
        alipayCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        coinCheck.setOnClickListener(this);
        voucherCheck.setOnClickListener(this);
        blackGoldCheck.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        payNowButton.setOnClickListener(this);
        welfareCheck.setOnClickListener(this);

        // 初始化加载提示
        initLoadingDialog();


        // Falls back to the built-in drawable when there is no channel config or its icon URL is
        // empty; the same drawable is the placeholder and error image for the remote load.
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        if (chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getIconUrl())) {
            imageLoader.display(gameIcon, ResourceLookup.Drawable.ppxImgPayBtgo, ResourceLookup.Drawable.ppxImgPayBtgo, chlConfInfo.getIconUrl());
        } else {
            gameIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayBtgo);
        }
        // 初始化活动和状态
        OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // With no OtherConfigInfo, all flags and welfareEnabled keep 0, but the welfare row keeps
        // its layout visibility because the hide branch runs only inside this block.
        if (otherConfigInfo != null) {
            blackGoldFlag = otherConfigInfo.getAllowBlackcoinCoupon(); // 黑金
            coinFlag = otherConfigInfo.getAllowCoinCoupon(); // 金币
            welfareFlag = otherConfigInfo.getAllowWelfareCoinCoupon(); // 福利币
            voucherFlag = otherConfigInfo.getAllowTicketCoinCoupon(); // 点券
            welfareEnabled = otherConfigInfo.getUseWelfareCoinPay(); // 福利币
            // Any value other than 1 hides the welfare row and unchecks it; 1 shows it and swaps
            // in the localized welfare name.
            if (welfareEnabled != 1) {
                welfareRow.setVisibility(View.GONE);
                welfareCheck.setChecked(false);
            } else {
                welfareRow.setVisibility(View.VISIBLE);
                welfareName = getString(ResourceLookup.StringRes.ppxWelfareCoin);
            }
        }
        // 支持金币
        if (!PayTypeHelper.isSwitchB()) {
            coinRow.setVisibility(View.GONE);
            coinCheck.setChecked(false);
        } else {
            coinRow.setVisibility(View.VISIBLE);
        }
        // 支持点券
        if (!PayTypeHelper.isSwitchC()) {
            voucherRow.setVisibility(View.GONE);
            voucherCheck.setChecked(false);
        } else {
            voucherRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it or by pressing back, so only code can
     * close it.
     */
    public final void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    /**
     * Without a PayInfo extra the page finishes and nothing else runs. Otherwise it styles the
     * online buttons, listens for user-info changes, fills labels with the order total and current
     * balances, starts the full request, and restores the last pay way.
     */
    public final void loadPayInfo() {
        payInfo = getIntent().getParcelableExtra("payinfo");
        if (payInfo == null) {
            finish();
            return;
        }
        // 初始化
        initPayButtons();

        // 监听余额变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKActions.USER_INFO_CHANGED);
        // On each USER_INFO_CHANGED broadcast the receiver redraws the three balance labels and
        // the black-gold row.
        BroadcastUtil.registerMultiReceiver(new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (SDKActions.USER_INFO_CHANGED.equals(action)) {
                    coinBalanceText.setText("(余额：" + UserSession.getCoin() + ")");
                    // voucherBalanceText shows the welfare-coin balance and bonusBalanceText the
                    // dianquan balance, matching the same assignments in loadPayInfo and
                    // onRequestSuccess.
                    voucherBalanceText.setText("(余额：" + UserSession.getWelfareCoinText() + ")");
                    bonusBalanceText.setText("(余额：" + UserSession.getDianquanText() + ")");
                    refreshBalances();
                }
            }
        }, filter);

        userNameText.setText(DeviceChannelUtils.getAppLabel(this));
        accountText.setText(UserSession.getUserName());
        // Both price labels start at the order total; amountText is replaced with minAmount once
        // the presenter answers.
        priceText.setText(payInfo.getMoneyYuan() + "元");
        amountText.setText(payInfo.getMoneyYuan() + "元");
        // The coupon area starts disabled with the no-coupon text and a 12dp end margin until
        // onRequestSuccess reports coupon count and support.
        couponButton.setText(ResourceLookup.StringRes.ppxNoCoupon);
        couponButton.setEnabled(false);
        couponArrow.setVisibility(View.GONE);
        setCouponMargin(true);
        coinBalanceText.setText("(余额：" + UserSession.getCoinText() + ")");
        voucherBalanceText.setText("(余额：" + UserSession.getWelfareCoinText() + ")");
        bonusBalanceText.setText("(余额：" + UserSession.getDianquanText() + ")");
        refreshBalances();

        // Starts the full request; the result comes back through onRequestSuccess or
        // onRequestFailed.
        mPresenter.startRequest(UserSession.getUserName(), UserSession.getToken(), payInfo.getMoney());

        // 加载上次选择的付款方式
        refreshSelectedPayType();
    }

    /**
     * A disabled online way gets a grey icon and label but stays clickable; onClick then shows a
     * notice and unchecks it. An enabled Alipay is pre-checked here, but refreshSelectedPayType
     * resets all boxes right after. The Alipay tag and tip appear only when config has a non-empty
     * tip.
     */
    public final void initPayButtons() {
        // 微信支付
        if (PayTypeHelper.isWxPayEnabled()) {
            wechatIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayWeixin);
            wechatLabel.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
        } else {
            wechatIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayWeixinUnenable);
            wechatLabel.setTextColor(getResources().getColor(ResourceLookup.Color.ppxViewDisable));
        }
        // 支付宝
        if (PayTypeHelper.isAliPayEnabled()) {
            alipayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayAlipay);
            alipayLabel.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
            alipayCheck.setChecked(true);

            // 支付宝提示
            OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
            if (configInfo != null && !TextUtils.isEmpty(configInfo.getAlipayTips())) {
                subsidyBadge.setVisibility(View.VISIBLE);
                subsidyTipText.setVisibility(View.VISIBLE);
                subsidyTipText.setText(configInfo.getAlipayTips());
            }
        } else {
            alipayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayAlipayUnenable);
            alipayLabel.setTextColor(getResources().getColor(ResourceLookup.Color.ppxViewDisable));
        }
    }

    /**
     * Only RESULT_OK returns are handled; any other result code leaves the page unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // pay_result selects the outcome: 1 shows the success dialog, 2 is a failure, 3 a cancel
        // and 5 a duplicate order. It defaults to -1 when the extra is absent, and 4 matters only
        // where the subsidy is switched off below.
        if (requestCode == REQUEST_CODE_PAY) {
            int result = data.getIntExtra("pay_result", -1);
            String message = data.getStringExtra("pay_msg");
            String orderId = data.getStringExtra("pay_outorderid");
            int realPayType = data.getIntExtra("pay_type", -1);

            // On success only the result dialog is shown, and the reload below refreshes balances.
            if (result == 1) {
                // 充值成功
                new RechargeResultDialog(this, orderId, 1).show();
                // 充值失败
            } else if (result == 2) {
                reportPayResult(realPayType, false);
                // For failures with pay type 90000, 90001 or 501, the message is shown as a toast
                // and the page finishes, skipping the reset and reload below.
                if (realPayType == 90000 || realPayType == 90001 || realPayType == 501) {
                    ToastUtil.show(message);
                    finish();
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    showNotice(message);
                }
            } else if (result == 3) {
                // A cancel shows a notice and reports statistics with cancel=true, while a failure
                // reports with cancel=false.
                showNotice("已取消支付");
                reportPayResult(realPayType, true);
            } else if (result == 5) {
                // 重复订单
                showDuplicateOrderDialog();
            }

            // Every other handled return falls through to here. paying is cleared so the page can
            // be closed again, and the coupon is dropped from both the field and payInfo.
            paying = false;
            // 重置优惠券
            if (selectedCoupon != null) {
                selectedCoupon = null;
                payInfo.setCoupon("");
            }
            // 取消使用活动
            if (result == 2 || result == 4) {
                subsidyUsed = 0;
                payInfo.setIsUseSubsidy(0);
            }
            // Reloads recharge info because balances and coupons may have changed; if the subsidy
            // is still on, loadItem also recomputes the amount with it.
            mPresenter.startRequest(UserSession.getUserName(), UserSession.getToken(), payInfo.getMoney());
            if (subsidyUsed == 1) {
                // 按活动重新获取实付金额
                mPresenter.loadItem(payInfo.getMoney(), "", subsidyUsed);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // The picker returns the chosen CouponInfo, or none to clear the choice; the amount is
            // then recomputed with the matching coupon id and subsidy 0.
            selectedCoupon = data.getParcelableExtra("couponinfo");
            if (selectedCoupon == null) {
                payInfo.setCoupon("");
                mPresenter.loadItem(payInfo.getMoney(), "", 0);
            } else {
                payInfo.setCoupon(selectedCoupon.getCouponId());
                mPresenter.loadItem(payInfo.getMoney(), selectedCoupon.getCouponId(), 0);
            }
            // The coupon area is redrawn right away, without waiting for onItemLoaded, so the
            // chosen coupon's text shows at once.
            refreshCouponState();
        }
    }


    /**
     * Handles every click. Each payment-way branch unchecks all other boxes, so clicks leave at
     * most one way checked, and it swaps payButton (balance ways) with qrPanel (Alipay and
     * WeChat).
     */
    @Override
    public void onClick(View v) {
        if (v == couponButton || v == couponArrow) {
            // Without available coupons the picker never opens.
            if (!hasCoupons) {
                return;
            }
            Intent intent = new Intent(this, CouponChooseActivity.class);
            // The picker receives the order amount and, if one is chosen, the current coupon id so
            // it can preselect it.
            intent.putExtra("money", payInfo.getMoney());
            if (selectedCoupon != null) {
                intent.putExtra("couponid", selectedCoupon.getCouponId());
            }
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);

            // 默认支付方式
        } else if (v == defaultPayRow) {
            // Expands the full list and hides the collapsed default row; nothing in this handler
            // collapses it again.
            if (payWayContainer.getVisibility() == View.GONE) {
                payWayContainer.setVisibility(View.VISIBLE);
                defaultPayRow.setVisibility(View.GONE);
            }
            // 正常支付
        } else if (v == payButton || v == payNowButton) {
            // 没有选择支付方式
            if (!alipayCheck.isChecked() && !wechatCheck.isChecked() && !coinCheck.isChecked() && !voucherCheck.isChecked() && !blackGoldCheck.isChecked()&& !welfareCheck.isChecked()) {
                showNotice("请选择支付方式");
                return;
            }
            // Even if a balance box is still checked, paying while the subsidy is on is refused
            // here.
            if (subsidyUsed == 1 && (coinCheck.isChecked() || voucherCheck.isChecked() || blackGoldCheck.isChecked() || welfareCheck.isChecked())) {
                showNotice(activityName + "活动不可使用福利币、金币、黑金进行支付");
                return;
            }
            // Picks the pay type by fixed precedence: gold coin (34), voucherCheck (39), black
            // gold (35), WeChat (33), welfare (36), else Alipay (32). The normal pay button
            // therefore never sends a QR code; with only alipayCheck checked the result is 32.
            int payType;
            if (coinCheck.isChecked()) {
                payType = PAYTYPE_BTGB_GOLD_COIN;
            } else if (voucherCheck.isChecked()) {
                payType = PAYTYPE_BTGB_BONUS_COIN;
            } else if (blackGoldCheck.isChecked()) {
                payType = PAYTYPE_BTGB_BLACK_COIN;
            } else if (wechatCheck.isChecked()) {
                payType = PAYTYPE_WECHAT;
            } else if (welfareCheck.isChecked()) {
                payType = PAYTYPE_BTGB_WELFARE_COIN;
            } else {
                payType = PAYTYPE_ALIPAY;
            }
            // Balance checks pass the balance through String.valueOf and yuanToFen and compare it
            // with minAmount; a smaller balance stops the payment. Voucher and gold-coin
            // shortfalls open a dialog whose confirm button opens the matching charge page.
            if (payType == PAYTYPE_BTGB_BONUS_COIN && DeviceChannelUtils.yuanToFen(String.valueOf(UserSession.getDianquan())) < minAmount) {
                String ticketCoinName = getString(ResourceLookup.StringRes.ppxTicketCoin);
                TextMessageDialog dialog = new TextMessageDialog(this, "您当前的" + ticketCoinName + "不足，请充值后再进行支付");
                dialog.setCancelButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The confirm button opens the charge page first and then dismisses the dialog;
                // the payment is not retried automatically.
                dialog.setConfirmButton("充值" + ticketCoinName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkNavigator.openChargeTicketPage();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            } else if (payType == PAYTYPE_BTGB_GOLD_COIN && DeviceChannelUtils.yuanToFen(String.valueOf(UserSession.getCoin())) < minAmount) {
                TextMessageDialog dialog = new TextMessageDialog(this, "您当前的" + DeviceChannelUtils.getBrandString(ResourceLookup.StringRes.ppxGoCoin) + "不足，请充值" + DeviceChannelUtils.getBrandString(ResourceLookup.StringRes.ppxGoCoin) + "后再进行支付");
                dialog.setCancelButton("关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmButton("充值" + DeviceChannelUtils.getBrandString(ResourceLookup.StringRes.ppxGoCoin), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkNavigator.openChargePage();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }else if (payType == PAYTYPE_BTGB_WELFARE_COIN && DeviceChannelUtils.yuanToFen(String.valueOf(UserSession.getWelfareCoin())) < minAmount) {
                // Welfare and black-gold shortfalls only show a notice, with no charge page
                // offered.
                showNotice("您当前的" + welfareName + "不足，无法进行支付");
                return;
            } else if (payType == PAYTYPE_BTGB_BLACK_COIN && DeviceChannelUtils.yuanToFen(String.valueOf(UserSession.getBlackCoin())) < minAmount) {
                showNotice("您当前的" + getString(ResourceLookup.StringRes.ppxBlackcoin) + "不足，无法进行支付");
                return;
            }

            // The chosen type is stored before starting, so refreshSelectedPayType can restore it
            // next time. paying takes the value startPayActivity returns and blocks closing while
            // it is true.
            SettingPreferences.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            paying = PayState.startPayActivity(this, payType, 1, payInfo);
        }
        // 关闭按钮
        else if (v == closeIcon) {
            // While a payment is in progress the close icon only shows a notice.
            if (paying) {
                showNotice("正在支付中，请稍候...");
                return;
            }
            TextMessageDialog dialog = new TextMessageDialog(this, "您是否要取消此次充值？");
            dialog.setGravity(Gravity.CENTER);
            // Only the leave button notifies the SDK of the cancel and finishes; the other button
            // just closes the dialog.
            dialog.setCancelButton("确认离开", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkCallbacks.notifyPayCancel();
                    finish();
                }
            });
            dialog.setConfirmText("继续充值");
            dialog.show();

            // 支付宝
        } else if (v == alipayRow || v == alipayCheck) {
            // A row click toggles the box by hand; a click on the box arrives already toggled, so
            // it is not toggled twice.
            if (v == alipayRow) {
                alipayCheck.setChecked(!alipayCheck.isChecked());
            }
            payButton.setVisibility(View.GONE);
            // The QR panel is shown even if Alipay ends up unchecked below, leaving the QR path to
            // ask for a way.
            qrPanel.setVisibility(View.VISIBLE);
            wechatCheck.setChecked(false);
            coinCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);
            // A disabled way can be checked for a moment; it is unchecked again with a notice,
            // which may leave no box checked at all.
            if (!PayTypeHelper.isAliPayEnabled() && alipayCheck.isChecked()) {
                showNotice("支付宝支付暂未开通，请使用其它支付方式");
                alipayCheck.setChecked(false);
            }
            // With the subsidy on, the coupon area keeps the state useSubsidy gave it, so it is
            // not rebuilt here.
            if (subsidyUsed != 1) {
                refreshCouponState();
            }

            // 微信
        } else if (v == wechatRow || v == wechatCheck) {
            if (v == wechatRow) {
                wechatCheck.setChecked(!wechatCheck.isChecked());
            }
            payButton.setVisibility(View.GONE);
            qrPanel.setVisibility(View.VISIBLE);
            alipayCheck.setChecked(false);
            coinCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);
            if (!PayTypeHelper.isWxPayEnabled() && wechatCheck.isChecked()) {
                showNotice("微信支付暂未开通，请使用其它支付方式");
                wechatCheck.setChecked(false);
            }

            if (subsidyUsed != 1) {
                refreshCouponState();
            }

            // 金币
        } else if (v == coinRow || v == coinCheck) {
            // With the subsidy on, a balance way is refused before any toggle, and its box is
            // forced back to unchecked.
            if (subsidyUsed == 1) {
                coinCheck.setChecked(false);
                showNotice(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == coinRow) {
                coinCheck.setChecked(!coinCheck.isChecked());
            }
            // Balance ways pay through payButton, so the QR panel is hidden.
            payButton.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);
            if (!PayTypeHelper.isSwitchB() && coinCheck.isChecked()) {
                showNotice("该游戏暂不支持" + DeviceChannelUtils.getBrandString(ResourceLookup.StringRes.ppxGoCoin) + "支付，请使用其它支付方式");
                coinCheck.setChecked(false);
            }
            // The coupon area is rebuilt because refreshCouponState drops the coupon when coinFlag
            // is 0 and the gold-coin box is checked.
            refreshCouponState();

            // 点券
        } else if (v == voucherRow || v == voucherCheck) {
            if (subsidyUsed == 1) {
                voucherCheck.setChecked(false);
                showNotice(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == voucherRow) {
                voucherCheck.setChecked(!voucherCheck.isChecked());
            }
            payButton.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.GONE);
            coinCheck.setChecked(false);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            blackGoldCheck.setChecked(false);
            welfareCheck.setChecked(false);
            if (!PayTypeHelper.isSwitchC() && voucherCheck.isChecked()) {
                showNotice("该游戏暂不支持" + DeviceChannelUtils.getBrandString(ResourceLookup.StringRes.ppxTicketCoin) + "支付，请使用其它支付方式");
                voucherCheck.setChecked(false);
            }
            refreshCouponState();

            // 黑金
        } else if (v == blackGoldRow || v == blackGoldCheck) {
            // Black gold has no switch check here; refreshBalances already hides this row whenever
            // the black-gold balance is not positive.
            if (subsidyUsed == 1) {
                blackGoldCheck.setChecked(false);
                showNotice(activityName + "活动不可使用点券、金币、黑金、福利币进行支付");
                return;
            }
            if (v == blackGoldRow) {
                blackGoldCheck.setChecked(!blackGoldCheck.isChecked());
            }
            payButton.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            voucherCheck.setChecked(false);
            coinCheck.setChecked(false);
            welfareCheck.setChecked(false);

            refreshCouponState();

            // 福利币
        } else if (v == welfareRow || v == welfareCheck) {
            if (subsidyUsed == 1) {
                welfareCheck.setChecked(false);
                showNotice(activityName + "活动不可使用" + welfareName + "进行支付");
                return;
            }
            if (v == welfareRow && welfareCheck != null) {
                welfareCheck.setChecked(!welfareCheck.isChecked());
            }
            payButton.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.GONE);
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            coinCheck.setChecked(false);
            voucherCheck.setChecked(false);
            blackGoldCheck.setChecked(false);

            // Any welfareEnabled other than 1 refuses the welfare way, even though the row is
            // normally hidden in that case.
            if (welfareEnabled != 1 && welfareCheck.isChecked()) {
                showNotice("该游戏暂不支持" + welfareName + "支付，请使用其它支付方式");
                welfareCheck.setChecked(false);
            }

            refreshCouponState();

            // 扫码支付
        } else if (v == submitButton) {
            // The QR path accepts only the online ways and sends their QR codes 37 or 38 instead
            // of 32 or 33; it performs no balance or subsidy check.
            if (!alipayCheck.isChecked() && !wechatCheck.isChecked()) {
                showNotice("请选择支付方式");
                return;
            }
            int payType = -1;
            if (alipayCheck.isChecked()) {
                payType = PAYTYPE_ALIPAY_QR;
            } else if (wechatCheck.isChecked()) {
                payType = PAYTYPE_WECHAT_QR;
            }
            SettingPreferences.getDefaultInstance().setPayTypeWhenClickPayNow(payType);
            paying = PayState.startPayActivity(this, payType, 1, payInfo);
        }
    }


    /**
     * Rebuilds the coupon area from couponSupported, hasCoupons and selectedCoupon, then applies
     * the compatibility flags to the checked balance way. With coupons but none chosen, the button
     * becomes clickable and shows the count in the highlight color, for example couponCount 3
     * gives "有 3 张可用代金券". A chosen coupon shows its threshold and value.
     */
    public final void refreshCouponState() {
        if (!couponSupported) {
            couponButton.setEnabled(false);
            couponArrow.setEnabled(false);
            couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
            couponButton.setText(couponUnsupportedText);
        } else {
            if (hasCoupons) {
                if (selectedCoupon != null) {
                    couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextHighlight));
                    couponButton.setText("满" + selectedCoupon.getLimitValueText() + "减" + selectedCoupon.getValueText() + "代金券");
                } else {
                    couponButton.setEnabled(true);
                    couponArrow.setVisibility(View.VISIBLE);
                    setCouponMargin(false);
                    couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
                    couponButton.setText(Html.fromHtml("有 <font color='"
                            + getResources().getColor(ResourceLookup.Color.ppxTextHighlight)
                            + "'>" + couponCount + "</font> 张可用代金券"));
                }
            } else {
                couponButton.setEnabled(false);
                couponArrow.setEnabled(false);
                couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
                couponButton.setText(ResourceLookup.StringRes.ppxNoCoupon);
            }

            // 不可用
            if (coinFlag == 0 && coinCheck.isChecked() || voucherFlag == 0 && voucherCheck.isChecked() ||welfareFlag == 0 && welfareCheck.isChecked()) {
                resetCoupon();
            }
            // Black gold with flag 0 clears the coupon inline instead of through resetCoupon. It
            // notifies only if a coupon was actually chosen, then recomputes the amount without a
            // coupon.
            if (blackGoldFlag == 0 && blackGoldCheck.isChecked()) {
                if (selectedCoupon != null) {
                    showNoticeRes(ResourceLookup.StringRes.ppxBlackcoinAndCuponTips);
                }
                selectedCoupon = null;
                payInfo.setCoupon("");

                couponButton.setEnabled(false);
                couponArrow.setEnabled(false);
                couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
                // With couponCount 0 the plain no-coupon text is used; otherwise the black-gold
                // message passes through replaceBrandName.
                couponButton.setText(couponCount > 0 ? DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxBlackCoinMonsupportCuponTips)) : getString(ResourceLookup.StringRes.ppxNoCoupon));
                // 不使用代金券重新获取实付金额
                mPresenter.loadItem(payInfo.getMoney(), "", 0);
            }
        }
    }

    /**
     * Called when the checked balance way cannot be combined with a coupon. A notice appears only
     * if a coupon was selected. The coupon is always cleared and the area disabled, and loadItem
     * recomputes the amount with no coupon and subsidy 0.
     */
    public final void resetCoupon() {
        if (selectedCoupon != null) {
            if (coinCheck.isChecked()) {
                showNoticeRes(ResourceLookup.StringRes.ppxCoinAndCuponTips);
            } else if (voucherCheck.isChecked()) {
                showNoticeRes(ResourceLookup.StringRes.ppxTicketCoinAndCuponTips);
            } else if (welfareCheck.isChecked()) {
                showNoticeRes(ResourceLookup.StringRes.ppxWelfareCoinAndCuponTips);
            }
        }
        // 清除已选代金券
        selectedCoupon = null;
        // Clearing both the field and payInfo keeps the picker state and the order sent to
        // PayState in agreement.
        payInfo.setCoupon("");

        couponButton.setEnabled(false);
        couponArrow.setEnabled(false);
        couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));

        if (coinCheck.isChecked()) {
            couponButton.setText(couponCount > 0 ? DeviceChannelUtils.replaceBrandName(getString(ResourceLookup.StringRes.ppxGoCoinMonsupportCuponTips)) : getString(ResourceLookup.StringRes.ppxNoCoupon));
        } else if (welfareCheck.isChecked()) {
            couponButton.setText(couponCount > 0 ? getString(ResourceLookup.StringRes.ppxWelfareCoinMonsupportCuponTips) : getString(ResourceLookup.StringRes.ppxNoCoupon));
        } else if (voucherCheck.isChecked()) {
            // If none of the three boxes is checked, the button text is left as it was.
            couponButton.setText(couponCount > 0 ? getString(ResourceLookup.StringRes.ppxTicketCoinAndCuponTips) : getString(ResourceLookup.StringRes.ppxNoCoupon));
        }

        // 不使用代金券重新获取实付金额
        mPresenter.loadItem(payInfo.getMoney(), "", 0);
    }

    /**
     * The black-gold row is visible only for a strictly positive balance: 0.0 hides it, and 0.5
     * shows it with the balance text. This runs on load, on user-info broadcasts and after each
     * successful request.
     */
    public final void refreshBalances() {
        if (UserSession.getBlackCoin() <= 0.0F) {
            blackGoldRow.setVisibility(View.GONE);
        } else {
            blackGoldRow.setVisibility(View.VISIBLE);
            blackGoldBalance.setText("(余额：" + UserSession.getBlackCoinText() + ")");
        }
    }

    /**
     * Back-key gate: while paying it shows a notice and refuses; otherwise it notifies the SDK of
     * the cancel and returns true so default back handling continues.
     */
    public final boolean canLeavePage() {
        if (paying) {
            showNotice("正在支付中，请稍候...");
            return false;
        }
        SdkCallbacks.notifyPayCancel();
        return true;
    }

    /**
     * Restores the remembered pay type if it is still usable. QR codes fold into their normal
     * code, online ways need their enable switch, and balance ways need a positive balance plus
     * their switch or welfareEnabled 1. A stored 37 with Alipay enabled becomes 32, and a stored
     * 35 with zero black gold becomes 0.
     */
    public final void refreshSelectedPayType() {
        // The stored value is whatever onClick last saved, including the QR codes from the QR
        // submit path.
        int lastPayType = SettingPreferences.getDefaultInstance().getPayTypeWhenClickPayNow();
        int payType;

        // 检查支付方式是否可用、余额是否足够，不满足则置为0
        switch (lastPayType) {
            case PAYTYPE_ALIPAY:
            case PAYTYPE_ALIPAY_QR:
                if (PayTypeHelper.isAliPayEnabled()) {
                    payType = PAYTYPE_ALIPAY;
                    break;
                }
                payType = 0;
                break;
            case PAYTYPE_WECHAT:
            case PAYTYPE_WECHAT_QR:
                if (PayTypeHelper.isWxPayEnabled()) {
                    payType = PAYTYPE_WECHAT;
                    break;
                }
                payType = 0;
                break;
            case PAYTYPE_BTGB_GOLD_COIN:
                if (PayTypeHelper.isSwitchB() && UserSession.getCoin() > COIN_MIN_VALUE) {
                    payType = PAYTYPE_BTGB_GOLD_COIN;
                    break;
                }
                payType = 0;
                break;
            case PAYTYPE_BTGB_BLACK_COIN:
                if (UserSession.getBlackCoin() > BLACKCOIN_MIN_VALUE) {
                    payType = PAYTYPE_BTGB_BLACK_COIN;
                    break;
                }
                payType = 0;
                break;
            case PAYTYPE_BTGB_WELFARE_COIN:
                if (welfareEnabled == 1 && UserSession.getWelfareCoin() > 0.0F) {
                    payType = PAYTYPE_BTGB_WELFARE_COIN;
                    break;
                }
                payType = 0;
                break;
            case PAYTYPE_BTGB_BONUS_COIN:
                if (PayTypeHelper.isSwitchC() && UserSession.getDianquan() > 0.0F) {
                    payType = PAYTYPE_BTGB_BONUS_COIN;
                    break;
                }
                payType = 0;
                break;
            default:
                payType = 0;
                break;
        }

        // 如果上面的判断里面任一设置为0，这里作一次修正
        // 支付宝 >> 微信
        if (payType == 0) {
            if (PayTypeHelper.isAliPayEnabled()) {
                SettingPreferences.getDefaultInstance().setPayTypeWhenClickPayNow(PAYTYPE_ALIPAY);
                payType = PAYTYPE_ALIPAY;
            } else if (PayTypeHelper.isWxPayEnabled()) {
                SettingPreferences.getDefaultInstance().setPayTypeWhenClickPayNow(PAYTYPE_WECHAT);
                payType = PAYTYPE_WECHAT;
            }
        }
        // Fills the collapsed default-way row with the name and icon of the restored way.
        switch (payType) {
            case PAYTYPE_ALIPAY:
                defaultPayName.setText("支付宝");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayAlipay);
                break;
            case PAYTYPE_WECHAT:
                defaultPayName.setText("微信");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayWeixin);
                break;
            case PAYTYPE_BTGB_GOLD_COIN:
                defaultPayName.setText("金币");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayBtgo);
                break;
            case PAYTYPE_BTGB_BLACK_COIN:
                defaultPayName.setText("黑金");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxIcBlackCoin);
                break;
            case PAYTYPE_BTGB_WELFARE_COIN:
                defaultPayName.setText("福利币");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayWlfareCoin);
                break;
            case PAYTYPE_BTGB_BONUS_COIN:
                defaultPayName.setText("点券");
                defaultPayIcon.setImageResource(ResourceLookup.Drawable.ppxImgPayTicketCoin);
                break;
            default:
                break;
        }

        selectPayMethod(payType);
    }

    /**
     * 选中即将支付的选项
     */
    public final void selectPayMethod(int payType) {
        // Checks only the box that matches payType and clears the rest, so an unknown code such as
        // 0 clears all. Codes 32 and 33 show the QR panel, and any other code, including 0, shows
        // payButton.
        alipayCheck.setChecked(payType == PAYTYPE_ALIPAY);
        wechatCheck.setChecked(payType == PAYTYPE_WECHAT);
        voucherCheck.setChecked(payType == PAYTYPE_BTGB_BONUS_COIN);
        coinCheck.setChecked(payType == PAYTYPE_BTGB_GOLD_COIN);
        blackGoldCheck.setChecked(payType == PAYTYPE_BTGB_BLACK_COIN);
        welfareCheck.setChecked(payType == PAYTYPE_BTGB_WELFARE_COIN);

        if (payType == PAYTYPE_ALIPAY || payType == PAYTYPE_WECHAT) {
            payButton.setVisibility(View.GONE);
            qrPanel.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 显示活动信息
     */
    public final void showSubsidy(String name, String balance, final String message) {
        // An empty title hides the subsidy block and forces subsidyUsed to 0 in both the field and
        // payInfo. Otherwise an active subsidy is reapplied through useSubsidy(true), because
        // onRequestSuccess has just run refreshCouponState, which may have re-enabled coupons.
        if (TextUtils.isEmpty(name)) {
            subsidyLayout.setVisibility(View.GONE);
            subsidyUsed = 0;
            payInfo.setIsUseSubsidy(subsidyUsed);
            return;
        } else {
            if (subsidyUsed == 0) {
                subsidySwitch.setToggleOff(false);
            } else {
                useSubsidy(true);
            }
        }

        activityName = name;
        // Each call replaces the help icon's click listener, so the dialog always shows the latest
        // tips text.
        subsidyLayout.setVisibility(View.VISIBLE);
        subsidyName.setText(name);
        subsidyBalance.setText(balance);
        subsidyHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextMessageDialog messageDialog = new TextMessageDialog(PayActivity.this, message);
                messageDialog.setTitle("温馨提示");
                messageDialog.setCancelText("知道了");
                messageDialog.show();
            }
        });

        // The toggle listener calls useSubsidy on every change, which starts a new loadItem each
        // time.
        subsidySwitch.setOnToggleChanged(new SwitchButton.OnToggleChangedListener() {
            @Override
            public void onToggle(View view, boolean toggleOn) {
                useSubsidy(toggleOn);
            }
        });
    }

    /**
     * 活动切换
     */
    public final void useSubsidy(boolean useSubsidy) {
        // Each switch recomputes the amount through loadItem with the new flag and no coupon.
        // Turning it on clears the coupon, disables the coupon area with a 12dp margin and moves
        // any balance selection to an online way; turning it off rebuilds the coupon area through
        // refreshCouponState.
        subsidyUsed = useSubsidy ? 1 : 0;
        payInfo.setIsUseSubsidy(subsidyUsed);
        mPresenter.loadItem(payInfo.getMoney(), "", subsidyUsed);

        // 优惠券处理
        if (useSubsidy) {
            selectedCoupon = null;
            payInfo.setCoupon("");
            setCouponMargin(true);
            couponButton.setEnabled(false);
            couponArrow.setEnabled(false);
            couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));

            if (!couponSupported && !TextUtils.isEmpty(couponUnsupportedText)) {
                couponButton.setText(couponUnsupportedText);
            } else {
                couponButton.setText(activityName + "不可用代金券");
            }
            // 使用活动时若选中余额支付，则切换到支付宝或微信
            if (voucherCheck.isChecked() || coinCheck.isChecked() || blackGoldCheck.isChecked() || welfareCheck.isChecked()) {
                // Alipay is chosen when enabled; otherwise WeChat is checked, and the balance
                // boxes are cleared afterwards so only the online way remains.
                if (PayTypeHelper.isAliPayEnabled()) {
                    alipayCheck.setChecked(true);
                } else {
                    wechatCheck.setChecked(true);
                }
                payButton.setVisibility(View.GONE);
                qrPanel.setVisibility(View.VISIBLE);
                voucherCheck.setChecked(false);
                coinCheck.setChecked(false);
                blackGoldCheck.setChecked(false);
                welfareCheck.setChecked(false);
            }
        } else {
            refreshCouponState();
        }
    }

    /**
     * Handles the full-request result. minAmount and subsidyTip set the payable amount and note,
     * and only the gold-coin balance is written back into UserSession. Order matters: hasCoupons
     * must be set before refreshCouponState, and showSubsidy runs last so an active subsidy can
     * override the coupon area just built.
     */
    @Override
    public void onRequestSuccess(RechargeInfoTask resp) {
        minAmount = resp.getMoney();
        subsidyTip = resp.getDiscount();

        couponCount = resp.getTotal();
        couponSupported = resp.isSupportCoupon();
        // A missing coupon description falls back to the fixed "不支持代金券支付" text, which
        // refreshCouponState and useSubsidy display.
        couponUnsupportedText = TextUtils.isEmpty(resp.getCouponDesc()) ? "不支持代金券支付" : resp.getCouponDesc();

        // 更新用户余额
        UserSession.getUserInfo().setCoin(resp.getCoin());
        coinBalanceText.setText("(余额：" + UserSession.getCoinText() + ")");
        voucherBalanceText.setText("(余额：" + UserSession.getWelfareCoinText() + ")");
        bonusBalanceText.setText("(余额：" + UserSession.getDianquanText() + ")");
        refreshBalances();

        // hasCoupons uses the same total as couponCount, so a total of 0 keeps the picker closed.
        hasCoupons = resp.getTotal() > 0;

        refreshSubsidyLayout();
        refreshCouponState();
        showSubsidy(resp.getSubsidyTitle(), resp.getSubsidyDesc(), resp.getSubsidyTips());
        // Clearing the helper removes the loading state that showProgress put over the content.
        scrollHelper.clear();
    }

    /**
     * On failure the coupon area returns to its disabled no-coupon state, and the scroll area
     * shows an error whose click retries the same full request.
     */
    @Override
    public void onRequestFailed() {
        hasCoupons = false;
        couponButton.setText(ResourceLookup.StringRes.ppxNoCoupon);
        couponButton.setEnabled(false);
        couponArrow.setEnabled(false);
        couponButton.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
        setCouponMargin(true);
        scrollHelper.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.startRequest(UserSession.getUserName(), UserSession.getToken(), payInfo.getMoney());
            }
        });
    }

    /**
     * Handles the loadItem result: it updates the payable amount and discount note without
     * touching coupons or balances.
     */
    @Override
    public void onItemLoaded(DiscountCalcTask resp) {
        // 隐藏加载提示
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // refreshSubsidyLayout reads these two fields, so they must be set before it runs.
        subsidyTip = resp.getDiscount();
        minAmount = resp.getMoney();
        refreshSubsidyLayout();
    }

    /**
     * With the subsidy on, a failed recalculation reruns the full request instead of asking the
     * user. Otherwise a non-cancelable dialog offers to retry loadItem.
     */
    @Override
    public void onItemFailed() {
        // 隐藏加载提示
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (subsidyUsed == 1) {
            mPresenter.startRequest(UserSession.getUserName(), UserSession.getToken(), payInfo.getMoney());
            return;
        }
        TextMessageDialog messageDialog = new TextMessageDialog(this, "获取实付金额失败，是否重试？");
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setCancelText("算了");
        messageDialog.setConfirmButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reuses the currently chosen coupon, or an empty id if none, and always
                // passes subsidy 0.
                String couponId = selectedCoupon == null ? "" : selectedCoupon.getCouponId();
                mPresenter.loadItem(payInfo.getMoney(), couponId, 0);
            }
        });
        messageDialog.show();
    }

    /**
     * 重置优惠券区域
     */
    public final void setCouponMargin(boolean flag) {
        // The layout params are cast to LinearLayout.LayoutParams, so couponButton must sit in a
        // LinearLayout. true sets a 12dp end margin and false removes it; refreshCouponState
        // passes false only when it also shows the arrow.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) couponButton.getLayoutParams();
        if (flag) {
            params.setMarginEnd(DeviceChannelUtils.dpToPx(12.0F));
        } else {
            params.setMarginEnd(0);
        }
        couponButton.setLayoutParams(params);
    }

    /**
     * 设置余额类支付方式是否可用
     */
    public final void setBalancePayEnabled(boolean enabled) {
        // Disables the voucher, coin and welfare rows, dims them to 30% alpha and hides their
        // checkboxes; black gold is handled separately in refreshSubsidyLayout. Hiding a checkbox
        // does not uncheck it.
        voucherRow.setEnabled(enabled);
        voucherRow.setAlpha(enabled ? 1.0f : 0.3f);
        voucherCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);
        coinRow.setEnabled(enabled);
        coinRow.setAlpha(enabled ? 1.0f : 0.3f);
        coinCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);
        welfareRow.setEnabled(enabled);
        welfareRow.setAlpha(!enabled ? 0.3f : 1.0f);
        welfareCheck.setVisibility(!enabled ? View.GONE : View.VISIBLE);
    }


    /**
     * Reports a statistics action for a failed or cancelled payment by sorting the returned pay
     * type into one of two code groups. Each group sends one action for cancel and another for
     * failure, and any other type reports nothing.
     */
    public final void reportPayResult(int payType, boolean cancel) {
        switch (payType) {
            case 2:
            case 7:
            case 9:
            case 12:
            case 101:
            case 201:
                StatisReporter.reportAction(cancel ? 3 : 4);
                break;
            case 3:
            case 8:
            case 13:
            case 16:
            case 20:
            case 103:
            case 202:
                StatisReporter.reportAction(cancel ? 7 : 8);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the discount note only when subsidyTip is non-empty. It then locks or unlocks all
     * balance ways, including black gold, according to subsidyUsed and prints minAmount through
     * formatFenToYuan.
     */
    public final void refreshSubsidyLayout() {
        if (!TextUtils.isEmpty(subsidyTip)) {
            noteLayout.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(subsidyTip);
        } else {
            noteLayout.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
        }
        // 使用活动时不可用点券、金币、黑金、福利币
        setBalancePayEnabled(subsidyUsed != 1);
        if (subsidyUsed == 1) {
            blackGoldRow.setEnabled(false);
            blackGoldRow.setAlpha(0.3f);
            blackGoldCheck.setVisibility(View.GONE);
        } else {
            blackGoldRow.setEnabled(true);
            blackGoldRow.setAlpha(1.0f);
            blackGoldCheck.setVisibility(View.VISIBLE);
        }
        // amountText always shows minAmount here, replacing the order total set in loadPayInfo.
        amountText.setText(DeviceChannelUtils.formatFenToYuan(minAmount) + "元");
    }

    /**
     * 检测到重复订单
     */
    public final void showDuplicateOrderDialog() {
        // Shown for pay_result 5; its only button finishes the page, and the message asks the user
        // to place a new order in the game.
        BaseCustomDialog baseCustomDialog = new BaseCustomDialog(this);
        TextView contentView = new TextView(this);
        contentView.setText("重复订单，请重新在游戏内下单");
        contentView.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextTitle));
        contentView.setGravity(Gravity.CENTER);

        baseCustomDialog.setCustomView(contentView);
        baseCustomDialog.setCancelButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        baseCustomDialog.show();
    }

    /**
     * The loading state of the full request appears inside the scroll area, not in loadingDialog.
     */
    @Override
    public void showProgress() {
        scrollHelper.showLoading();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Back presses are consumed while canLeavePage refuses; otherwise they pass to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !canLeavePage()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
