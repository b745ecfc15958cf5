/*
 * Shows the result of a payment order. On creation it binds its views and asks a UserAuthPresenter
 * to fetch the order's result, and the presenter reports back through onFetchStart, onRetry,
 * onDataFailed and onDataLoaded. These callbacks switch between the loading, result and error
 * layouts through showState and clear isFetching, which blocks Back and the close icon while a
 * query runs. A successful result can reveal bind-phone, rebate, link and card entries and
 * schedules a one-time VIP service page check. needFinish decides whether closing the dialog also
 * finishes the host activity.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.AgreementHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.StatisReporter;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.presenter.UserAuthPresenter;

/**
 * 充值结果提示
 */
public class RechargeResultDialog extends BaseCustomDialog
        implements View.OnClickListener, UserAuthPresenter.UserAuthView {
    /**
     * These values are used only by showState; any other value leaves every visibility unchanged.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_OK = 2;
    private static final int STATE_FAILED = 3;
    public View layoutLoading;
    public View layoutResult;
    public View layoutError;

    public Activity activity;
    public String orderId;
    /**
     * When this is 1, the result callbacks also report payment success or failure through
     * SdkCallbacks.
     */
    public int source;
    /**
     * Stays null until a status-2 result fills it in. The rebate button click navigates only when
     * it is set.
     */
    public RebateInfo rebateInfo;

    public ImageView closeIcon;
    public TextView statusText;
    public TextView rechargeLink;
    public Button confirmButton2;
    public Button loginButton;
    public Button okButton;
    public TextView tipTitle;
    public TextView tipContent;


    public RelativeLayout rebateLayout;
    public DownloadAppTipInfo downloadAppTipInfo;
    public boolean needFinish = true;//关闭的时候，是否需要结束Activity
    public UserAuthPresenter presenter;
    /**
     * Starts true, so Back and the close icon are blocked even before the first callback arrives.
     * queryRecharge sets it back to true, and each of the three result callbacks clears it.
     */
    public boolean isFetching = true;

    public RechargeResultDialog(Activity activity, String orderId, int source) {
        super(activity);
        this.activity = activity;
        this.orderId = orderId;
        this.source = source;
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceLookup.Layout.ppxDialogSdkPayResultQuery, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // bindViews must run before queryRecharge, because queryRecharge uses statusText and the
        // presenter that bindViews creates.
        bindViews();
        queryRecharge();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a query runs, Back is consumed and a toast is shown, so the dialog cannot be
        // dismissed mid-query.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFetching) {
            ToastUtil.show("正在查询充值结果，请稍候...");
            return true;
        }
        // Back after the query dismisses the dialog and finishes the activity only when needFinish
        // is set; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (needFinish) {
                activity.finish();
            }
        }
        // A Back press that dismisses the dialog is still passed on to the default key handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The close icon is also hidden by showState while loading; the isFetching check covers
        // the remaining cases.
        if (v == closeIcon) {
            if (isFetching) {
                ToastUtil.show("正在查询充值结果，请稍候...");
            } else {
                dismiss();
                if (needFinish) {
                    activity.finish();
                }
            }
        } else if (v == confirmButton2) {
            if (rebateInfo != null) {
                SdkNavigator.openSdkRebateMain();
                SettingPreferences.getDefaultInstance().setRebateListLastPayTime(String.valueOf(rebateInfo.getPayTime()));
            }
            dismiss();
            if (needFinish) {
                activity.finish();
            }
        } else if (v == loginButton) {
            // A user with no stored phone goes to binding, and a user with a phone goes to
            // rebinding.
            if (TextUtils.isEmpty(UserSession.getUserPhone())) {
                SdkNavigator.openSdkBindPhone();
            } else {
                SdkNavigator.openReBindPhone();
            }
            dismiss();
            if (needFinish) {
                activity.finish();
            }
        } else if (v == okButton) {
            SdkNavigator.openCurrentServiceCenter();
            dismiss();
            if (needFinish) {
                activity.finish();
            }
        } else if (v == rechargeLink) {
            openJump(JumpInfo.fromLocalSource("充值完成弹窗"));
        } else if (v == rebateLayout) {
            // This listener is attached only when showTip enabled the card, so taps here follow a
            // shown card.
            StatisReporter.reportAction(24);
            EventTracker.trackSaveMoneyCardClick("完成支付后引流");
            JumpInfo jumpInfo = new JumpInfo();
            jumpInfo.setType(97);
            jumpInfo.setLocalToAppSource("sdk充值弹窗");
            jumpInfo.setLocalSource("充值完成弹窗");
            openJump(jumpInfo);
        }
    }

    public final void bindViews() {
        layoutResult = findViewById(ResourceLookup.Id.ppxLayoutPayResult);
        layoutLoading = findViewById(ResourceLookup.Id.ppxLayoutQuerying);
        layoutError = findViewById(ResourceLookup.Id.ppxLayoutQueryFailed);

        closeIcon = findViewById(ResourceLookup.Id.ppxIvClose);
        confirmButton2 = findViewById(ResourceLookup.Id.ppxBtnRebate);
        loginButton = findViewById(ResourceLookup.Id.ppxBtnBindPhone);
        okButton = findViewById(ResourceLookup.Id.ppxBtnContactService);
        statusText = findViewById(ResourceLookup.Id.tvTips);
        rechargeLink = findViewById(ResourceLookup.Id.tvDownloadApp);
        rebateLayout = findViewById(ResourceLookup.Id.layoutAppMoneyCard);
        tipTitle = findViewById(ResourceLookup.Id.tvCardTitles);
        tipContent = findViewById(ResourceLookup.Id.tvCardTips);

        // rechargeLink and rebateLayout get their listeners later, in onDataLoaded, and only when
        // they are shown.
        closeIcon.setOnClickListener(this);
        confirmButton2.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // The presenter receives this dialog as its view, so its results come back through the
        // UserAuthView callbacks below.
        presenter = new UserAuthPresenter(this);
    }

    public final void queryRecharge() {
        isFetching = true;
        // Removes the retry listener from onRetry, so tapping the status text during a new query
        // does not start another one.
        statusText.setOnClickListener(null);
        presenter.requestFetch(orderId);
    }

    /**
     * Exactly one of the three layouts is visible for each known state, and the close icon is
     * hidden only while loading.
     */
    public final void showState(int state) {
        if (state == STATE_LOADING) {
            layoutResult.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        } else if (state == STATE_OK) {
            layoutResult.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
        } else if (state == STATE_FAILED) {
            layoutResult.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    //是否显示充值完成后的跳转链接
    public final boolean showRecharge() {
        // The link needs both the agreement helper enabled and a shield value of 0; for example, a
        // value of 1 hides it.
        if (!AgreementHelper.isEnabled()) {
            return false;
        }
        int show = SdkGlobalConfig.getInstance().getSpecialShieldGamebox();
        if (show == 0) {
            return true;
        }
        return false;
    }


    //该游戏是否开启了充值完成卡片
    public final boolean showTip() {
        // A shield value of 0 shows the card; any other value keeps it hidden.
        int show = SdkGlobalConfig.getInstance().getSpecialShieldMoneyCard();
        if (show == 0) {
            return true;
        }
        return false;
    }


    @Override
    public void onFetchStart() {
        showState(STATE_LOADING);
    }

    @Override
    public void onRetry() {
        // Shows the network error, and makes the status text a retry button that calls
        // queryRecharge through retryQuery.
        isFetching = false;
        showState(STATE_FAILED);
        statusText.setText(ResourceLookup.StringRes.ppxNetworkError);
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryQuery(RechargeResultDialog.this);
            }
        });
    }

    @Override
    public void onDataFailed(String errMsg) {
        isFetching = false;
        showState(STATE_FAILED);
        statusText.setText(errMsg);
    }

    @Override
    public void onDataLoaded(int status, int money, String time, String errMsg, DownloadAppTipInfo downloadAppTipInfo) {
        this.downloadAppTipInfo = downloadAppTipInfo;
        isFetching = false;
        // Statuses 1 and 2 both count as success. Status 1 reveals bind-phone when no phone is
        // stored, and status 2 builds rebate info and broadcasts GET_REBATE. Any other status, for
        // example 0, shows the error layout, the message and the contact-service button.
        if (status == 1 || status == 2) {
            showState(STATE_OK);
            if (source == 1) {
                SdkCallbacks.notifyPaySuccess(orderId);
            }
            if (status == 1) {
                if (TextUtils.isEmpty(UserSession.getUserPhone())) {
                    loginButton.setVisibility(View.VISIBLE);
                }
            } else if (status == 2) {
                rebateInfo = new RebateInfo();
                rebateInfo.setOrderId(orderId);
                rebateInfo.setMoney(money);
                rebateInfo.setTimeStr(time);
                rebateInfo.setAppName(DeviceChannelUtils.getAppLabel(SdkContext.getAppContext()));
                rebateInfo.setUserName(UserSession.getUserName());

                confirmButton2.setVisibility(View.VISIBLE);
                BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_REBATE));
            }
            if (showRecharge()) {
                rechargeLink.setVisibility(View.VISIBLE);
                rechargeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                rechargeLink.setOnClickListener(this);
            } else {
                rechargeLink.setVisibility(View.GONE);
            }

            if (showTip()) {
                //拿到配置信息
                String title = SdkGlobalConfig.getInstance().getMoneyCardTitle();
                String tip = SdkGlobalConfig.getInstance().getMoneyCardSubTitle();
                tipTitle.setText(title);
                tipContent.setText(tip);
                rebateLayout.setVisibility(View.VISIBLE);
                rebateLayout.setOnClickListener(this);
            }
            // The VIP service check is scheduled only on the success path, one second after the
            // result is shown.
            scheduleQuery();
        } else {
            showState(STATE_FAILED);
            statusText.setText(errMsg);
            if (source == 1) {
                SdkCallbacks.notifyPayFailed(errMsg);
            }
            okButton.setVisibility(View.VISIBLE);
        }
    }

    public final void scheduleQuery() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVipService(RechargeResultDialog.this);
            }
        }, 1000L);
    }

    public static void checkVipService(final RechargeResultDialog dialog) {
        dialog.openVipServiceDialog();
    }

    public static void retryQuery(RechargeResultDialog dialog) {
        dialog.queryRecharge();
    }

    /**
     * Returns without opening anything when the config or the VIP info is missing, or when the
     * relation status is 1.
     */
    public final void openVipServiceDialog() {
        final OtherConfigInfo configInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        if (configInfo == null) {
            return;
        }
        if (configInfo.getVipServiceConfigInfo() == null) {
            return;
        }
        VipServiceConfigInfo info = configInfo.getVipServiceConfigInfo();
        if (info == null) {
            return;
        }
        if (info.getRelationStatus() == 1) {
            return;
        }
        LogUtil.d("==prepare open vip service dialog");
        if (!SettingPreferences.getDefaultInstance().hasShownVipServiceDialog()) {
            LogUtil.d("==open vip service dialog");
            // The flag is saved before navigating, so the page opens at most once for the stored
            // preferences.
            SettingPreferences.getDefaultInstance().setHasShownVipServiceDialog(true);
            SdkNavigator.openVipServicePage();
        }
    }

    /**
     * Both the download link and the money card go through this one delegated jump.
     */
    public final void openJump(JumpInfo jumpInfo) {
        SdkNavigator.delegateJump(jumpInfo);
    }

}
