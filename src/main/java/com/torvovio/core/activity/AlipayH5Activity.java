/*
 * Shows an Alipay H5 payment in one of two ways, chosen by payType from the ReqParams passed under
 * payParams. Type "1" loads payData as a URL in a hidden WebView handled by H5WebViewClient; type
 * "2" opens payData as a URI through an ACTION_VIEW intent; any other value reports an error and
 * closes. Because the payment happens outside this screen, onResume counts resumes and starts a
 * result query on every second one. onTaskMessage turns the query outcome into a PayResultNotifier
 * call and then finishes all registered activities.
 */
package com.torvovio.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.core.enums.ExceptionType;
import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.enums.ServerTradeStatus;
import com.torvovio.core.task.TaskMessage;
import com.torvovio.mixin.common.ExceptionReporter;
import com.torvovio.mixin.common.StringUtils;
import com.torvovio.mixin.dialog.LoadingDialog;
import com.torvovio.mixin.pay.H5WebViewClient;
import com.torvovio.mixin.result.PayResultNotifier;
import com.torvovio.utils.log.Logger;
import com.torvovio.view.LoadingStyle;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************************************
 *@类描述：启动WebView页面展示支付宝H5支付
 ************************************************************************/
public class AlipayH5Activity extends BaseActivity {

    public String payType;
    public String payData;
    public String orderNo;
    /**
     * Static and shared across instances; onCreate creates it only while it is null, and onDestroy
     * dismisses and nulls it.
     */
    public static LoadingDialog loadingDialog;
    /**
     * Counts every onResume of this instance; the first one comes from the launch itself, so only
     * even counts trigger a query.
     */
    public int resumeCount = 0;//接收网关返回的resume次数

    /**
     * Created in initView and destroyed and nulled in onDestroy; onResume checks it for null
     * before stopping it.
     */
    public WebView webView = null;//H5网页WebView


