/*
 * Holds a request outcome as a success flag, a message and a typed payload.
 */
package com.brivivia.sdk.common.net.template;

import android.text.TextUtils;

public class NetResult<T> {

    public boolean success;
    public String message = "";
    public T data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        // A null or empty message is replaced by a fixed text chosen by the success flag, so
        // callers never get an empty message.
        if (TextUtils.isEmpty(this.message)) {
            return this.isSuccess() ? "result_ok" : "连接失败";
        }
        return message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public T getData() {
        return this.data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
