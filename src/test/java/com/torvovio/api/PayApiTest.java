/*
 * Tests that PayApi.toPay picks the payment screen from the channel and pay type of a request and
 * reports a combination it does not handle through its result listener. Each request is built by
 * request(), handed to toPay, and payAndGetStartedScreen then reads back whichever activity intent
 * Robolectric recorded.
 */
package com.torvovio.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.activity.AliPaySDKActivity;
import com.torvovio.core.activity.AlipayH5Activity;
import com.torvovio.core.activity.WeChatH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Application whose shadow records the activities that toPay starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PayApiTest {

    /**
     * Only the channel and pay type vary between requests; the order number "A1" is fixed so a
     * test can tell the request that arrived.
     */
    private static ReqParams request(String payChannel, String payType) {
        ReqParams params = new ReqParams();
        params.orderNo = "A1";
        params.payData = "https://127.0.0.1/pay";
        params.payType = payType;
        params.payChannel = payChannel;
        return params;
    }

    /**
     * getNextStartedActivity takes the oldest recorded intent off the queue, or gives null when
     * none was started, so successive calls each see their own screen.
     */
    private static Intent payAndGetStartedScreen(ReqParams params) {
        PayApi.getInstance().toPay(params);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routesAPayRequestToTheScreenOfItsChannelAndPayType() {
        // ALI with type "3" must open AliPaySDKActivity and carry the whole request as the
        // serializable extra "payParams"; the order number proves it is the same request.
        Intent intent = payAndGetStartedScreen(request("ALI", "3"));
        assertEquals(AliPaySDKActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("A1", ((ReqParams) intent.getSerializableExtra("payParams")).orderNo);

        // The same channel with type "1" goes elsewhere, so the screen depends on the pair, not on
        // the channel alone.
        assertEquals(AlipayH5Activity.class.getName(),
                payAndGetStartedScreen(request("ALI", "1")).getComponent().getClassName());
        assertEquals(WeChatH5Activity.class.getName(),
                payAndGetStartedScreen(request("WX", "2")).getComponent().getClassName());
    }

    @Test
    public void reportsAnUnsupportedChannelAndTypeThroughItsListener() {
        // Collects every result the listener gets, so the test can check both what it was told and
        // how often.
        final List<RespParams> results = new ArrayList<RespParams>();
        PayApi.getInstance().setPayResultListener(new PayResultListener() {
            @Override
            public void onPayResult(RespParams respParams) {
                results.add(respParams);
            }
        });

        // WX with type "3" is a pair the test expects no screen for.
        Intent intent = payAndGetStartedScreen(request("WX", "3"));

        // No intent means nothing was started, and the single FAIL result with E002 must already
        // be there when toPay returns.
        assertNull(intent);
        assertEquals(1, results.size());
        assertEquals(PayStatus.FAIL, results.get(0).payStatus);
        assertEquals(ErrorCode.E002, results.get(0).errorCode);
    }
}
