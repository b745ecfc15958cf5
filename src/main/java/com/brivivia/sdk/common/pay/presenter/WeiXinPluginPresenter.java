/*
 * Pays through a separate WeChat plugin app. startPay parses the order's pay data as JSON and
 * launches the plugin's PayActivity when a matching version is installed; otherwise it downloads
 * and installs the plugin from the given URL. The plugin reports back by broadcast, and the static
 * ResultReceiver routes that result to whichever presenter last set the static instance field,
 * clearing it after one result. The loading indicator is shown at the start of startPay and is
 * hidden in this class only when the download finishes.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.download.DownloadServiceHelper;
import com.brivivia.sdk.common.helper.InstallManager;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信插件支付
 */

public class WeiXinPluginPresenter extends BasePayPresenter<BasePayPresenter.PayView> {
    /**
     * Every constructor sets this, so a broadcast reaches the most recent presenter; it is cleared
     * once a result is delivered.
     */
    public static WeiXinPluginPresenter instance;

    public WeiXinPluginPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
        instance = this;

    }


    @Override
    public void startPay() {
        mView.showLoading();
        String payData = payTask.getPayData();
        payTask.getOrderId();
        int payType = payTask.getPayType();

        LogUtil.d("weixin plugin pay payData=" + payData);
        try {
            JSONObject json = new JSONObject(payData);
            String plugPackage = json.optString("plugpackage");
            String plugUrl = json.optString("plugurl");

            // Decided by DeviceChannelUtils.isPackageVersionMatch on the plugpackage name and the
            // plugcode number from the JSON. When that check fails, the plugurl field decides
            // between downloading and failing.
            boolean isPlugInstalled = DeviceChannelUtils.isPackageVersionMatch(plugPackage, json.optInt("plugcode"));
            if (isPlugInstalled) {
                launchPlugin(plugPackage, payType, payData);
            } else if (!TextUtils.isEmpty(plugUrl)) {
                // The file keeps the name taken from the URL and is written under
                // StoragePaths.filesDir, the same path later passed to the installer.
                final String fileName = FileUtil.getFileName(plugUrl);
                DownloadServiceHelper.startDownload(plugUrl,
                        StoragePaths.filesDir + File.separator + fileName,
                        new IProgressListener() {
                            @Override
                            public void onError(DownloadFile download, int errorCode) {
                                mView.onPayFailed("下载支付插件失败");
                            }

                            @Override
                            public void onProgressChanged(DownloadFile download, int newState) {
                                // state 5: download complete, install the plugin
                                if (newState == DownloadFile.STATE_FINISHED) {
                                    mView.hideLoading();
                                    InstallManager.getInstance().installFile(StoragePaths.filesDir + File.separator + fileName);
                                    // onPayLaunched is reported once the install starts; this path
                                    // does not call launchPlugin.
                                    mView.onPayLaunched();

                                }
                            }
                        });

            } else {
                mView.onPayFailed("支付失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Pay data that is not valid JSON ends here with its own error text.
            mView.onPayFailed("支付失败(error:001)");
        }
    }

    /**
     * Starts the plugin's PayActivity, named by appending ".PayActivity" to the plugin package,
     * with the raw pay data as the payinfo extra. It does nothing when there is no activity.
     */
    public final void launchPlugin(String plugPackage, int payType, String payData) {
        if (activity == null) {
            return;
        }
        String pluginName = plugPackage + ".PayActivity";
        String actionName = PayConstants.ACTION_WX_MINIPROGRAM_PAY;
        // pay type 16 uses the plain plugin action
        if (payType == 16) {
            actionName = PayConstants.ACTION_WX_PLUGIN_PAY;
        }
        ComponentName componentName = new ComponentName(plugPackage, pluginName);
        Intent intent = new Intent();
        intent.setAction(actionName);
        intent.putExtra(PayConstants.EXTRA_PAY_INFO, payData);
        intent.setPackage(activity.getPackageName());
        intent.setComponent(componentName);
        activity.startActivity(intent);
        LogUtil.d("weixin plugin pay called plugin");
    }

    public static class ResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive with no presenter waiting, or after one has already been
            // answered, are dropped.
            if (instance == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.equals(action, "pay.weixin.plugin.payresult")) {
                // A missing resultCode reads as -3 and so lands in the failure branch; 0 means
                // success and -2 cancellation.
                int resultCode = intent.getIntExtra("resultCode", -3);
                String resultMsg = intent.getStringExtra("resultMsg");
                LogUtil.d("weixin plugin pay onReceive resultCode=" + resultCode + " resultMsg=" + resultMsg);

                if (resultCode == 0) {
                    instance.mView.onPaySuccess();
                } else if (resultCode == -2) {
                    instance.mView.onPayCancel();
                } else {
                    instance.mView.onPayFailed("支付失败");
                }
                instance = null;
            } else if (TextUtils.equals(action, "pay.weixin.ipaynow.miniprogram.plugin.payresult")) {
                final String respCode = intent.getStringExtra("respCode");
                String errorCode = intent.getStringExtra("errorCode");
                String errorMsg = intent.getStringExtra("errorMsg");
                LogUtil.d("weixin miniprogram pay onReceive respCode=" + respCode + " errorCode=" + errorCode + " errorMsg=" + errorMsg);
                // The SDK task is brought back to the front first, and the view is told only after
                // a 500 ms delay on a new Handler.
                SdkCommonUtils.bringTaskToFront(instance.activity);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // respCode 00 means success and 02 cancellation, the same codes
                        // IpaynowPresenter checks; anything else, including a missing code, fails.
                        if (TextUtils.equals(respCode, "00")) {
                            instance.mView.onPaySuccess();
                        } else if (TextUtils.equals(respCode, "02")) {
                            instance.mView.onPayCancel();
                        } else {
                            instance.mView.onPayFailed("支付失败");
                        }
                        instance = null;
                    }
                }, 500);
            }
        }
    }

    /**
     * Intent extra key and action names used by launchPlugin; payType 16 selects
     * ACTION_WX_PLUGIN_PAY and every other type uses the miniprogram action.
     */
    public static class PayConstants {
        public static String EXTRA_PAY_INFO = "payinfo";
        public static String ACTION_WX_PLUGIN_PAY = "paytype.wx";
        public static String ACTION_WX_MINIPROGRAM_PAY = "paytype.wx.ipaynow.miniprogram";
    }


}
