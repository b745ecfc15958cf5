/*
 * Runs one payment on a transparent screen with no title bar. onCreate either starts a balance
 * payment directly or asks OrderPresenter to create an order, and the presenters call back through
 * the view methods here. When an order arrives, onOrderCreated picks a payment presenter from the
 * order's pay type and starts it, sometimes after a delay. Every ending goes through
 * finishWithResult, which reports purchase events, updates the Alipay-usage preference and returns
 * the outcome in an Intent. Order details are read from and written to the shared PayState rather
 * than kept on this screen.
 */
package com.brivivia.sdk.common.pay.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.entity.FcmConfig;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.pay.presenter.AlipayPresenter;
import com.brivivia.sdk.common.pay.presenter.BalancePayPresenter;
import com.brivivia.sdk.common.pay.presenter.BasePayPresenter;
import com.brivivia.sdk.common.pay.presenter.H5CloudPayPresenter;
import com.brivivia.sdk.common.pay.presenter.IntentPayPresenter;
import com.brivivia.sdk.common.pay.presenter.IpaynowPresenter;
import com.brivivia.sdk.common.pay.presenter.OrderPresenter;
import com.brivivia.sdk.common.pay.presenter.ScanQRPresenter;
import com.brivivia.sdk.common.pay.presenter.TorvovioPayPresenter;
import com.brivivia.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

public class PayOrderActivity extends BaseActivity implements OrderPresenter.OrderView, BalancePayPresenter.CoinPayView {

    public ProgressDialog progressDialog;
    /**
     * Holds the time of the last back press on the progress dialog. It starts at 0, so the first
     * press only records the time.
     */
    public long lastBackTime = 0L;
    public OrderPresenter checkPresenter;
    /**
     * Chosen in onOrderCreated and null until then. onActivityResult forwards results to it, so a
     * presenter that opened another screen receives the reply.
     */
    public BasePayPresenter payPresenter;
    public BalancePayPresenter loadingPresenter;

