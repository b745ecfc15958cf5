/*
 * Builds the parameters of one API call as a list of maps, one map per command, where each map may
 * carry a "cmd" entry. It turns that list into the transport forms the HTTP layer asks for through
 * RequestPackage. The nested builder edits the ApiRequest it wraps and creates dataList on first
 * use. It finds maps by cmd, by the first map with no cmd, or by index. For GET,
 * getGetRequestParams merges the provider's common parameters with the list serialized as a JSON
 * array and a signature of that array. For POST, only the first map becomes a multipart form,
 * unless postBody is set.
 */
package com.brivivia.sdk.common.net;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.RequestPackage;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提供一种方便的链式API构造方式，动态添加修改构造参数发起网络请求，还自动计算sign。
 * <p>
 * 接口只需提供base_url，请求参数，返回的结构自己知道即可。
 * <p>
 * <pre>{@code
 *      一个简单的链式构造例子如下
 * ApiRequest request = new ApiRequest.ApiRequestBuilder()
 *                 .setBaseUrl(baseUrl)
 *                 .putParamAt("k7", "v7", 0)
 *                 .forCmd(10)
 *                 .putParam("k2", "v2")
 *                 .putParam("k3", "v3")
 *                 .putParam("k4", "v4")
 *                 .forCmd(11)
 *                 .putParam("k1", "v1")
 *                 .putCmdParams(9, params)
 *         .getRequest();
 * NetRequest.NetRequestBuilder netBuilder = new NetRequest.NetRequestBuilder();
 * netBuilder.withRequest(request);
 * ...
 * }</pre>
 * <p>
 * 如果期望接口数据结构（或者统一解码时的目标类型）是一样的，则可以直接通过下面简单方法构造使用
 * <pre>{@code
 * ApiRequest request = new ApiRequest.ApiRequestBuilder()
 *                 .setBaseUrl(baseUrl)
 *                 .addParams(params1)
 *                 .addParams(params2)
 *                 .addParams(params3)
 *         .getRequest();
 * }</pre>
 */
public class ApiRequest implements RequestPackage {

    /**
     * Holds no state of its own; every call edits the wrapped request directly, so several
     * builders around one ApiRequest see each other's changes.
     */
    public static class ApiRequestBuilder {

        public ApiRequestBuilder() {
            this(new ApiRequest());
        }

        public final ApiRequest request;

        public ApiRequestBuilder(ApiRequest request) {
            this.request = request;
        }

        /**
         * 通过直接设置请求数据列表来给cmd赋值。
         */
        public ApiRequestBuilder setDataList(List<Map<String, Object>> dataList) {
            request.dataList = dataList;
            return this;
        }

        public ApiRequestBuilder setBaseUrl(String baseUrl) {
            request.baseUrl = baseUrl;
            return this;
        }

        public ApiRequestBuilder setRequestType(int requestType) {
            request.requestType = requestType;
            return this;
        }

        /**
         * 新建或者切换到另一个命令（cmd）参数。之前添加的参数只会作用于之前的cmd。如果有相同的cmd参数，则直接合并。
         */
        public ApiRequestBuilder forCmd(int cmd) {
            findOrCreateCmd(cmd);
            return this;
        }

        /**
         * Lookup order is: first, the map whose cmd parses to the given value; else the first map
         * with no "cmd" key, which is then tagged; else a new map appended to the list. Example:
         * after putParamAt("k7","v7",0) the list is [{k7}]. forCmd(10) tags that map as {k7,
         * cmd=10}, and a later forCmd(11) appends {cmd=11} at index 1. The returned map is the
         * live entry in dataList.
         */
        public final Map<String, Object> findOrCreateCmd(int cmd) {
            List<Map<String, Object>> dataList = this.request.dataList;

            if (dataList == null) {
                dataList = new ArrayList<>();
            }
            Map<String, Object> params = findByCmd(cmd);
            if (params == null) { // 优先通过cmd查找
                // 否则使用第一个未设置cmd的map
                params = findFirstWithoutCmd();
                if (params != null) {
                    params.put("cmd", cmd);
                }
            }
            if (params == null) { // 找不到，新建一个
                params = new ArrayMap<>();
                params.put("cmd", cmd);
                dataList.add(params);
            }

            setDataList(dataList);

            return params;

        }

        public ApiRequest getRequest() {
            return request;
        }

        /**
         * 添加一些（相同结构的）数据参数到当前的配置cmd参数中，如果有相同的key则会被覆盖
         */
        public ApiRequestBuilder addAll(List<Map<String, Object>> params) {
            if (params != null && params.size() != 0) {
                // Each map goes through addParams, so maps carrying a cmd are routed to that
                // command and maps without one are merged into index 0.
                for (Map<String, Object> map : params) {
                    addParams(map);
                }
            }
            return this;
        }

