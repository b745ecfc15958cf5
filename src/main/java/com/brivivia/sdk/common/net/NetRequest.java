/*
 * Pairs an ApiRequest with a table of decode types keyed by cmd, and carries one call from
 * dispatch to callback. send creates a fresh NetResult, checks connectivity and the base URL, then
 * hands the request to HttpClientExecutor with a handler that holds this object weakly. Response
 * bytes come back through handleBytes. An error object is reported as a failure. A JSON array is
 * decoded element by element with the type registered for each cmd, stored in the result and
 * offered to the callback. Outcomes are reported through fail, failWithToast, failNetwork or
 * complete.
 */
package com.brivivia.sdk.common.net;

import android.text.TextUtils;
import android.util.SparseArray;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.http.ResponsePackage;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 构建网络请求，同时绑定Api解码类型。回调统一用的NetResult进行处理
 */
public class NetRequest {

    public static class NetRequestBuilder {

        public NetRequestBuilder() {
            this(new NetRequest());
        }

        public final NetRequest owner;

        public NetRequestBuilder(NetRequest owner) {
            this.owner = owner;
        }

        public NetRequestBuilder withRequest(ApiRequest request) {
            owner.request = request;
            return this;
        }

        /**
         * 绑定cmd（命令Id）的解码类型
         */
        public NetRequestBuilder withType(int cmd, Class<?> dataType) {
            putType(cmd, dataType);
            return this;
        }

        /**
         * Null types are ignored; a later call for the same cmd replaces the earlier type.
         */
        public NetRequestBuilder putType(int cmd, Type dataType) {
            if (dataType == null) {
                return this;
            }
            if (owner.typeMap == null) {
                owner.typeMap = new SparseArray<>();
            }
            owner.typeMap.put(cmd, dataType);
            return this;
        }

        public NetRequestBuilder putTypes(Map<Integer, Type> typeMap) {
            if (typeMap == null || typeMap.size() <= 0) {
                return this;
            }
            for (Integer cmd : typeMap.keySet()) {
                if (cmd != null) {
                    putType(cmd, typeMap.get(cmd));
                }
            }
            return this;
        }

        /**
         * 构建NetRequest，未设置的request和解码类型使用默认值。
         * <pre>{@code
         *           new NetRequestBuilder().build();
         * }</pre>
         */
        public NetRequest build() {
            // Fills in an empty request and an empty type table so both are non-null; with no
            // types registered, every response keeps null data.
            if (owner.request == null) {
                owner.request = new ApiRequest.ApiRequestBuilder().getRequest();
            }
            if (owner.typeMap == null) {
                owner.typeMap = new SparseArray<>();
            }
            return owner;
        }

    }

    public boolean showToast = true;

    public ApiRequest request = null;

    public SparseArray<Type> typeMap = null;

    public NetResult result = null;

    public ResponseCallback callback = null;

    public NetRequest() {

    }

    public NetResult execute() {
        return send(true);
    }

    /**
     * 发出网络请求，并返回结果对象。
     */
    public NetResult send(boolean async) {
        // The result object is returned to the caller and filled in by the response handler; each
        // send replaces the previous one.
        result = new NetResult(request);

        if (!NetWorkUtil.isNetworkAvailable()) {
            fail("无网络连接，请检查网络配置");
            return result;
        }

        // A missing base URL fails before any network call, leaving finished false.
        if (TextUtils.isEmpty(request.getBaseUrl())) {
            fail("网络请求失败");
            return result;
        }

        if (async) {
            HttpClientExecutor.request(request, new WeakResponseHandler(this));
        } else {
            HttpClientExecutor.request(request, new WeakResponseHandler(this));
        }

        return result;
    }

    public final void failNetwork() {
        // Sets networkError and leaves finished false, so the NetResult lookups return null or the
        // stored message.
        result.finished = false;
        result.networkError = true;
        result.message = "网络请求失败";
        if (callback != null) {
            callback.onNetworkError("网络请求失败");
        }
    }

