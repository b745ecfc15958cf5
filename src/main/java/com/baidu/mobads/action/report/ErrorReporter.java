/*
 * Sends a failure report for an event to a fixed log endpoint. sendErrorLog packs the stack trace
 * and the event into a biz object and nests it beside the device info. It encrypts the whole,
 * signs the ciphertext, and posts a versioned envelope carrying the app id through an asynchronous
 * HttpTask. Any error while building the request is caught and logged as a warning, so callers
 * never get an exception from it.
 */
package com.baidu.mobads.action.report;

import com.baidu.mobads.action.AppIdentity;
import com.baidu.mobads.action.CryptoUtil;
import com.baidu.mobads.action.net.HttpRequest;
import com.baidu.mobads.action.net.HttpResponse;
import com.baidu.mobads.action.net.HttpTask;
import com.baidu.mobads.action.net.ResponseCallback;
import com.baidu.mobads.action.util.JsonFormatter;
import com.baidu.mobads.action.util.Logger;

import org.json.JSONObject;

public class ErrorReporter {

    public static void sendErrorLog(Throwable throwable, JSONObject deviceInfo, JSONObject event) {
        try {
            JSONObject biz = new JSONObject();

            // Every report carries the fixed biz_code 1001. Field a holds the newline-joined trace
            // and b holds the failed event.
            biz.put("biz_code", 1001);
            biz.put("a", stackTraceToString(throwable.getStackTrace()));

            biz.put("b", event);

            JSONObject data = new JSONObject();

            // putOpt skips null values, so a null deviceInfo leaves the info key out instead of
            // failing.
            data.putOpt("info", deviceInfo);
            data.putOpt("biz", biz);
            Logger.debug("加密前：\n" + JsonFormatter.format(data.toString()));
            String cipherText = CryptoUtil.encrypt(data);
            Logger.debug("加密后：\n" + cipherText);
            // The signature covers the ciphertext string, not the plain JSON.
            String sign = CryptoUtil.sign(cipherText);

            JSONObject postData = new JSONObject();
            postData.putOpt("v", "1.0");
            postData.putOpt("id", AppIdentity.getInstance().getAppId());
            postData.putOpt("data", cipherText);
            postData.putOpt("sign", sign);
            Logger.debug("正式请求：\n" + JsonFormatter.format(postData.toString()));

            HttpRequest request = new HttpRequest.Builder()
                    .url("https://ocpc.baidu.com/ocpcapi/app/log")
                    .body(postData.toString().getBytes())
                    .build();

            HttpTask task = new HttpTask(request);
            // The response body is read and discarded. A send failure is only logged and the
            // report is not retried.
            task.execute(new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    response.readBody();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger.warn("LogService send error log request encounter error: " + throwable.getMessage());
                }
            });

        } catch (Exception e) {
            Logger.warn("LogService proceed error log request data encounter error" + e);
        }
    }

    private static String stackTraceToString(StackTraceElement[] stackTrace) {
        // A null trace yields an empty string. Otherwise each frame is followed by a newline, so
        // two frames give two lines.
        if (stackTrace == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            builder.append(element.toString()).append("\n");
        }
        return builder.toString();
    }


}
