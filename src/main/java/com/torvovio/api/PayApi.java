/*
 * Validates a merchant's SDK setup and payment requests, then hands each request to an activity
 * chosen by channel and payment type. checkSDKConfig confirms the manifest declares every
 * permission the PermissionChecker expects and then loads the native library. toPay checks the
 * request fields, runs initSDK for thread and client checks, and then calls startPay, which
 * launches the chosen activity with the request in a Bundle. Failures reach the merchant through
 * the shared PayResultNotifier, whose listener is set by setPayResultListener.
 */
package com.torvovio.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayChannels;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.activity.AliPaySDKActivity;
import com.torvovio.core.activity.AlipayH5Activity;
import com.torvovio.core.activity.WeChatH5Activity;
import com.torvovio.mixin.common.AppContext;
import com.torvovio.mixin.common.PermissionChecker;
import com.torvovio.mixin.common.StringUtils;
import com.torvovio.mixin.result.PayResultNotifier;
import com.torvovio.utils.log.Logger;

import java.util.Iterator;

public class PayApi {
    /**
     * Holder idiom: the JVM creates the instance when the holder class is first initialised on the
     * first getInstance call, and class initialisation is thread-safe, so no locking is needed.
     */
    public static class SingletonHolder {
        private static final PayApi instance = new PayApi();

        private SingletonHolder() {
        }
    }

    private PayApi() {
    }