    public static boolean isActive = false;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payPresenter != null) {
            payPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }



    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled, so back presses are handled here, and a second press
        // within 1000 ms ends the payment with result 2. For example, presses at t and t+600 ms
        // cancel the payment, while presses at t and t+1500 ms only record the new time. Returning
        // true consumes the key in both cases.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastBackTime > 1000) {
                        lastBackTime = curTime;
                    } else {
                        finishWithResult(2, "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {
        // The screen may already be finishing, and progressDialog is null if onCreate returned
        // early, so both are checked before the dialog is used.
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (!SdkCommonUtils.isAlive(this)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onOrderFailed(int errorCode, String message) {
        showPayError(errorCode, message);
        // This event is reported after showPayError has already called finish; finish does not
        // stop the rest of this method.
        EventReporter.onEventCheckout(false, PayState.getPayMoney());
    }

    @Override
    public void onPayFailed(String message) {
        // 调用支付失败
        finishWithResult(2, message);
    }

    @Override
    public void onPayLaunched() {
        finishWithResult(4, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity无标题栏无边框
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // super.onCreate comes after requestWindowFeature because Android rejects that call once
        // content has been set.
        super.onCreate(savedInstanceState);
        // Without PayInfo there is nothing to pay. The screen ends with result 2 through
        // showPayError before the dialog or the presenters exist.
        if (PayState.getPayInfo() == null) {
            onOrderFailed(-1, "下单失败");
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);
        initProgressDialog();
        checkPresenter = new OrderPresenter(this);
        loadingPresenter = new BalancePayPresenter(this, this);

        // These four channel codes skip order creation and go straight to BalancePayPresenter.
        // Every other code first asks OrderPresenter for an order.
        if (PayState.getChannelCode() == 99999 || PayState.getChannelCode() == 99996
                || PayState.getChannelCode() == 99998 || PayState.getChannelCode() == 99997) {
            loadingPresenter.startPay();
        } else {
            checkPresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 结束界面
    public void finishWithResult(int result, String msg) {
        // The results passed within this class are: 1 for success or a zero-payment order; 2 for
        // failure; 3 for cancel; 4 when the payment UI was launched or OnlineControlActivity was
        // opened; 5 for error 300109. Only 1 and 2 trigger a purchase event.
        int currencyAmount = PayState.getAdMoney();
        PayState.getPayMoney();
        LogUtil.d("PayOrderActivity", "=====currencyAmount=" + currencyAmount);
        LogUtil.d("PayOrderActivity", "=====resultCode=" + result);
        LogUtil.d("PayOrderActivity", "=====payType=" + PayState.getChannelCode());
        // On success the Alipay-usage preference is set true for channel codes 2, 7, 12, 101 and
        // 201, and false for any other code. Results other than 1 leave it unchanged.
        if (result == 1) {
            switch (PayState.getChannelCode()) {
                case 2:
                case 7:
                case 12:
                case 101:
                case 201:
                    SettingPreferences.getDefaultInstance().setAppHasUsedAlipay(true);
                    break;
                default:
                    SettingPreferences.getDefaultInstance().setAppHasUsedAlipay(false);
                    break;
            }
        }
        if (result == 1) {
            EventReporter.onEventPurchase(PayState.getChannelCode(), true, currencyAmount);
        } else if (result == 2) {
            EventReporter.onEventPurchase(PayState.getChannelCode(), false, currencyAmount);
        }

        String resultMsg = TextUtils.isEmpty(msg) ? "unknown msg" : msg;
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("pay_msg", resultMsg);
        intent.putExtra("pay_outorderid", PayState.getOrderNo());
        intent.putExtra("pay_type", PayState.getChannelCode());
        // RESULT_OK is returned for every outcome, so callers must read pay_result to tell the
        // outcomes apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onOrderCreated(PayOrderTask orderInfo) {
        // The order's money is copied into PayInfo before PayState.getAdMoney is read for the
        // checkout event.
        PayInfo payInfo = PayState.getPayInfo();
        if (payInfo != null) {
            payInfo.setAdMoney(orderInfo.getMoney());
        }
        int currencyAmount = PayState.getAdMoney();
        PayState.getPayMoney();
        EventReporter.onEventCheckout(true, currencyAmount);
        // A zero-payment flag of 1 finishes at once with result 1 and the order's message, and no
        // payment presenter is created.
        if (1 == orderInfo.getZeroPayment()) {
            finishWithResult(1, orderInfo.getMessage());
            return;
        }

        int payType = orderInfo.getPayType();
        // The channel code is replaced with the order's pay type, so finishWithResult reports and
        // checks the type that was actually used.
        PayState.setChannelCode(payType);

        // On a cloud device, PayState pay types 32 and 33 take the H5 presenter whatever the
        // order's payType is. This test reads PayState.getPayType, not payType.
        if (DeviceHelper.isRunningOnCloud() &&
                (PayState.getPayType() == 32 || PayState.getPayType() == 33)) {
            payPresenter = new H5CloudPayPresenter(this, this, orderInfo);
        } else {
            if (payType == 2) {
                payPresenter = new AlipayPresenter(this, this, orderInfo);
            } else if (payType == 7 || payType == 3) {
                payPresenter = new IntentPayPresenter(this, this, orderInfo);
            } else if (payType == 13 || payType == 12) {
                payPresenter = new IpaynowPresenter(this, this, orderInfo);
            } else if (payType == 20 || payType == 16) {
                payPresenter = new WeiXinPluginPresenter(this, this, orderInfo);
            } else if (payType == 90000 || payType == 90001 || payType == 501) {
                payPresenter = new ScanQRPresenter(this, this, orderInfo);
            } else if (payType == 503 || payType == 502) {
                payPresenter = new TorvovioPayPresenter(this, this, orderInfo);
            }
        }
        // A pay type that matches none of the branches leaves payPresenter null, and the payment
        // ends with result 2.
        if (payPresenter != null) {

            // When the app is not in app mode and intent reporting is on, payment starts after
            // 1000 ms plus EventReporter.retryIntervalMs, with the loading dialog shown during the
            // wait. For example, an interval of 500 gives a 1500 ms delay.
            if (!SdkCommonUtils.getAppMode() && EventReporter.useIntentReport) {
                showLoading();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A payment cancelled during the wait has finished this screen: the channel stays shut
                        if (!SdkCommonUtils.isAlive(PayOrderActivity.this)) {
                            return;
                        }
                        hideLoading();
                        payPresenter.startPay();
                    }
                }, 1000 + EventReporter.retryIntervalMs);
            } else {
                payPresenter.startPay();
            }
        } else {
            finishWithResult(2, "支付失败(unknow paytype)");
        }


    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    @Override
    public void showPayError(int errorCode, String message) {
        // Errors 200017 to 200019 open OnlineControlActivity with an FcmConfig that carries the
        // server message. The type is 1 for 200019, 2 for 200018 and 3 for 200017.
        if (errorCode == 200017 || errorCode == 200018 || errorCode == 200019) {
            FcmConfig fcmConfig = new FcmConfig();
            fcmConfig.setFcmState(1);
            fcmConfig.setFcmTip(message);
            if (errorCode == 200018 || errorCode == 200019) {
                fcmConfig.setFcmType(errorCode == 200019 ? 1 : 2);
            } else if (errorCode == 200017) {
                fcmConfig.setFcmType(3);
            }
            Intent intent = new Intent(this, OnlineControlActivity.class);
            intent.putExtra("key_fcminfo", fcmConfig);
            intent.putExtra("key_from", 1);
            startActivity(intent);
            finishWithResult(4, null);
            return;
        } else if (errorCode == 300109) {
            finishWithResult(5, message);
            return;
        }
        finishWithResult(2, message);
    }

}