        /**
         * 添加一个（相同结构的）数据参数到当前的配置cmd参数中，如果存在相同的key则会被覆盖
         */
        public ApiRequestBuilder addParams(Map<String, Object> params) {
            if (params == null || params.size() == 0) {
                return this;
            }
            // A map with a parsable "cmd" entry is merged into that command's map instead of the
            // list head.
            Integer cmd = parseCmd(params);
            if (cmd != null) {
                // 直接交给cmd方法处理
                return putCmdParams(cmd, params);
            }

            List<Map<String, Object>> dataList = this.request.dataList;
            // The caller's map object itself is stored, not a copy, so later builder writes also
            // change that map.
            if (dataList == null) {
                dataList = new ArrayList<>();
                dataList.add(params);
            } else {
                if (dataList.size() == 0) {
                    dataList.add(params);
                } else {
                    // Parameters without a cmd always merge into index 0, whether or not that map
                    // already carries a cmd; keys already there are replaced.
                    Map<String, Object> firstWithoutCmd = dataList.get(0);
                    firstWithoutCmd.putAll(params);
                }
            }

            setDataList(dataList);

            return this;
        }

        /**
         * 添加一个数据参数到第一个参数map中，如果存在相同的key则会被覆盖
         */
        public ApiRequestBuilder putParam(String key, Object value) {
            // Writes to index 0 whatever the last forCmd call was, so in the class example k1
            // lands in the cmd 10 map, not the cmd 11 one.
            return putParamAt(key, value, 0);
        }

        /**
         * 添加一个数据参数到指定下标的参数map中，如果存在相同的key则会被覆盖
         */
        public ApiRequestBuilder putParamAt(String key, Object value, int index) {
            List<Map<String, Object>> dataList = this.request.dataList;

            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            // Pads the list with empty maps so that index exists. With size 1 and index 3, len = 3
            // + 1 - 1 = 3 maps are added, giving size 4. Padding happens even when the key or
            // value is then skipped, and a negative index makes get throw.
            if (dataList.size() <= index) {
                int len = index + 1 - dataList.size();
                for (int i = 0; i < len; ++i) {
                    dataList.add(new ArrayMap<>());
                }
            }

            // Empty keys and null values are not stored.
            if (!TextUtils.isEmpty(key) && value != null) {
                dataList.get(index).put(key, value);
            }

            setDataList(dataList);
            return this;
        }

        /**
         * 添加一个支持cmd请求的(相同）数据参数到params到当前的配置cmd参数中，如果存在相同的key则会被覆盖
         */
        public ApiRequestBuilder putCmdParams(int cmd, Map<String, Object> params) {
            Map<String, Object> map = findOrCreateCmd(cmd);
            if (params != null) {
                map.putAll(params);
            }
            return this;
        }

        /**
         * 给指定cmd添加一个数据参数，如果存在相同的key则会被覆盖
         */
        public ApiRequestBuilder putCmdParam(int cmd, String key, Object value) {
            Map<String, Object> map = findOrCreateCmd(cmd);
            if (!TextUtils.isEmpty(key) && value != null) {
                map.put(key, value);
            }
            return this;
        }

        /**
         * 通过cmd查找参数map
         */
        public final Map<String, Object> findByCmd(int cmd) {
            List<Map<String, Object>> dataList = this.request.dataList;
            if (dataList == null || dataList.size() == 0) {
                return null;
            }
            for (Map<String, Object> data : dataList) {
                // Maps whose "cmd" is missing or does not parse are skipped; if several maps share
                // a cmd, the first in list order wins.
                Integer mapCmd = parseCmd(data);
                if (mapCmd != null) {
                    if (mapCmd == cmd) {
                        return data;
                    }
                }
            }
            return null;
        }

        /**
         * 找第一个没有cmd变量的参数map
         */
        public final Map<String, Object> findFirstWithoutCmd() {
            List<Map<String, Object>> dataList = this.request.dataList;
            if (dataList == null || dataList.size() == 0) {
                return null;
            }
            for (Map<String, Object> data : dataList) {
                // Tests only for the key, so a map holding an unparsable "cmd" value is found
                // neither here nor by findByCmd, and findOrCreateCmd then appends a new map.
                if (!data.containsKey("cmd")) {
                    return data;
                }
            }
            return null;
        }

    }

    public String baseUrl; // 请求的路径地址

    public int requestType = 1;

    public HashMap<String, String> headers = null; // 请求头参数

