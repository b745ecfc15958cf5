/*
 * Redeems a gift code. loadExchangeResult runs the blocking request on TaskRunner and hands the
 * NetResult to NetSender under BUS_EXCHANGE_CODE_RESULT. getExchangeRequest exposes the same
 * request synchronously. The request is built from 603 and GiftListInfo.class, with the code sent
 * as the giftcode parameter.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.sdk.common.entity.GiftListInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.template.NetSender;
import com.brivivia.sdk.common.net.template.ParamRequestBuilder;

public class ExchangeCodeLoader {

    /**
     * 加载兑换礼包结果
     * action:<code>BUS_EXCHANGE_CODE_RESULT</code>
     *
     * @param giftCode 礼包码
     */
    public static void loadExchangeResult(final String giftCode) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                NetResult result = getExchangeRequest(giftCode);
                NetSender.sendResponse(result, "BUS_EXCHANGE_CODE_RESULT");
            }
        });
    }

    /**
     * 同步的加载方式 - 阻塞调用
     *
     * @param giftCode 礼包码
     */
    public static NetResult getExchangeRequest(String giftCode) {
        return requestExchangeCode(giftCode);
    }

    public static NetResult requestExchangeCode(String giftCode) {
        return new ParamRequestBuilder(603, GiftListInfo.class)
                .addParam("giftcode", giftCode).build();
    }

}
