package com.torvovio.mixin.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.torvovio.core.activity.AliPaySDKActivity;

import java.util.Map;

/**
 * Stand-in for the torvovio pay SDK's Alipay order task (the SDK's missing part): pays the order
 * through Alipay's PayTask (blocking, so run on a worker thread) and posts the result map to the
 * activity's handler as message 1.
 */
public class AlipayOrderTask implements Runnable {
    private final AliPaySDKActivity activity;
    private final String orderInfo;

    public AlipayOrderTask(AliPaySDKActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
