/*
 * Runs one payment hand-off screen. It reads the pay type, link and order number from the
 * launching intent, then acts on the type. Type "1" loads the link in a hidden WebView with a
 * Referer header and a 5-second TimeoutTask. Type "2" opens the link with an ACTION_VIEW intent,
 * and any other type is reported as unsupported before the screen closes. Each even-numbered
 * onResume asks executeTask for the order's result, and onTaskMessage turns the outcome into one
 * PayResultNotifier call followed by finishAllActivities. The static loadingDialog, the webView
 * and the timer are shared by these paths and released in onDestroy.
 */
package com.torvovio.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.core.enums.ExceptionType;
import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.enums.ServerTradeStatus;
import com.torvovio.core.task.TaskMessage;
import com.torvovio.mixin.web.PayWebViewClient;
import com.torvovio.mixin.web.TimeoutTask;
import com.torvovio.mixin.common.ExceptionReporter;
import com.torvovio.mixin.common.StringUtils;
import com.torvovio.mixin.loading.LoadingDialog;
import com.torvovio.mixin.result.PayResultNotifier;
import com.torvovio.utils.log.Logger;
import com.torvovio.view.LoadingStyle;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatH5Activity extends BaseActivity {

	/**
	 * The intent must carry a ReqParams under the key "payParams"; if it is absent, reqParams is
	 * null and reading its fields throws. headers is always non-null after this, so initView loads
	 * the URL with the Referer header.
	 */
	@Override public void initParams() {
		Bundle bundle = getIntent().getExtras();
		ReqParams reqParams = (ReqParams) bundle.getSerializable("payParams");
		payType = reqParams.payType;
		payData = reqParams.payData;
		orderNo = reqParams.orderNo;

		headers = new HashMap<>();
		headers.put("Referer", "https://api.paygate.example");

		Logger.debug("\npayType:" + payType + "\npayData:" + payData + "\norderNo:" + orderNo + "\nreferer:" + "https://api.paygate.example");
	}

	@Override public void initView() {
		setTheme(android.R.style.Theme_Holo_InputMethod);

		if ("1".equals(payType)) {
			webView = new WebView(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVisibility(View.GONE);
			this.setContentView(webView);

			// 开启Loading界面
			loadingDialog.setMessage("加载中...");
			loadingDialog.show();

			// 启动构造定时器
			timer = new Timer();
			TimeoutTask task = new TimeoutTask(this);
			// The task gets this activity and runs once after 5000 ms on the timer's own thread.
			timer.schedule(task, 5000);

			String url = payData;
			if (headers == null) {
				webView.loadUrl(url);
			} else {
				webView.loadUrl(url, headers);
			}
			webView.setWebViewClient(new PayWebViewClient(this));
		} else if ("2".equals(payType)) {
			LinearLayout tempLayout = new LinearLayout(this);
			tempLayout.setGravity(Gravity.CENTER);
			this.setContentView(tempLayout);
			this.jumpToWeChat(payData);
		} else {
			// Any payType other than "1" or "2", null included, ends here: the error is reported
			// against the order and the caller gets E999.
			ExceptionReporter.reportException(orderNo, ExceptionType.NotSupportTransType, null, "不匹配的交易类型");
			PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "不匹配的交易类型");
			WeChatH5Activity.this.finishAllActivities();
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onBackPressed() {
		// Back is ignored once jumpToWeChat has set the flag; nothing in this class clears it, so
		// for type "2" back stays ignored until the activity ends.
		if (!jumpingToWeChat) {
			super.onBackPressed();
		}
		Logger.info("点击了后退键");
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The dialog is static, so one left by an earlier instance is reused; it has to exist
		// before initView and jumpToWeChat, which use it without a null check.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, LoadingStyle.SPIN_INDETERMINATE);
		}

		this.initActivity();
	}

	@Override public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		webView = null;

		// cancel drops the pending TimeoutTask and purge removes it from the queue, so no timeout
		// runs against a destroyed activity.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}

		timer = null;

		this.dismissLoading();
		loadingDialog = null;

		super.onDestroy();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				Logger.info("点击了HOME");
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override public void onPause() {
		super.onPause();
	}

	@Override public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override public void onResume() {
		super.onResume();

		// Query the payment result on every second resume
		resumeCount++;
		// Example: launch gives resumeCount 1, so no query runs; coming back from the opened link
		// gives 2, so the query runs; 3 is skipped and 4 queries again.
		if (resumeCount % 2 == 0) {
			Logger.info("开始查询，flag：" + resumeCount);
			if (webView != null) {
				webView.stopLoading();
			}

			if (loadingDialog != null) {
				loadingDialog.setMessage("正在查询支付结果...");
				loadingDialog.show();
			}
			this.executeTask(FunctionType.QUERY_RESULT, orderNo);
		}
	}

	@Override public void onStop() {
		super.onStop();
	}

	/**
	 * Every branch reports exactly one result and then calls finishAllActivities, so each message
	 * ends the flow.
	 */
	@Override public void onTaskMessage(TaskMessage message) {
		Logger.debug(message);
		String resp_data;
		switch (message.taskStatus) {
			case SUCCESS:
				String tradeResultStatus;
				Logger.info("交易结果查询成功:" + message);
				resp_data = message.resp_data;

				try {
					// A missing trade_status key or text that is not JSON throws JSONException and
					// lands in the catch, which reports the result as unknown.
					JSONObject respDataJSON = new JSONObject(resp_data);
					tradeResultStatus = (String) respDataJSON.get("trade_status");

					// Only the exact success code counts as paid; any other status is passed on as
					// unknown, not as failed.
					if (ServerTradeStatus.SUCCESS.getCode().equals(tradeResultStatus)) {
						this.dismissLoading();
						PayResultNotifier.Holder.instance.notifySuccess();
						WeChatH5Activity.this.finishAllActivities();
					} else {
						this.dismissLoading();
						PayResultNotifier.Holder.instance.notifyUnknown("交易结果未知");
						WeChatH5Activity.this.finishAllActivities();
					}
				} catch (JSONException e) {
					ExceptionReporter.reportException(orderNo, ExceptionType.JSONException, e, "JSON转换失败");
					Logger.debug("解析json失败：" + e.getMessage());
					PayResultNotifier.Holder.instance.notifyUnknown("交易结果未知");
					WeChatH5Activity.this.finishAllActivities();
				}

				break;
			case FAIL:
				PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "交易查询失败，请以后端结果为准");
				WeChatH5Activity.this.finishAllActivities();
				break;
			case TIMEOUT:
				PayResultNotifier.Holder.instance.notifyError(ErrorCode.E000, "微信交易查询超时");
				WeChatH5Activity.this.finishAllActivities();
				break;
			case UNKNOWN:
				PayResultNotifier.Holder.instance.notifyUnknown(message.resp_msg);
				WeChatH5Activity.this.finishAllActivities();
				break;
			default:
				Logger.error("未知任务状态" + message);
				PayResultNotifier.Holder.instance.notifyUnknown(message.resp_msg);
				WeChatH5Activity.this.finishAllActivities();
				break;
		}
	}

	public void dismissLoading() {
		Logger.debug(getClass().getSimpleName() + "：" + "closeLoading");
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Acts only on message code 1. It shows the hidden WebView, stretches it to the display's
	 * pixel width and height, and dismisses the dialog. The cast relies on setContentView having
	 * put the WebView in a FrameLayout, and webView and loadingDialog must still be set when the
	 * message arrives.
	 */
	public class FallbackHandler extends Handler {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;

			if (code == 1) {
				Logger.debug("未能正常拉起微信");
				setTheme(android.R.style.Theme_Holo_Light);
				webView.setVisibility(View.VISIBLE);
				DisplayMetrics dm = new DisplayMetrics();
				WeChatH5Activity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();
				lp.height = screenHeight;
				lp.width = screenWidth;
				webView.setLayoutParams(lp);
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * An empty link is rejected first. Otherwise the flag is set before startActivity so that back
	 * is ignored during the hand-off. If no installed app handles the URI, the failure is reported
	 * against the order and the caller gets E999.
	 */
	public final void jumpToWeChat(String wechatLink) {
		Logger.info("跳转微信url:" + wechatLink);
		if (StringUtils.isEmpty(wechatLink)) {
			PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "跳转微信链接不能为空");
			WeChatH5Activity.this.finishAllActivities();
			return;
		}
		loadingDialog.setMessage("正在跳转微信...");
		loadingDialog.show();
		jumpingToWeChat = true;
		Uri uri = Uri.parse(wechatLink);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ExceptionReporter.reportException(orderNo, ExceptionType.ActivityNotFound, e, "跳转微信失败");
			PayResultNotifier.Holder.instance.notifyError(ErrorCode.E999, "跳转微信失败");
			WeChatH5Activity.this.finishAllActivities();
		}
	}

	public int resumeCount = 0;
	public WebView webView = null;
	public Map<String, String> headers = null;
	public String payType;
	public String payData;
	public String orderNo;
	public Handler handler = new FallbackHandler();
	public boolean jumpingToWeChat = false;
	/**
	 * Static, so every instance of this activity shares it; onDestroy sets it to null.
	 */
	public static LoadingDialog loadingDialog;

	public Timer timer = null;
}
