/*
 * Sends a BaseRequest through HttpClientExecutor, with this object as the result holder. It parses
 * the body as a JSON array of items, each with cmd, code, message and data. parseText walks the
 * items in order and hands each one to an overridable hook chosen by its code; a hook that returns
 * false stops the walk. By default the first item with code 1 marks the result successful and ends
 * parsing.
 */
package com.brivivia.sdk.common.base;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLoader extends BaseResult {

    public void executeRequest(BaseRequest request, ArrayList<HashMap<String,Object>> paramList) {
        // The fields are reset first so that a reused loader never reports the previous call's
        // outcome. With no network it returns with success false and the no-network message,
        // without sending anything.
        success = false;
        message = null;
        rawData = null;
        if (!NetWorkUtil.isNetworkAvailable()) {
            setMessage("无网络连接，请检查网络配置");
            return;
        }
        //设置到 params 中的data
        request.setParamList(paramList);
        HttpClientExecutor.request(request, this);
    }

    @Override
    public void parseText(String jsonStr) {
        //循环取jsonObject
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int length = jsonArray.length();
            for(int i = 0;i < length;i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int cmd = jsonObject.optInt("cmd");
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                LogUtil.d("response-cmd", "cmd="+cmd+" json="+jsonObject.toString());
                // Example: items with codes 5 and then 1 run handleStatus for the first, recording
                // code 5 and its message, then handleResponseItem for the second, which by default
                // sets success and stops. Code 200011 goes to handleErrorMessage and always ends
                // parsing.
                if (code != 1) {
                    if (code == 200011) {
                        handleErrorMessage(cmd, message);
                        return;
                    } else if (!handleStatus(cmd, code, message)) {
                        return;
                    }
                } else {
                    String jsonData = jsonObject.optString("data");
                    if (!handleResponseItem(cmd, jsonData, message, jsonObject)) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 业务接口状态码处理
     *
     * @return 为false时，接口会中断解析
     */
    public boolean handleStatus(int cmd, int code, String messageStr) {
        setCode(code);
        setMessage(messageStr);
        // Returning true lets later items run, so a later status overwrites this code and message.
        return true;
    }

    /**
     * 业务接口错误提示
     */
    public void handleErrorMessage(int cmd, String messageStr) {
        setMessage(messageStr);
    }

    /**
     * 业务接口数据解析处理，默认调用handleFailure
     *
     * @param cmd 消息cmd值
     * @param data 接口字段的data数据
     * @param messageStr 提示信息
     * @param jsonObject 整个返回项数据，包含data字段
     */
    public boolean handleResponseItem(int cmd, String data, String messageStr, JSONObject jsonObject) {
        return handleResponseItem(cmd, data, messageStr);
    }

    /**
     * 不需要整个返回项时覆写的数据解析处理，默认调用handleFailure
     */
    public boolean handleResponseItem(int cmd, String data, String messageStr) {
        return handleFailure(cmd, data, messageStr);
    }

    /**
     * 默认数据处理：记录提示信息并标记成功，返回false中断解析
     */
    public boolean handleFailure(int cmd, String data, String messageStr) {
        setMessage(messageStr);
        setSuccess(true);
        return false;
    }
}
