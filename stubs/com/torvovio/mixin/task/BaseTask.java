package com.torvovio.mixin.task;

import com.torvovio.core.SDKConfig;
import com.torvovio.core.enums.FunctionType;
import com.torvovio.core.enums.TaskStatus;
import com.torvovio.core.task.TaskMessage;
import com.torvovio.mixin.common.ExceptionReporter;
import com.torvovio.mixin.common.StringUtils;
import com.torvovio.mixin.net.HttpClient;
import com.torvovio.mixin.net.HttpResponse;
import com.torvovio.utils.NativeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the base of the torvovio pay SDK's server tasks (the SDK's missing part). A task
 * posts {method, orderNo, pluginVersion, OSType} as JSON to the address that NativeUtils gives for
 * "&lt;env&gt;_SERVER_&lt;function&gt;_URL" and reads resp_code, resp_msg and resp_data from the
 * answer. The request is neither signed nor encrypted the way ExceptionReporter does it (nonceStr
 * and signature headers, an encrypted body under keys from NativeUtils): the pay server that would
 * check them is not part of this build.
 */
public abstract class BaseTask {

    /**
     * @param params params[0] is the order number
     */
    public abstract TaskMessage execute(String... params);

    /**
     * Tries up to SDKConfig.queryTimes times; no address gives FAIL, no answer TIMEOUT, an answer
     * that is not JSON UNKNOWN.
     */
    protected TaskMessage request(FunctionType func, String orderNo) {
        TaskMessage msg = new TaskMessage();
        String url = NativeUtils.getContent(SDKConfig.serverEnv + "_SERVER_" + func.name() + "_URL");
        if (StringUtils.isEmpty(url)) {
            msg.taskStatus = TaskStatus.FAIL;
            msg.resp_msg = "未配置服务地址";
            return msg;
        }
        String body;
        try {
            body = new JSONObject().put("method", func.getFunctionType()).put("orderNo", orderNo)
                    .put("pluginVersion", SDKConfig.PLUGIN_VERSION).put("OSType", "Android").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        for (int i = 0; i < SDKConfig.queryTimes; i++) {
            HttpResponse response = HttpClient.request(url, headers, body);
            if (response.code != 0) {
                ExceptionReporter.delay(500);
                continue;
            }
            try {
                JSONObject json = new JSONObject(new String(response.body, "UTF-8"));
                msg.resp_code = json.optString("resp_code");
                msg.resp_msg = json.optString("resp_msg");
                msg.resp_data = json.optString("resp_data");
                msg.taskStatus = "SUCCESS".equals(msg.resp_code) ? TaskStatus.SUCCESS : TaskStatus.FAIL;
            } catch (Exception e) {
                msg.taskStatus = TaskStatus.UNKNOWN;
                msg.resp_msg = "应答无法解析";
            }
            return msg;
        }
        msg.taskStatus = TaskStatus.TIMEOUT;
        msg.resp_msg = "请求超时";
        return msg;
    }
}
