/*
 * Sends an SMS code request under cmd 401 through ParamRequestBuilder, either blocking or on
 * TaskRunner, with the outcome posted under BUS_SEND_SMS_RESULT.
 */
package com.brivivia.sdk.data.loader;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.NetResult;
import com.brivivia.sdk.common.net.template.NetSender;
import com.brivivia.sdk.common.net.template.ParamRequestBuilder;

/**
 * 短信加载器
 */
public class SmsLoader {

    /**
     * 同步请求验证码
     */
    public static NetResult requestSms(final String username, final String token, final String phone, final int type) {
        return executeSmsRequest(username, token, phone, type);
    }

    /**
     * 异步请求验证码
     */
    public static void sendSmsAsync(final String username, final String token, final String phone, final int type) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // On success only a success signal is sent; otherwise the listener receives the
                // result's message.
                NetResult netResult = requestSms(username, token, phone, type);
                if (netResult.hasSuccess()) {
                    NetSender.sendSuccess("BUS_SEND_SMS_RESULT");
                } else {
                    NetSender.sendMessage("BUS_SEND_SMS_RESULT", netResult.getMessage());
                }
            }
        });
    }

    public static NetResult executeSmsRequest(String username, String token, String phone, int type) {
        // build() yields the NetResult itself. The token goes through RSAUtil.getRASEncrypt first,
        // the other fields are sent as given, and type is sent as optype.
        return new ParamRequestBuilder(401)
                .addParam("username", username)
                .addParam("token", RSAUtil.getRASEncrypt(token))
                .addParam("phone", phone)
                .addParam("optype", type)
                .build();
    }
}
