/*
 * Holds a response's raw bytes, success flag, code and message. setResponseData logs the body and
 * treats text starting with "{" as an error object, taking its message. Any other text goes to the
 * subclass's parseText, which fills the fields. getMessage falls back to fixed texts when no
 * message was set.
 */
package com.brivivia.sdk.common.base;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.ResponsePackage;

import org.json.JSONObject;

/**
 * 网络请求结果基类
 */
public abstract class BaseResult implements ResponsePackage {

    public byte[] rawData;
    public int code;
    public String message;
    public boolean success;

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            if (isSuccess()) {
                return "result_ok";
            } else {
                return "连接失败";
            }
        } else {
            return message;
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean hasNoData() {
        // Only null counts as no data; an empty array is still stored and counts as data.
        return rawData == null;
    }

    @Override
    public void setResponseData(byte[] rawData) {
        this.rawData = rawData;
        // A null or empty body skips parsing and leaves success and message as they were.
        if (rawData != null && rawData.length > 0) {
            try {
                String jsonStr = new String(rawData);
                LogUtil.d("response", jsonStr);
                if (!TextUtils.isEmpty(jsonStr)) {
                    // 如果是JsonObject，一般是错误返回，结构{message:"", code: 0, success: false}
                    // 否则是业务返回， 结构{[code: 0, message: "", data: {}]}
                    if (jsonStr.startsWith("{")) {
                        JSONObject errorResponse = new JSONObject(jsonStr);
                        setSuccess(false);
                        setMessage(errorResponse.optString("message", "网络请求失败"));
                    } else {
                        parseText(jsonStr);
                    }
                }
            } catch (Exception e) {
                // Parse errors are printed and swallowed, and the fields keep whatever was set
                // before the exception.
                e.printStackTrace();
            }
        }
    }

    public abstract void parseText(String jsonStr);

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
