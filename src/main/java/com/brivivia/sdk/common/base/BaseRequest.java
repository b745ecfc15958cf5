/*
 * Builds GET request URLs from three parts: common parameters from CommonParams, optional per-call
 * parameters serialized as a URL-encoded JSON array under "params", and a "sign" MD5 over the app
 * key, app id, channel id and that JSON text. getRequestUrl appends the query string to
 * getBaseUrl. The other RequestPackage methods return fixed defaults: request type 1, 30 for both
 * timeouts, no retries, and no body, headers or settings.
 */
package com.brivivia.sdk.common.base;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.RequestPackage;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.net.other.CommonParams;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public abstract class BaseRequest implements RequestPackage {

    //固定参数以外的其他参数
    public ArrayList<HashMap<String, Object>> paramList;

    @Override
    public String getRequestUrl() {
        String urlService = getBaseUrl();
        String params = getGetRequestParams();
        return urlService + params;
    }

    @Override
    public String getGetRequestParams() {
        //组装请求参数
        Map<String, Object> requestParamsMap = getCommonParams();
        String paramsStr = "";
        if (null != paramList) {
            int paramListSize = paramList.size();
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < paramListSize; i++) {
                    HashMap map = paramList.get(i);
                    JSONObject jo = new JSONObject();
                    // Each key from paramList is removed from the common map, so it travels only
                    // inside the params JSON and not also as a separate query field.
                    for (Object key : map.keySet()) {
                        //移除通用参数中的同名 key
                        requestParamsMap.remove(key);
                        jo.put((String) key, map.get(key));
                    }
                    jsonArray.put(jo);
                }
                // If building the JSON throws, paramsStr stays empty, and keys removed before the
                // failure stay out of the common map.
                paramsStr = jsonArray.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //请求参数
            requestParamsMap.put("params", UrlEncodeUtil.encode(paramsStr));
        }
        // With no paramList, paramsStr is still empty here, so the sign then covers only the app
        // key, app id and channel id.
        requestParamsMap.put("sign", UrlEncodeUtil.encode(MD5Util.getMd5(SdkContext.getAppKey() + SdkContext.getAppId() + DeviceChannelUtils.getApkChannelId() + paramsStr)));
        // Only params and sign are URL-encoded; common parameter values go into the query
        // unchanged.
        String params = buildQueryString(true, requestParamsMap);
        LogUtil.d("request", getBaseUrl() + params);
        return params;
    }

    @Override
    public RequestBody getPostRequestBody() {
        return null;
    }

    @Override
    public HashMap<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public int getConnTimeOut() {
        return 30;
    }

    @Override
    public int getDataTimeOut() {
        return 30;
    }

    @Override
    public int getRetryTimes() {
        return 0;
    }

    @Override
    public HashMap<String, String> getSettings() {
        return null;
    }

    /**
     * 封装需要携带的到接口的通用参数
     */
    public static Map<String, Object> getCommonParams() {
        CommonParams comParam = new CommonParams();
        return comParam.getParams();
    }

    /**
     * @param appendQuestionMark 是否是初始url，及是否拼接'?'
     * @param paramsMap          必需需要携带的参数
     * @return 返回的参数拼凑成字符串
     */
    public static String buildQueryString(boolean appendQuestionMark, Map<String, Object> paramsMap) {
        String paramsStr = "";
        if (paramsMap != null && paramsMap.size() > 0) {
            StringBuilder params = new StringBuilder();
            params.append(appendQuestionMark ? "?" : "&");
            // Entries follow the map's iteration order. Example: {a=1, b=2} gives "?a=1&b=2" with
            // appendQuestionMark true and "&a=1&b=2" with false, after deleteCharAt removes the
            // trailing "&". A null or empty map gives "".
            for (String key : (Iterable<String>) paramsMap.keySet()) {
                String s = key + "=" + paramsMap.get(key);
                params.append(s).append("&");
            }
            params.deleteCharAt(params.length() - 1);
            paramsStr = params.toString();
        }
        return paramsStr;
    }

    /**
     * 设置网络请求中 数据体的数据
     */
    public void setParamList(ArrayList<HashMap<String, Object>> paramList) {
        this.paramList = paramList;
    }
}
