/*
 * Runs an Alipay app-SDK payment from a transparent, empty screen. onCreate creates the shared
 * loading dialog and calls initActivity, which reads the ReqParams passed under payParams. It then
 * starts an AlipayOrderTask on a new thread with the order string, and at once starts a
 * result-query task for the order number. The handler expects message 1 to carry the Alipay result
 * map. It maps the status code to a PayResultNotifier call and then finishes every registered SDK
 * activity.
 */
package com.torvovio.core.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.task.TaskMessage;
import com.torvovio.mixin.dialog.LoadingDialog;
import com.torvovio.mixin.pay.AlipayOrderTask;
import com.torvovio.mixin.result.PayResultNotifier;
import com.torvovio.utils.log.Logger;
import com.torvovio.view.LoadingStyle;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 *@类描述：启动支付宝SDK支付类型的支付交易
 ************************************************************************/
public class AliPaySDKActivity extends BaseActivity {
    /**
     * Static, so one dialog is shared by every instance; onCreate builds it only while it is null,
     * and onDestroy dismisses and nulls it.
     */
    public static LoadingDialog loadingDialog;
    public ReqParams reqParams;
    public String payType;
    public String payData;
    public String orderNo;
    /**
     * These three fields hold the last values read from the result map in handler; a key missing
     * from the map leaves its field at its previous value, which is null on a fresh instance.
     */
    public String resultStatus;
    public String resultContent;
    public String memo;
    /**
     * Filled from the sub_msg member of resultContent and passed as the error text for code 4000
     * and for unmatched codes; it stays null if parsing fails.
     */
    public String subMsg;

    /**
     * 支付宝SDK的返回结果处理
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is treated as a payment result; any other message just closes all SDK
            // activities without notifying the listener.
            switch (msg.what) {
                // 支付宝SDK支付结果
                case 1: {
                    // Assumes msg.obj is a Map of String to String; any other type would throw
                    // ClassCastException here.
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /**
                     * 返回状态：resultStatus、返回内容：result、返回备注msg
                     */
                    for (String key : (Set<String>) result.keySet()) {
                        // Keys are compared one by one, so only resultStatus, result and memo are
                        // kept and other entries are ignored.
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = result.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                            resultContent = result.get(key);
                        } else if (TextUtils.equals(key, "memo")) {
                            memo = result.get(key);
                        }
                    }
                    Logger.debug("支付宝SDK支付状态码：%s", resultStatus);
                    Logger.debug("支付宝SDK支付结果信息：%s", resultContent);
                    Logger.debug("支付宝SDK支付备注：%s", memo);
                    // Result text that is not a JSON object, or that has no sub_msg, lands in the
                    // catch and leaves subMsg unchanged, so the error text can be null.
                    try {
                        JSONObject jsonObject = new JSONObject(resultContent);
                        subMsg = jsonObject.getString("sub_msg");
                    } catch (JSONException e) {
                        Logger.info("转换json失败");
                    }
                    /*
                     9000	订单支付成功
                     8000	正在处理中
                     4000	订单支付失败
                     6001	用户中途取消
                     6002	网络连接出错
                     6004	支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                     */
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "支付成功"
                        PayResultNotifier.Holder.instance.notifySuccess();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // "取消支付"
                        PayResultNotifier notifier = PayResultNotifier.Holder.instance;
                        // Cancel builds its own RespParams with CANCEL instead of calling a
                        // notifier helper, and nothing is reported when no listener is registered.
                        if (notifier.listener != null) {
                            RespParams respParams = new RespParams();
                            respParams.payStatus = PayStatus.CANCEL;
                            notifier.listener.onPayResult(respParams);
                        }
                    } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        // "结果未知"
                        PayResultNotifier.Holder.instance.notifyUnknown("支付结果未知");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // "支付失败"
                        PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, subMsg);
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        // "请求失败"
                        PayResultNotifier notifier = PayResultNotifier.Holder.instance;
                        // Status 5000 reports FAIL with E003 straight to the listener, unlike 4000
                        // and unmatched codes, which use notifyError with E999 and subMsg.
                        ErrorCode errorCode = ErrorCode.E003;
                        if (notifier.listener != null) {
                            RespParams respParams = new RespParams();
                            respParams.payStatus = PayStatus.FAIL;
                            respParams.errorCode = errorCode;
                            notifier.listener.onPayResult(respParams);
                        }
                    } else {
                        // 其他错误情况
                        PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, subMsg);
                    }
                    // Runs after every status branch, so the activity stack is cleared even when
                    // no listener was registered.
                    finishAllActivities();
                    break;
                }
                default:
                    finishAllActivities();
                    break;
            }
        }

        ;
    };

    /**
     * 初始化请求参数
     */
    @Override
    public void initParams() {
        // Expects the launching intent to carry a Serializable ReqParams under payParams; without
        // extras, getExtras returns null and this line throws.
        reqParams = (ReqParams) getIntent().getExtras().getSerializable("payParams");
        payType = reqParams.payType;
        payData = reqParams.payData;
        orderNo = reqParams.orderNo;
        Logger.info("\npayType:" + payType + "\n" + "payData:" + payData + "\n" + "orderNo:" + orderNo);

    }

    /**
     * 构建页面布局
     */
    @Override
    public void initView() {
        setTheme(android.R.style.Theme_NoTitleBar);
        // A fully transparent window background with an empty centered layout, so this activity
        // draws nothing of its own.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER);
        setContentView(linearLayout);
    }

    /**
     * 开始支付
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, and initView sets the content
        // later, inside initActivity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (loadingDialog == null) {
            //加载加载条
            loadingDialog = new LoadingDialog(this, LoadingStyle.SPIN_INDETERMINATE);
        }
        // Must run before the next line, because initActivity calls initParams, which fills
        // reqParams and orderNo.
        initActivity();
        //本次订单参数信息
        String orderInfo = reqParams.payData;
        Logger.debug("orderInfo", orderInfo);
        /**
         * 支付宝SDK接入
         */
        AlipayOrderTask alipayOrder = new AlipayOrderTask(AliPaySDKActivity.this, orderInfo);
        // The order task runs on a plain background thread so it does not block the main thread;
        // handler was created with the no-argument constructor while this activity was constructed
        // on the main thread, so its messages are handled there.
        Thread alipayThread = new Thread(alipayOrder);
        alipayThread.start();
        // The result query starts right away, in parallel with the payment thread, not after
        // handler receives a result.
        executeTask(FunctionType.QUERY_RESULT, orderNo);

    }

    /**
     * 结束Activity
     */
    @Override
    public void onDestroy() {
        Logger.info(getClass().getSimpleName() + "：" + "closeLoading");
        // Nulling the static after dismissing it makes the next onCreate build a dialog for the
        // new activity instead of reusing one tied to this destroyed one.
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
        super.onDestroy();
    }

    /**
     * 显示SDK版本
     *
     * @param v
     */
    public void showSdkVersion(View v) {
        // Creates a PayTask only to read the Alipay SDK version, which is kept in a local.
        PayTask payTask = new PayTask(AliPaySDKActivity.this);
        String version = payTask.getVersion();
    }

    @Override
    public void onTaskMessage(TaskMessage msg) {

    }
}
