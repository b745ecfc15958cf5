/*
 * Collects the outcome of one NetRequest call: the status flags set by NetRequest's failure and
 * completion paths, the raw bytes, and the decoded responses keyed by cmd. The lookup methods
 * return content only after a finished call that neither failed nor hit a network error.
 * Otherwise, data and response lookups give null and message lookups give the stored message.
 */
package com.brivivia.sdk.common.net;

import android.util.SparseArray;

/**
 * Api和网络请求结果
 */
public class NetResult {

    public final ApiRequest request;

    public byte[] rawBytes = null;

    public boolean failed = false;

    public boolean finished = false;

    public boolean networkError = false;

    public String message = "";

    public SparseArray<ApiResponse<?>> responses = new SparseArray<>();

    public NetResult(ApiRequest request) {
        this.request = request;
    }

    public <T> T getData() {
        // Uses the cmd of the request's first map; when that map has none the key is -1, which
        // finds nothing unless a response used that cmd.
        return getDataByCmd(request.getCmd());
    }

    public String getMessage() {
        return getMessageByCmd(request.getCmd());
    }

    public <T> ApiResponse<T> getResponse() {
        return getResponseByCmd(request.getCmd());
    }

    /**
     * 是否已完成处理（包括各种事件）
     */
    public boolean isFinished() {
        return finished;
    }

    public boolean hasSuccess() {
        if (!isFinished()) {
            return false;
        }
        if (isNetworkError()) {
            return false;
        }
        if (isFailed()) {
            return false;
        }
        if (responses == null || responses.size() == 0) {
            return false;
        }
        // One successful response is enough: with responses {10: code 1, 11: code 0} this returns
        // true.
        for (int i = 0, len = responses.size(); i < len; ++i) {
            ApiResponse<?> res = responses.valueAt(i);
            if (res.isSuccess()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否网络错误
     */
    public boolean isNetworkError() {
        return networkError;
    }

    /**
     * 是否已失败（登录失效时置位）
     */
    public boolean isFailed() {
        return failed;
    }


    /**
     * 获取指定cmd的Api返回数据。如果请求成功，则直接返回。
     */
    public <T> T getDataByCmd(int cmd) {
        if (!isFinished()) {
            return null;
        }
        if (isFailed()) {
            return null;
        }
        if (isNetworkError()) {
            return null;
        }
        if (responses == null || responses.size() == 0) {
            return null;
        }
        ApiResponse<T> res = getResponseByCmd(cmd);
        if (res == null) {
            return null;
        }
        // T is unchecked here, so a mismatch with the decoded type surfaces as a
        // ClassCastException at the caller's assignment, outside this try block.
        try {
            return res.getData();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取指定cmd的错误消息。
     */
    public String getMessageByCmd(int cmd) {
        if (!isFinished()) {
            return message;
        }
        if (isFailed()) {
            return message;
        }
        if (isNetworkError()) {
            return message;
        }
        if (responses == null || responses.size() == 0) {
            return message;
        }
        ApiResponse<?> res = getResponseByCmd(cmd);
        // A finished call without a response for this cmd gets the generic failure text instead of
        // the stored message.
        if (res == null) {
            return "网络请求失败";
        } else {
            return res.getMessage();
        }
    }


    /**
     * 通过命令id（cmd）获取Api响应。
     */
    public <T> ApiResponse<T> getResponseByCmd(int cmd) {
        if (!isFinished()) {
            return null;
        }
        if (isFailed()) {
            return null;
        }
        if (isNetworkError()) {
            return null;
        }
        if (responses == null || responses.size() == 0) {
            return null;
        }
        // The cast is unchecked; the stored data has whatever type was registered for this cmd
        // when parsing.
        ApiResponse<T> res = (ApiResponse<T>) responses.get(cmd);
        if (res == null) {
            return null;
        }
        return res;
    }


}
