/*
 * Pays through the Ipaynow plugin. The constructor initialises the plugin with the activity and
 * keeps the plugin's default loading view. startPay passes the order's pay data to pay, with this
 * presenter as the result receiver. The plugin then calls back either onIpaynowTransResult or
 * onPluginError.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * Ipaynow 支付
 */

public class IpaynowPresenter extends BasePayPresenter<BasePayPresenter.PayView> implements ReceivePayResult {
    public final IpaynowLoading loading;

    public IpaynowPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
        IpaynowPlugin.getInstance().init(activity);
        loading = IpaynowPlugin.getInstance().getDefaultLoading();
    }

    @Override
    public void startPay() {
        String payData = payTask.getPayData();
        // The same loading view and this receiver are set on every call, before pay starts.
        IpaynowPlugin.getInstance().setCustomLoading(loading).setCallResultReceiver(this).pay(payData);
    }

    @Override
    public void onIpaynowTransResult(ResponseParams params) {
        // A null response returns here and skips the onActivityDestroy call below.
        if (params == null) {
            mView.onPayFailed("未支付");
            return;
        }
        String respCode = params.respCode;
        String errorCode = params.errorCode;
        String respMsg = params.respMsg;
        LogUtil.d("Ipaynow", "Ipaynow，respCode:" + respCode+",errorCode="+errorCode+",respMsg="+respMsg);
        if ("00".equals(respCode)) {
            //支付成功
            mView.onPaySuccess();
        } else if ("02".equals(respCode)) {
            //支付取消
            mView.onPayCancel();
        } else if ("01".equals(respCode)) {
            // Example: errorCode E12 and respMsg timeout give "交易状态:失败", then a newline, then
            // "错误码:E12原因:timeout".
            StringBuilder builder = new StringBuilder();
            builder.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:").append(respMsg);
            mView.onPayFailed(builder.toString());
        } else if ("03".equals(respCode)) {
            StringBuilder builder = new StringBuilder();
            builder.append("交易状态:未知").append("\n").append("原因:").append(respMsg);
            mView.onPayFailed(builder.toString());
        } else {
            mView.onPayFailed("支付失败");
        }
        // Called after every non-null result, whichever branch reported it.
        IpaynowPlugin.getInstance().onActivityDestroy();
    }

    @Override
    public void onPluginError(Throwable throwable) {
        // A null throwable produces no callback to the view.
        if (throwable != null) {
            LogUtil.d("Ipaynow", "onPluginError，原因:" + throwable.getMessage());
            mView.onPayFailed("支付失败，原因:" + throwable.getMessage());
        }
    }
}
