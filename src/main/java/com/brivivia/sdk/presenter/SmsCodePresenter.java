/*
 * Sends an SMS code through SmsLoader and runs a resend countdown. The send result arrives on a
 * MyNetBus channel registered in the constructor. Success notifies the view, zeroes the counter
 * and starts a chain of UI messages one second apart. Failure shows the server message.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.net.template.NetResult;
import com.brivivia.sdk.common.net.template.ResultParser;
import com.brivivia.sdk.data.loader.SmsLoader;

public class SmsCodePresenter extends BaseWorkerPresenter<SmsCodePresenter.SmsCodeView> {
    /**
     * Counts elapsed ticks, not remaining seconds; the view is shown 60 minus this value.
     */
    public int countdownSeconds;

    public SmsCodePresenter(SmsCodeView smsView) {
        super(smsView);
        MyNetBus.registerUI(this, BUS_SEND_SMS_RESULT);
    }

    public void sendSms(String bizTag, String source, String captcha, int replay) {
        SmsLoader.sendSmsAsync(bizTag, source, captcha, replay);
    }

    @Override
    public void handleUiMessage(Message message) {
        super.handleUiMessage(message);
        if (message.what == MSG_COUNTDOWN_TICK) {
            // For example, the first tick after success raises 0 to 1 and shows 59, and the tick
            // that reaches 60 stops rescheduling and reports that the countdown has finished.
            countdownSeconds++;
            if (countdownSeconds < 60) {
                mView.showCountdown(60 - countdownSeconds);
                sendEmptyUiMessageDelayed(MSG_COUNTDOWN_TICK, 1000L);
            } else {
                mView.onCountdownFinished();
            }
        }
    }

    @Override
    public void onBusCall(String methodName, Object... args) {
        super.onBusCall(methodName, args);
        if (BUS_SEND_SMS_RESULT.equals(methodName)) {
            NetResult result = ResultParser.parseResult(args);
            if (result.isSuccess()) {
                mView.onSmsSent();
                countdownSeconds = 0;
                sendEmptyUiMessage(MSG_COUNTDOWN_TICK);
            } else {
                mView.showSmsError(result.getMessage());
            }
        }
    }

    /**
     * Setting 60 makes the next pending tick count 61, which is not below 60, so the chain ends
     * with onCountdownFinished instead of another display.
     */
    public void resetCountdown() {
        countdownSeconds = 60;
    }

    public interface SmsCodeView {
        void onSmsSent();
        void showCountdown(int seconds);
        void onCountdownFinished();
        void showSmsError(String message);
    }

    private static final String BUS_SEND_SMS_RESULT = "BUS_SEND_SMS_RESULT";
    private static final int MSG_COUNTDOWN_TICK = 34;
}
