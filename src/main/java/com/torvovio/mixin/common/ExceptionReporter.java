/*
 * Builds an exception report from a type, an optional stack trace and optional extra text, wraps
 * it with device and order fields, and sends it to a server on a new background thread, so the
 * caller never waits. SDKConfig.signType picks the scheme: "1" uses a random nonce as the AES key
 * for the body, RSA-encrypts that nonce and RSA-signs the plain parameters; "2" does the same with
 * SM4 and SM2. The reply is decrypted with the key the server returns in its nonceStr header. The
 * request is retried up to SDKConfig.queryTimes times, with 500 ms pauses, until resp_code is
 * SUCCESS.
 */
package com.torvovio.mixin.common;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.torvovio.core.SDKConfig;
import com.torvovio.core.enums.ExceptionType;
import com.torvovio.mixin.crypto.AesUtils;
import com.torvovio.mixin.crypto.RsaUtils;
import com.torvovio.mixin.crypto.Sm2Utils;
import com.torvovio.mixin.crypto.Sm4Utils;
import com.torvovio.mixin.net.HttpClient;
import com.torvovio.mixin.net.HttpResponse;
import com.torvovio.utils.NativeUtils;
import com.torvovio.utils.log.Logger;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporter {

    public ExceptionReporter() {
    }

    /**
     * Returns at once and all work runs on the started thread, which is why the arguments are
     * final and captured. exceptionType must not be null, because getExceptionType is called on it
     * without a check and the resulting exception is not caught.
     */
    public static void reportException(final String orderNo, final ExceptionType exceptionType, final Exception e, final String otherInfo) {
        (new Thread(new Runnable() {
            public void run() {

                String exceptionInfo;
                String method = "trade.app.exception";
                // 组织上报的异常信息
                JSONObject exception = new JSONObject();

                // A JSONException here is only printed; the report still goes out with whatever
                // fields were put before it.
                try {
                    exception.put("exceptionType", exceptionType.getExceptionType());

                    // A null exception leaves exceptionInfo out of the report instead of sending
                    // an empty string.
                    if (null != e) {
                        // 把异常栈信息转成String
                        exceptionInfo = Log.getStackTraceString(e);
                        exception.put("exceptionInfo", exceptionInfo);
                    }

                    // The cast selects the CharSequence overload, which does not trim, so
                    // otherInfo of "   " is still sent.
                    if (!StringUtils.isEmpty((CharSequence) otherInfo)) {
                        // 另外自定义的异常信息
                        exception.put("otherInfo", otherInfo);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 异常信息
                Logger.info("exceptionInfo:%s", exception.toString());
                // The whole report JSON is sent as one string field, so it arrives nested as text,
                // not as an object.
                exceptionInfo = exception.toString();

                Logger.debug("", orderNo);

                // 组织请求参数
                JSONObject params = new JSONObject();
                try {
                    params.put("pluginVersion", "1.0.2");
                    Date currentTimestamp = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("");
                    String formattedDate = sdf.format(currentTimestamp);

                    params.put("timestamp", formattedDate);
                    params.put("OSType", "Android");
                    params.put("method", method);
                    params.put("deviceName", Build.MANUFACTURER + "|" + Build.MODEL);
                    params.put("deviceInfo", Build.VERSION.RELEASE);
                    params.put("exceptionInfo", exceptionInfo);
                    params.put("orderNo", orderNo);
                    params.put("version", "1.0.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.error("", e.getMessage());
                }
                Logger.debug("", params.toString());


                // 生成接口调用随机串
                String nonceStr = "";
                // Any signType other than "1" or "2" leaves nonceStr empty, and the header and
                // body steps below also do nothing, so the request goes out with no headers and an
                // empty body.
                if ("1".equals(SDKConfig.signType)) {
                    nonceStr = AesUtils.generateNonce();
                } else if ("2".equals(SDKConfig.signType)) {
                    nonceStr = Sm4Utils.generateNonce();
                }
                // 设置请求头
                HashMap<String, String> requestHeaders = new HashMap<String, String>();
                try {
                    // The signature is computed over the plaintext parameter JSON, not over the
                    // encrypted body that is sent; the false flag makes RsaUtils return raw bytes,
                    // which are Base64-encoded here.
                    if ("1".equals(SDKConfig.signType)) {
                        // 随机串加密后上传
                        byte[] nonceStrByte = RsaUtils.encrypt(nonceStr.getBytes(), false);
                        // 参数签名
                        byte[] signature = RsaUtils.sign(params.toString().getBytes(Charset.defaultCharset()), false);
                        // Base64编码后上传
                        requestHeaders.put("nonceStr", Base64.encodeToString(nonceStrByte, Base64.NO_WRAP));
                        requestHeaders.put("signature", Base64.encodeToString(signature, Base64.NO_WRAP));
                    } else if ("2".equals(SDKConfig.signType)) {
                        // 随机串加密后上传
                        requestHeaders.put("nonceStr", Sm2Utils.encrypt(nonceStr));
                        // 参数签名
                        requestHeaders.put("signature", Sm2Utils.sign(params.toString()));
                    }
                } catch (Exception e) {
                    // A failure is logged and the request still proceeds with whichever headers
                    // were already set.
                    e.printStackTrace();
                    Logger.error("", e.getMessage());
                }

                // 请求参数内容加密
                String body = "";
                try {
                    if ("1".equals(SDKConfig.signType)) {
                        nonceStr.getBytes();
                        // The nonce string itself is the AES key, so its byte length must be 16,
                        // 24 or 32, or encryption throws and body stays empty.
                        body = AesUtils.aesEncrypt(params.toString(), nonceStr);
                    } else if ("2".equals(SDKConfig.signType)) {
                        body = Sm4Utils.encrypt(nonceStr, params.toString());
                    }
                } catch (Exception e) {
                    // On failure body stays "" and the request is still sent.
                    e.printStackTrace();
                    Logger.error("", e.getMessage());
                }

                HttpResponse response;
                // 调用接口
                for (int i = 0; i < SDKConfig.queryTimes; i++) {
                    int nativeFlag = NativeUtils.flag;
                    Logger.debug("", SDKConfig.serverEnv);
                    // The URL is looked up by a key built from serverEnv: a serverEnv of "A" looks
                    // up "A_SERVER_EXCEPTION_URL".
                    String url = NativeUtils.getContent(SDKConfig.serverEnv + "_SERVER_EXCEPTION_URL");
                    response = HttpClient.request(url, requestHeaders, body);
                    Logger.debug("", null == response.body ? "" : new String(response.body));
                    Logger.debug("", null == response.body ? "" : new String(response.body));

                    // 接口异常时请求重试
                    if (response.code != 0) {
                        delay(500);
                        continue;
                    }

                    // body解密
                    byte[] respBody = response.body;
                    String bodyStr = null == respBody ? "" : new String(respBody);

                    // With no nonceStr header in the reply, bodyStr stays the raw response text
                    // and is parsed as plain JSON below.
                    if (null != respBody) {
                        String nonceStr1 = response.headers.get("nonceStr");
                        if (!StringUtils.isEmpty(nonceStr1)) {
                            try {
                                // The server's nonce arrives Base64-encoded and RSA-encrypted for
                                // our key pair; decrypting it with the private key (mode 2 is
                                // Cipher.DECRYPT_MODE) yields the AES key for the body.
                                if ("1".equals(SDKConfig.signType)) {
                                    // 随机密钥用私钥解密
                                    byte[] ecode = nonceStr1.getBytes();
                                    PrivateKey pk = RsaUtils.privateKey;
                                    ecode = Base64.decode(ecode, Base64.NO_WRAP);
                                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                    cipher.init(2, pk);
                                    ecode = cipher.doFinal(ecode);
                                    nonceStr1 = new String(ecode);
                                    // 用解密后的随机密钥解密报文内容
                                    bodyStr = AesUtils.aesDecrypt(bodyStr, nonceStr1);
                                    Logger.debug("" + bodyStr);
                                } else if ("2".equals(SDKConfig.signType)) {
                                    //sm2解密
                                    String decrypt_nonce = Sm2Utils.decrypt(nonceStr1);
                                    //sm4解密
                                    bodyStr = Sm4Utils.decrypt(decrypt_nonce, bodyStr);
                                    Logger.debug("" + bodyStr);
                                } else {
                                    // An unknown signType clears bodyStr, which forces the retry
                                    // below.
                                    bodyStr = "";
                                }
                            } catch (Exception e) {
                                // After a decryption failure bodyStr still holds the encrypted
                                // text, so the JSON parse below usually fails and the loop moves
                                // on without a delay.
                                Logger.debug("" + bodyStr);
                                Logger.debug("" + e.getMessage());
                            }
                        }
                    }
                    // The String overload trims, so an empty or whitespace-only reply waits 500 ms
                    // and retries.
                    if (StringUtils.isEmpty(bodyStr)) {
                        delay(500);
                        continue;
                    }

                    //解析body
                    try {
                        JSONObject responseBody = new JSONObject(bodyStr);
                        // getString throws if either key is missing; the catch below then moves to
                        // the next attempt with no delay.
                        String respCode = responseBody.getString("resp_code");
                        String respMsg = responseBody.getString("resp_msg");
                        // 成功直接返回
                        if ("SUCCESS".equals(respCode)) {
                            Logger.info("\u5f02\u5e38\u4fe1\u606f\u4e0a\u62a5\u6210\u529f\uff1a%s", exceptionInfo);
                            return;
                        }
                        // 失败则延迟后重试
                        delay(500);
                        Logger.debug("" + respCode + "" + respMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.error("", e.getMessage());
                    }

                }

            }
        })).start();
    }

    /**
     * Interruption is logged and swallowed, so the retry loop keeps going; the thread's interrupt
     * flag is cleared by the exception and not set again.
     */
    public static void delay(int delay) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Logger.warn("\u5ef6\u8fdf\u65f6\u95f4\u65b9\u6cd5\u5f02\u5e38");
        }
    }

}