    /**
     * 解析Http结果。
     */
    public final void handleBytes(byte[] rawBytes) {
        result.rawBytes = rawBytes;
        if (rawBytes != null && rawBytes.length > 0) {
            // 解析响应的数据
            try {
                String respJsonStr = new String(rawBytes); // 响应的数据
                if (!TextUtils.isEmpty(respJsonStr)) {
                    // A top-level JSON object is read as an error envelope, and its message is
                    // reported through fail, or the no-network text when absent. Text not starting
                    // with "{" is parsed as an array of per-command responses, so leading
                    // whitespace before an object ends up as a parse failure.
                    if (respJsonStr.startsWith("{")) {
                        JSONObject root = new JSONObject(respJsonStr);
                        String errMsg = root.optString("message", "无网络连接，请检查网络配置");
                        fail(errMsg);
                    } else {
                        parseArray(respJsonStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                fail("无网络连接，请检查网络配置");
            }
        } else {
            // Null or empty bytes count as a network error.
            failNetwork();
        }
    }

    public final void parseArray(String jsonStr) {
        try {
            JSONArray arr = new JSONArray(jsonStr);
            int length = arr.length();
            // responses is created by NetResult's constructor, so this only matters if it was set
            // to null.
            if (result.responses == null) {
                result.responses = new SparseArray<>(length);
            }
            for (int i = 0; i < length; i++) {
                JSONObject json = arr.getJSONObject(i);
                // An element without cmd is stored under 0, and a later element with the same cmd
                // overwrites the earlier one.
                int cmd = json.optInt("cmd");
                LogUtil.d("response-cmd", "cmd=" + cmd + " json=" + json);
                // With no registered type, the ApiResponse keeps only code, message and raw text.
                Type dataType = typeMap.get(cmd);
                ApiResponse<?> res = ApiResponse.parse(json, dataType);

                result.responses.put(cmd, res);

                // 统一处理未登录
                if (res.isLoginExpired()) {
                    String msg = res.getMessage();
                    failWithToast(msg);
                    return;
                }

                boolean next = dispatch(cmd, res);
                // A callback returning false stops parsing further elements, but complete still
                // runs afterwards.
                if (!next) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                LogUtil.d("respJsonStr", "error json = " + jsonStr);
            } catch (Exception e1) {
                e.printStackTrace();
            }
            // A parse error skips complete; responses parsed before the error stay in the result.
            fail("数据解析失败");
            return;
        }
        complete();
    }

    public final boolean dispatch(int cmd, ApiResponse<?> res) {
        if (callback != null) {
            return callback.onResponse(cmd, res);
        }
        return true;
    }

    public final void fail(String msg) {
        // Unlike failWithToast, this leaves failed false; the NetResult lookups still return
        // nothing because finished is false.
        result.finished = false;
        result.message = msg;
        if (callback != null) {
            callback.onFailure(msg);
        }
    }

    public final void failWithToast(String msg) {
        result.finished = false;
        result.failed = true;
        result.message = msg;
        if (showToast) {
            ToastUtil.show(msg);
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }

    public final void complete() {
        result.finished = true;
        if (callback != null) {
            callback.onComplete(result);
        }
    }

    public static class WeakResponseHandler implements ResponsePackage {

        /**
         * The weak reference lets the NetRequest be collected while a call is pending; a response
         * arriving after that is dropped without any callback.
         */
        public final WeakReference<NetRequest> ref;

        public WeakResponseHandler(NetRequest owner) {
            ref = new WeakReference<>(owner);
        }

        @Override
        public void setResponseData(byte[] rawBytes) {
            NetRequest owner = ref.get();
            if (owner == null) {
                return;
            }
            owner.handleBytes(rawBytes);
        }
    }

    public interface ResponseCallback {
        void onFailure(String message);

        void onError(String message);

        void onNetworkError(String message);

        /**
         * Returning false stops processing of the remaining commands in the same response.
         */
        boolean onResponse(int cmd, ApiResponse<?> response);

        void onComplete(NetResult result);
    }

}
