/*
 * Generic reply envelope that Gson fills from server JSON: a command, a result code, a message
 * meant for the user and a payload of type M; the setters let code build one by hand.
 */
package com.brivivia.sdk.common.entity;

import com.google.gson.annotations.SerializedName;

public class ApiResponse<M> {
    // 请求命令字（请求动作）
    @SerializedName("cmd")
    public int cmd;
    // 请求结果返回码
    @SerializedName("code")
    public int code;
    // 请求结果异常信息（用于客户端提示）
    @SerializedName("message")
    public String message;
    // 请求结果数据内容(Data)
    @SerializedName("data")
    public M data;

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(M data) {
        this.data = data;
    }
}
