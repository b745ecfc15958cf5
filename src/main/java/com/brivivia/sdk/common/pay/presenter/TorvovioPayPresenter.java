/*
 * Pays through the torvovio PayApi. The constructor registers this presenter as the result
 * listener and checks for the Alipay client. startPay builds a ReqParams from the order task, and
 * onPayResult maps the returned status to success, cancel or failure on the view. Internal pay
 * type 502 is sent as channel "ALI" and 503 as "WX"; any other type leaves payChannel unset.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.util.Log;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.AppInstallChecker;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.torvovio.api.PayApi;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.SDKConfig;

/**
 * Presenter for the torvovio pay SDK; it registers itself as the SDK's single result listener, so
 * results arrive through onPayResult rather than onActivityResult.
 */
public class TorvovioPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> implements PayResultListener {

    public TorvovioPayPresenter(PayView view, Activity activity, PayOrderTask payTask) {
        super(view, activity, payTask);
        // SDK logging is switched on each time a presenter is built.
        SDKConfig.setAllowLog(true);
        PayApi.getInstance().setPayResultListener(this);
        // 502: 支付宝
        if (payTask.getPayType() == 502 && !AppInstallChecker.isAlipayInstalled(FwManager.getContext())) {
            // This failure is reported while the presenter is still being constructed, and
            // startPay does not repeat the check.
            mView.onPayFailed("未检测到支付宝客户端，请安装后重试。");
        }
    }

    @Override
    public void startPay() {
        ReqParams params = new ReqParams();
        params.payData = payTask.getPayData();
        // The torvovio order number is the channel's order id, not the order id that the
        // intent-based presenter sends.
        params.orderNo = payTask.getChannelOrderId();
        // The SDK's payType comes from the server response, while the internal getPayType only
        // picks the channel below.
        params.payType = payTask.getRespPayType();
        if (payTask.getPayType() == 502) {
            params.payChannel = "ALI";
        } else if (payTask.getPayType() == 503) {
            params.payChannel = "WX";
        }
        PayApi.getInstance().toPay(params);
    }

    @Override
    public void onPayResult(RespParams result) {
        if (result == null) {
            mView.onPayFailed("未支付");
            return;
        }
        Log.d("tengtren支付结果回调", result.payStatus + "," + result.errorCode + "," + result.errorMsg);

        // 获取支付状态码
        PayStatus status = result.payStatus;
        // 获取错误码
        ErrorCode code = result.errorCode;
        // 获取错误信息
        String msg = result.errorMsg;
        StringBuilder sb = new StringBuilder();

        // Each status leads to exactly one view callback: SUCCESS goes to onPaySuccess, CANCEL to
        // onPayCancel, and everything else to onPayFailed with a message.
        if (status.equals(PayStatus.SUCCESS)) {
            mView.onPaySuccess();
        } else {
            if (status.equals(PayStatus.CANCEL)) {
                mView.onPayCancel();
            } else {
                if (status.equals(PayStatus.FAIL)) {
                    // For FAIL the message puts the state, the error code and the reason on
                    // separate lines. UNKNOWN leaves out the code, and any other status gets a
                    // fixed text.
                    sb.append("交易状态:失败").append("\n").append("错误码:").append(code).append("\n").append("原因:" + msg);
                } else if (status.equals(PayStatus.UNKNOWN)) {
                    sb.append("交易状态:未知").append("\n").append("原因:" + msg);
                } else {
                    sb.append("支付失败");
                }
                mView.onPayFailed(sb.toString());
            }
        }
    }
}
