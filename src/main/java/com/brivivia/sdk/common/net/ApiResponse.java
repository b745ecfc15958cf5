/*
 * Decodes one element of the response array into cmd, code, message and the raw "data" text, and
 * into a typed data value only when code is 1 and a target type is given.
 */
package com.brivivia.sdk.common.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiResponse<M> {

    public int cmd; // 命令 cmd

    public int code; // 返回码

    public String message; // 返回提示语

    /**
     * Raw text of the "data" field as optString returns it, kept even when decoding is skipped or
     * fails.
     */
    public String rawData;

    public M data; // code=1时，表示返回正确数据

    public ApiResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getRawData() {
        return rawData;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public boolean isLoginExpired() {
        return code == 200011;
    }

    public ApiResponse(JSONObject json, Type dataType) {
        parseFrom(json, dataType);
    }

    public void setFailure(String message) {
        // Code -1 marks failures recorded here rather than read from the response; an empty
        // message falls back to the default text.
        this.code = -1;
        if (TextUtils.isEmpty(message)) {
            setMessage("网络请求失败");
        } else {
            setMessage(message);
        }
    }

    public M getData() {
        return data;
    }

    public void parseFrom(JSONObject json, Type dataType) {
        try {
            this.cmd = json.optInt("cmd");
            this.code = json.optInt("code");
            this.message = json.optString("message");
            this.rawData = json.optString("data");

            if (!isSuccess()) { // 接口请求失败忽略data数据
                return;
            }

            if (dataType == null) { // 忽略解析data
                return;
            }

            // String targets receive the raw text unchanged; any other type goes through Gson, and
            // a Gson error lands in the catch, leaving code -1.
            if (dataType == String.class) {
                this.data = (M) rawData;
            } else {
                Gson gson = new Gson();
                this.data = gson.fromJson(rawData, dataType);
            }
        } catch (Exception e) {
            e.printStackTrace();

            setFailure("");
        }
    }

    public static ApiResponse<?> parse(JSONObject json, Type dataType) {
        return new ApiResponse(json, dataType);
    }
}
