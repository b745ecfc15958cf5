/*
 * After a configured delay, queries cmd 903 on the alternate server. If the reply reports a
 * positive money amount, it flags virtual pay in StatisManager and reports a purchase with that
 * amount. The delay comes from SdkGlobalConfig, and a value of zero or below disables the check
 * entirely. The main-looper Handler only times the delay; the network call is moved onto
 * TaskRunner.
 */
package com.brivivia.sdk.data.loader;

import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VirtualPaidInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.other.ApiRequest;
import com.brivivia.sdk.common.net.NetRequest.NetRequestBuilder;
import com.brivivia.sdk.common.statistic.StatisManager;

/**
 * 虚拟支付
 */
public class VirtualPaidLoader {

    /**
     * 安排虚拟支付检查任务
     */
    public static void scheduleVirtualPaidCheck() {
        final int delayTimeMs = SdkGlobalConfig.getInstance().getVirtualPayReportDelayTime();
        LogUtil.d("virtual", "==>后端 delayTimeMs = " + delayTimeMs);
        if (delayTimeMs > 0) {
            // Posting to the main looper lets this method be called from any thread, even one
            // without a Looper; the 903 request itself does not run on that thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("virtual", "==> 开始请求903接口");
                            com.brivivia.sdk.common.net.ApiRequest request = ApiRequest.createForAlternateServer()
                                    .forCmd(903)
                                    .getRequest();
                            NetResult netResult = new NetRequestBuilder()
                                    .withRequest(request)
                                    .withType(903, VirtualPaidInfo.class)
                                    .build()
                                    .execute();
                            if (netResult != null) {
                                LogUtil.d("virtual", "request msg=" + netResult.getMessage());
                                if (netResult.getData() != null) {
                                    VirtualPaidInfo info = (VirtualPaidInfo) netResult.getData();
                                    // Only a positive amount triggers the report; zero or missing
                                    // money reports nothing. The virtual-pay flag is set before
                                    // the purchase report is queued.
                                    if (info != null && info.getMoney() > 0) {
                                        LogUtil.d("virtual", "info money_pay="+info.getMoney());
                                        StatisManager.setVirtualPay(true);
                                        StatisManager.reportPurchaseAsync(12, true, info.getMoney());
                                    }
                                }
                            }
                        }
                    });
                }
            }, delayTimeMs);
        }
    }
}
