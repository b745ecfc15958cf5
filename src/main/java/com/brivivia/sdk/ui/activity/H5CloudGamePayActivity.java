/*
 * Shows a waiting screen while it polls the server for the result of a cloud game payment and
 * returns that result to the caller. onCreate resets the static payment state and schedules the
 * first query; the static timeoutHandler then calls the presenter's requestFetch with the order id
 * every 2 seconds. Every reply other than success, and every failure or timeout, schedules the
 * next query, while a success stores the state and finishes with a result intent. The state lives
 * in static fields so the static handler can read it without an activity reference.
 */
package com.brivivia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.UserAuthPresenter;

/**
 * 云游戏充值
 */
public class H5CloudGamePayActivity extends BaseSideTitleActivity<UserAuthPresenter> implements UserAuthPresenter.UserAuthView {

    /**
     * Extra keys under which finishWithResult returns the state code and message to the calling
     * activity.
     */
    public static String stateCodeKey = "H5_GAME_PAY_RESULT_STATE_CODE";
    public static String msgKey = "H5_GAME_PAY_RESULT_MSG";
    public LoadStateHelper loadingHelper;
    public LinearLayout contentLayout;
    public long lastBackTime;

    /**
     * Static, so values survive across instances; onCreate resets them for each new payment. -1
     * means no answer yet, 0 unpaid, 1 paid.
     */
    public static int payState = -1;
    public static String payMessage = "未完成支付";
    public static int retryCount = 0;
    public static UserAuthPresenter payPresenter;
    public static String orderId;

    public static int getPayState() {
        return payState;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static UserAuthPresenter getPayPresenter() {
        return payPresenter;
    }

    /**
     * Message 8808 is the only one handled: it queries the order unless payment is already known
     * to be paid, and it depends on payPresenter having been set by initPresenter.
     */
    public static Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int msgWhat = message.what;
            if (msgWhat == 8808) {
                if (H5CloudGamePayActivity.getPayState() != 1) {
                    LogUtil.d("H5CloudGamePayActivity", "##==开始请求，拿取结果,currentRTimes=" + H5CloudGamePayActivity.getRetryCount());
                    H5CloudGamePayActivity.getPayPresenter().requestFetch(H5CloudGamePayActivity.getOrderId());
                }
                return true;
            }
            return false;
        }
    });


    @Override
    public void getIntentData() {
        // The order id is kept statically so each scheduled query can read it.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onBackClicked() {
        long currentTime = System.currentTimeMillis();
        // Back must be pressed twice within 2000 ms to leave: a press at 0 ms shows the notice,
        // one at 1500 ms finishes, but one at 2500 ms only shows the notice again.
        if (currentTime - lastBackTime > 2000) {
            showNotice("再按一次退出本次支付");
            lastBackTime = currentTime;
        } else {
            finishWithResult();
        }

    }

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkCloudGamePay;
    }

    @Override
    public UserAuthPresenter initPresenter() {
        // Stored statically so the static timeoutHandler can reach the presenter for each query.
        payPresenter = new UserAuthPresenter(this);
        return payPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitleText("充值");
        setVersionVisible(false);
        // Clears the previous payment's result so a new screen starts as not completed.
        payState = -1;
        payMessage = "未完成支付";
        retryCount = 0;

        initViews();

        // 在onCreate方法中处理初始化和启动定时任务
        scheduleQuery();

    }

    public final void initViews() {
        contentLayout = findViewById(ResourceLookup.Id.ppxLlContent);
        loadingHelper = new LoadStateHelper(contentLayout);
        loadingHelper.showLoadingText("正在查询支付结果，请稍候...");
    }


    public static void scheduleQuery() {
        timeoutHandler.sendEmptyMessageDelayed(8808, 2000);
    }


    @Override
    public void onDataLoaded(int state, int amt, String msg, String items, DownloadAppTipInfo appTip) {
        // Any non-zero state counts as paid, e.g. state 2 stores 1 and the success message.
        payState = state == 0 ? 0 : 1;
        LogUtil.d("H5CloudGamePayActivity", "##==onQuerySuccess，state=" + state + ",money=" + amt + ",msg=" + items);
        if (state == 0) {
            payMessage = "未完成支付";
            // Not paid yet, so another query is queued 2000 ms from now; polling continues until a
            // success or until the user leaves.
            scheduleQuery();
        } else {
            payMessage = "支付成功";
            finishWithResult();
        }
    }

    @Override
    public void onDataFailed(String msg) {
        LogUtil.d("H5CloudGamePayActivity", "##==onQueryFailed，errorMsg=" + msg);
        // Failures do not end polling; each one simply queues the next query.
        scheduleQuery();
    }

    @Override
    public void onRetry() {
        LogUtil.d("H5CloudGamePayActivity", "##==onQueryTimeOut");
        scheduleQuery();
    }

    @Override
    public void onFetchStart() {
        LogUtil.d("H5CloudGamePayActivity", "##==onQueryStart");
    }

    /**
     * Always returns RESULT_OK; the caller reads the real outcome from the two extras, e.g. -1 and
     * the unpaid message when the user leaves before any answer.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(stateCodeKey, payState);
        intent.putExtra(msgKey, payMessage);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