    /**
     * 获取API单例
     */
    public static PayApi getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 校验SDK配置
     */
    public boolean checkSDKConfig() {
        final PermissionChecker permissionChecker = PermissionChecker.InstanceHolder.INSTANCE;
        final Context context = AppContext.get();
        boolean granted;
        // 校验配置文件信息：所需权限是否都已在清单中声明
        try {
            // 4096 is PackageManager.GET_PERMISSIONS, which makes PackageInfo fill in
            // requestedPermissions; without it the array is left null.
            String[] requestedPermissions = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
            // Counts the required permissions found in the manifest, comparing case-insensitively;
            // the break stops a permission declared twice in the manifest from being counted
            // twice.
            Iterator<String> iterator = permissionChecker.permissions.iterator();
            int matched = 0;
            while (iterator.hasNext()) {
                String permission = iterator.next();
                for (String requested : requestedPermissions) {
                    if (requested.equalsIgnoreCase(permission)) {
                        matched++;
                        break;
                    }
                }
            }
            // All required permissions must match, e.g. 3 required and 2 declared gives matched 2,
            // not equal to 3, so the check fails.
            granted = matched == permissionChecker.permissions.size();
        } catch (Exception e) {
            // Any exception here, including an app that declares no permissions
            // (requestedPermissions is then null), counts as a failed check and also reports
            // failure to the notifier.
            Logger.error(e.getMessage());
            PayResultNotifier.Holder.instance.notifyFailure();
            granted = false;
        }

        if (!granted) {
            Toast.makeText(AppContext.get(), "请在AndroidManifest中添加所需权限", Toast.LENGTH_SHORT).show();
            Logger.warn("权限验证校验失败");
            return false;
        } else {
            Logger.info("权限验证校验成功");
        }

        // The native library is loaded only after the permission check passes; a failed load
        // throws UnsatisfiedLinkError, an Error rather than an Exception, hence catching
        // Throwable.
        try {
            // 加载动态库
            System.loadLibrary("pay-sdk-lib");
        } catch (Throwable t) {
            PayResultNotifier.Holder.instance.notifyFailure();
            Log.e("so_error", t.getMessage());
            Logger.info("SDK加载动态库失败");
            Toast.makeText(AppContext.get(), "加载动态库失败", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 设置支付结果监听器
     */
    public PayApi setPayResultListener(final PayResultListener listener) {
        // The notifier holds a single listener, so each call replaces the previous one; returning
        // this allows chained calls.
        PayResultNotifier.Holder.instance.listener = listener;
        return this;
    }

    /**
     * SDK支付入口
     */
    public void toPay(ReqParams reqparams) {
        Logger.info("SDK请求参数：%s", reqparams);

        // Fields are checked in a fixed order and only the first missing one is reported; these
        // early returns show a toast without notifying the listener.
        if (reqparams == null) {
            Toast.makeText(AppContext.get(), "请传入支付请求参数", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(reqparams.orderNo)) {
            Toast.makeText(AppContext.get(), "交易流水号不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(reqparams.payData)) {
            Toast.makeText(AppContext.get(), "支付链接不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(reqparams.payType)) {
            Toast.makeText(AppContext.get(), "支付凭证类型不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (StringUtils.isEmpty(reqparams.payChannel)) {
            Toast.makeText(AppContext.get(), "支付渠道不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // 调用SDK支付任务
        if (initSDK(reqparams)) {
            startPay(reqparams);
        } else {
            Toast.makeText(AppContext.get(), "SDK初始化失败，请根据对接文档检查后再发起调用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * SDK支付入口
     */
    public void toPay(String orderNo, String payData, String payType, String payChannel) {
        // Unlike the ReqParams overload, any empty argument gives the same generic message.
        if (StringUtils.isEmpty(orderNo) || StringUtils.isEmpty(payData)
                || StringUtils.isEmpty(payType) || StringUtils.isEmpty(payChannel)) {

            Toast.makeText(AppContext.get(), "请传入支付请求参数", Toast.LENGTH_LONG).show();
            return;
        }

        final ReqParams reqParams = new ReqParams();
        reqParams.orderNo = orderNo;
        reqParams.payData = payData;
        reqParams.payType = payType;
        reqParams.payChannel = payChannel;

        // 调用SDK支付任务
        if (initSDK(reqParams)) {
            startPay(reqParams);
        } else {
            Toast.makeText(AppContext.get(), "SDK初始化失败，请根据对接文档检查后再发起调用",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 支付前初始化SDK环境变量
     */
    private boolean initSDK(final ReqParams reqParams) {
        final PermissionChecker permissionChecker = PermissionChecker.InstanceHolder.INSTANCE;
        Logger.info("开始初始化SDK");

        // Calls from any thread other than the main looper are refused; the caller then shows its
        // own initialisation-failure toast as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Toast.makeText(AppContext.get(), "请在主线程调用SDK", Toast.LENGTH_LONG).show();
            Logger.warn("商户在非主线程调用了SDK");
            return false;
        }

        // For the WX channel a failed client check is reported through notifyError with E001 and
        // stops the payment.
        if (PayChannels.WX.getCode().equals(reqParams.payChannel)) {
            if (!permissionChecker.isWechatInstalled(AppContext.get())) {
                PayResultNotifier.Holder.instance.notifyError(ErrorCode.E001, "未安装微信客户端");
                return false;
            } else {
                AppContext.get().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            }
        } else if (PayChannels.ALI.getCode().equals(reqParams.payChannel)) {
            if (!permissionChecker.isWechatInstalled(AppContext.get())) {
                PayResultNotifier.Holder.instance.notifyError(ErrorCode.E001, "未安装支付宝客户端");
                return false;
            } else {
                AppContext.get().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            }
        }

        // Channel codes that match neither branch pass here; startPay decides later whether they
        // are supported.
        return true;
    }

    /**
     * 启动SDK支付任务
     */
    private void startPay(ReqParams reqParams) {
        Intent intent = null;
        final String payType = reqParams.payType;
        final String payChannel = reqParams.payChannel;
        final Bundle bundle = new Bundle();
        bundle.putSerializable("payParams", reqParams);

        // Routing by channel and payType, e.g. WX with payType "1" opens WeChatH5Activity, ALI
        // with "3" opens AliPaySDKActivity, and WX with "3" falls through to the unsupported
        // branch.
        if (PayChannels.WX.getCode().equals(payChannel) && !"3".equals(payType)) {
            intent = new Intent(AppContext.get(), WeChatH5Activity.class);
        } else if (PayChannels.ALI.getCode().equals(payChannel) && !"3".equals(payType)) {
            intent = new Intent(AppContext.get(), AlipayH5Activity.class);
        } else if (PayChannels.ALI.getCode().equals(payChannel) && "3".equals(payType)) {
            intent = new Intent(AppContext.get(), AliPaySDKActivity.class);
        } else {
            Toast.makeText(AppContext.get(), "不支持的交易方式", Toast.LENGTH_LONG).show();
            PayResultNotifier notifier = PayResultNotifier.Holder.instance;
            ErrorCode code = ErrorCode.E002;
            // The FAIL response with E002 is only delivered if a listener was set; otherwise only
            // the toast is shown.
            if (notifier.listener != null) {
                RespParams respParams = new RespParams();
                respParams.payStatus = PayStatus.FAIL;
                respParams.errorCode = code;
                notifier.listener.onPayResult(respParams);
            }
            return;
        }
        intent.putExtras(bundle);
        // The activity is started from AppContext rather than an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }
}