    public HashMap<String, String> settings = null; // 请求设置

    public int connTimeOut = 10;// 连接超时时间

    public int dataTimeOut = 20;// 读取超时时间

    /**
     * When non-null, getRequestUrl returns it as-is and no query or signature is built.
     */
    public String url; // 完整请求地址，设置后直接使用

    /**
     * When set, getPostRequestBody returns it and dataList is not used for the body.
     */
    public RequestBody postBody = null;// 强制使用的 post 正文

    /**
     * 要执行的多条命令，以及每条命令的参数。
     */
    public List<Map<String, Object>> dataList;

    public ApiRequest() {

    }

    /**
     * 返回第一个参数map，没有则返回空map
     */
    public Map<String, Object> getFirstParams() {
        // The empty map returned when there is no data is detached, so writes to it do not reach
        // dataList.
        List<Map<String, Object>> dataList = this.dataList;
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(0);
        } else return new ArrayMap<>();
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public int getConnTimeOut() {
        return connTimeOut;
    }

    @Override
    public int getDataTimeOut() {
        return dataTimeOut;
    }

    @Override
    public String getGetRequestParams() {
        // Common parameters come from the registered provider; with none, NetParams supplies an
        // empty map.
        Map<String, Object> params = NetParams.getParams();
        List<Map<String, Object>> dataList = this.dataList;
        String sign = "";
        if (dataList != null) {
            // data
            int size = dataList.size();
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Map<String, Object> data = dataList.get(i);
                    JSONObject json = new JSONObject();
                    for (String dataKey : data.keySet()) {
                        // Any common key that also appears in a data map is dropped from the
                        // top-level query, so it is sent only inside the JSON array.
                        params.remove(dataKey);
                        json.put(dataKey, data.get(dataKey));
                    }
                    array.put(json);
                }
                // The JSON array text is both the "params" value and the input to the signature.
                // If building it throws, sign stays empty and an empty "params" is still sent.
                sign = array.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("params", UrlEncodeUtil.encode(sign));
        }
        // sign
        params.put("sign", UrlEncodeUtil.encode(NetParams.sign(sign)));
        // The result starts with "?" so it can be appended straight to the base URL, giving for
        // example "?params=...&sign=..." in the map's iteration order.
        String param = NetParams.buildQuery(true, params);
        LogUtil.d("request", getBaseUrl() + param);
        return param;
    }

    @Override
    public RequestBody getPostRequestBody() {
        if (postBody != null) {
            return postBody;
        }
        List<Map<String, Object>> dataList = this.dataList;
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        // Only index 0 is sent; maps for other commands are not part of the POST body.
        Map<String, Object> firstWithoutCmd = dataList.get(0);
        if (firstWithoutCmd == null || firstWithoutCmd.isEmpty()) {
            return null;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Iterator<String> iterator = firstWithoutCmd.keySet().iterator();
        Gson gson = new Gson();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key == null || key.length() == 0) {
                continue;
            }
            final Object o = firstWithoutCmd.get(key);
            // Gson writes each value as JSON, so a String value v2 is sent as the quoted text "v2"
            // and a null value as null.
            String text = gson.toJson(o);
            if (text == null) {
                text = "";
            }
            builder.addFormDataPart(key, text);
        }

        return builder.build();
    }

    @Override
    public HashMap<String, String> getRequestHeaders() {
        return headers;
    }

    @Override
    public int getRequestType() {
        return requestType;
    }

    @Override
    public String getRequestUrl() {
        // Each call rebuilds the query, so the provider's parameters and the signature are fetched
        // again.
        return this.url != null ? this.url : getBaseUrl() + getGetRequestParams();
    }

    @Override
    public int getRetryTimes() {
        return 0;
    }

    @Override
    public HashMap<String, String> getSettings() {
        return settings;
    }

    /**
     * 如果有多条cmd请求，则为第一条请求的cmd。
     */
    public int getCmd() {
        // Returns -1 when the first map has no parsable cmd, and NetResult then uses -1 as its
        // lookup key.
        Map<String, Object> map = getFirstParams();
        Integer cmd = parseCmd(map);
        return cmd == null ? -1 : cmd;
    }

    /**
     * Accepts numeric values, truncating non-integers (10.7 gives 10), and decimal strings such as
     * "12". A missing key, an empty map or an unparsable string yields null.
     */
    public static Integer parseCmd(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        if (!params.containsKey("cmd")) {
            return null;
        }
        Object val = params.get("cmd");
        if (val instanceof Number) {
            return ((Number) val).intValue();
        }
        if (val instanceof String) {
            try {
                return Integer.parseInt((String) val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