    /**
     * 构建支付宝H5向用户页面
     */
    @Override
    public void initView() {
        // Called from initActivity after initParams, so payType and payData are already set, and
        // after onCreate has created loadingDialog.
        setTheme(android.R.style.Theme_Holo_InputMethod);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Hidden from the start; nothing in this class makes it visible.
        webView.setVisibility(View.GONE);
        setContentView(webView);

        // Type 1 treats payData as a page URL and loads it in the WebView while the dialog shows
        // loading text.
        if ("1".equals(payType)) {
            loadingDialog.setMessage("加载中...");
            loadingDialog.show();
            webView.loadUrl(payData);
            //定制WebView监听类
            webView.setWebViewClient(new H5WebViewClient(AlipayH5Activity.this));
        } else if ("2".equals(payType)) {
            jumpToAlipay(payData);//交易跳转支付宝H5支付页面
        } else {
            // Any other type is reported both to ExceptionReporter and to the listener as E999,
            // and then the activity stack is closed.
            ExceptionReporter.reportException(orderNo, ExceptionType.NotSupportTransType, null, "不匹配的交易类型");
            PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "不匹配的交易类型");
            finishAllActivities();
        }
    }

    /**
     * 初始化请求参数
     */
    @Override
    public void initParams() {
        ReqParams reqParams = (ReqParams) getIntent().getExtras().getSerializable("payParams");
        payType = reqParams.payType;
        payData = reqParams.payData;
        orderNo = reqParams.orderNo;
        Logger.info("\npayType:" + payType + "\n" + "payData:" + payData + "\n" + "orderNo:" + orderNo);
    }

    /**
     * 交易跳转支付宝App显示支付页面
     *
     * @param url 支付宝URL
     */
    public final void jumpToAlipay(String url) {

        Logger.debug("跳转支付宝url:" + url);
        // An empty URL ends the payment at once with E999 instead of launching an intent.
        if (StringUtils.isEmpty(url)) {
            PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "跳转支付宝链接不能为空");
            finishAllActivities();
            return;
        }
        loadingDialog.setMessage("正在跳转支付宝...");
        loadingDialog.show();
        // ACTION_VIEW lets whichever app handles the URI open it; when none does, startActivity
        // throws ActivityNotFoundException and the payment ends with an error.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ExceptionReporter.reportException(orderNo, ExceptionType.ActivityNotFound, e, "跳转支付宝失败");
            PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "跳转支付宝失败");
            finishAllActivities();
        }
    }


    /**
     * 创建WebView
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Created before initActivity because initView shows this dialog for types 1 and 2.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, LoadingStyle.SPIN_INDETERMINATE);
        }
        initActivity();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 重新启动支付
     */
    @Override
    public void onResume() {
        super.onResume();
        //每两次resume执行一次交易结果查询
        resumeCount++;
        // Example: the launch gives count 1 and no query; leaving for Alipay and coming back gives
        // 2, which queries; a later leave and return gives 3 and then 4, which queries again.
        if ((resumeCount % 2) == 0) {
            Logger.debug("开始查询，flag：" + resumeCount);
            if (webView != null) {
                // Stops any page still loading so the WebView does not keep navigating while the
                // query runs.
                webView.stopLoading();
            }
            if (loadingDialog != null) {
                loadingDialog.setMessage("正在查询交易结果...");
                loadingDialog.show();
            }
            // The executor gets this activity as its TaskCallback, and onTaskMessage below is
            // where the query outcome is handled.
            executeTask(FunctionType.QUERY_RESULT, orderNo);
        }
    }



    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug(newConfig);
    }

    @Override
    public void onDestroy() {

        // destroy releases the WebView; nulling the field afterward keeps onResume's null check
        // from touching it.
        if (webView != null) {
            webView.destroy();
        }
        webView = null;
        //关闭LoadingDialog
        closeLoading();
        // Clearing the static after dismissing forces the next onCreate to build a dialog tied to
        // the new activity.
        loadingDialog = null;
        super.onDestroy();
    }

    public void closeLoading() {
        Logger.info(getClass().getSimpleName() + "：" + "closeLoading");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 监听 Home 键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME presses are logged and consumed; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Logger.debug("点击了HOME");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        //返回键不能出现
        Logger.debug("点击了后退键");
    }

    @Override
    public void onTaskMessage(TaskMessage msg) {
        // Every branch notifies the listener once and then finishes all registered activities.
        switch (msg.taskStatus) {
            case SUCCESS:
                Logger.debug("交易结果查询成功:"+msg);
                String res = msg.resp_data;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // trade_status must be present; a missing key throws JSONException, which is
                    // handled below as an unknown result.
                    String tradeStatus = (String) jsonObject.get("trade_status");
                    // Only the server's SUCCESS code counts as paid; any other trade status is
                    // reported as unknown rather than as an error.
                    if (ServerTradeStatus.SUCCESS.getCode().equals(tradeStatus)) {
                        closeLoading();
                        PayResultNotifier.Holder.instance.notifySuccess();
                        finishAllActivities();
                        // This break leaves the switch directly, skipping the unknown path that
                        // follows.
                        break;
                    }
                    closeLoading();
                    PayResultNotifier.Holder.instance.notifyUnknown("交易结果未知");
                    finishAllActivities();
                } catch (JSONException e) {
                    // Unparseable response data is reported to ExceptionReporter and to the
                    // listener as an unknown result.
                    ExceptionReporter.reportException(orderNo, ExceptionType.JSONException, e, "JSON转换失败");
                    PayResultNotifier.Holder.instance.notifyUnknown("交易结果未知");
                    finishAllActivities();
                }
                break;
            case FAIL:
                PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, msg.resp_msg);
                finishAllActivities();
                break;
            case UNKNOWN:
                PayResultNotifier.Holder.instance.notifyUnknown(msg.resp_msg);
                finishAllActivities();
                break;
            // A timeout is reported as an error with E000, unlike FAIL, which uses E999.
            case TIMEOUT:
                PayResultNotifier.Holder.instance.notifyError(ErrorCode.E000, msg.resp_msg);
                finishAllActivities();
                break;
            // Any other status is logged and treated as unknown.
            default:
                Logger.warn("未知任务状态" + msg);
                PayResultNotifier.Holder.instance.notifyUnknown(msg.resp_msg);
                finishAllActivities();
        }
    }
}
