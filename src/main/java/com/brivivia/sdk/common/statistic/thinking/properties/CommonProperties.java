/*
 * Wraps one JSONObject that collects analytics fields under fixed snake_case keys. Each setter
 * writes one key, so calling a setter again overwrites that key and the last call wins. The string
 * and boolean setters store the value as given. The classify setters and setBusinessType wrap
 * their values in a JSONArray, and setActobj and setVipInfo nest a JSONObject. setPlatform,
 * setBusinessType and setRunningEnvironment take no argument and store fixed labels.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import com.brivivia.sdk.common.core.SdkContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本属性
 *
 */
public class CommonProperties {
    /**
     * Created once per instance and never replaced, so a reference returned by getJsonObject stays
     * tied to this object for its whole life.
     */
    public final JSONObject jsonObject;

    public CommonProperties() {
        this.jsonObject = new JSONObject();
    }

    public JSONObject getJsonObject() {
        return this.jsonObject;
    }

    /**
     * 业务类型
     */
    public void setBusinessType() throws JSONException {
        // A new array is built on each call, so a repeated call replaces the stored value with
        // ["基础数据"] rather than appending to it.
        JSONArray array = new JSONArray();
        array.put("基础数据");
        this.jsonObject.put("business_type", array);
    }

    /**
     * 应用ID
     */
    public void setAppid(String appid) throws JSONException {
        // A null appid removes any existing "appid" entry, because org.json put with a null value
        // deletes the key; the other string setters act the same way for their own keys.
        this.jsonObject.put("appid", appid);
    }

    /**
     * 应用名称
     */
    public void setAppName(String appName) throws JSONException {
        this.jsonObject.put("app_name", appName);
    }

    /**
     * 应用类型
     */
    public void setAppType(String appType) throws JSONException {
        this.jsonObject.put("app_type", appType);
    }

    /**
     * 客户端编码
     */
    public void setAppVersionCode(String appVersionCode) throws JSONException {
        // Stored as text; reportEvent turns the version code into a string with + "" before
        // calling this.
        this.jsonObject.put("app_version_code", appVersionCode);
    }

    /**
     * apk渠道
     */
    public void setChannelid(String channelid) throws JSONException {
        this.jsonObject.put("channelid", channelid);
    }

    /**
     * 入口
     */
    public void setEntrance(String entrance) throws JSONException {
        this.jsonObject.put("entrance", entrance);
    }

    /**
     * 失败原因
     */
    public void setErrMsg(String errMsg) throws JSONException {
        this.jsonObject.put("err_msg", errMsg);
    }

    /**
     * 页面名称
     */
    public void setPageName(String pageName) throws JSONException {
        this.jsonObject.put("page_name", pageName);
    }

    /**
     * 页面来源
     */
    public void setPageSource(String pageSource) throws JSONException {
        this.jsonObject.put("page_source", pageSource);
    }

    /**
     * 页面来源路径
     */
    public void setPageSourcePath(String pageSourcePath) throws JSONException {
        this.jsonObject.put("page_source_path", pageSourcePath);
    }

    /**
     * 角色编号
     */
    public void setRoleId(String roleId) throws JSONException {
        this.jsonObject.put("role_id", roleId);
    }

    /**
     * 角色等级
     */
    public void setRoleLevel(String roleLevel) throws JSONException {
        this.jsonObject.put("role_level", roleLevel);
    }

    /**
     * 角色名称
     */
    public void setRoleName(String roleName) throws JSONException {
        this.jsonObject.put("role_name", roleName);
    }

    /**
     * SDK版本号
     */
    public void setSdkVersion(String sdkVersion) throws JSONException {
        this.jsonObject.put("sdk_version", sdkVersion);
    }

    /**
     * SDK编码
     */
    public void setSdkVersionCode(String sdkVersionCode) throws JSONException {
        this.jsonObject.put("sdk_version_code", sdkVersionCode);
    }

    /**
     * 服务器编号
     */
    public void setServerId(String serverId) throws JSONException {
        this.jsonObject.put("server_id", serverId);
    }

    /**
     * 服务器名称
     */
    public void setServerName(String serverName) throws JSONException {
        this.jsonObject.put("server_name", serverName);
    }

    /**
     * 用户渠道编号
     */
    public void setUserChannelid(String userChannelid) throws JSONException {
        this.jsonObject.put("user_channelid", userChannelid);
    }

    /**
     * 玩法类型
     */
    public void setGameplayClassify(String[] arr) throws JSONException {
        // arr must be non-null because the loop walks it. Elements are appended in order, so
        // {"a","b"} is stored as ["a","b"], and an empty array stores an empty JSONArray.
        JSONArray array = new JSONArray();
        for (String s : arr) {
            array.put(s);
        }
        this.jsonObject.put("gameplay_classify", array);
    }

    /**
     * 平台类型
     */
    public void setPlatform() throws JSONException {
        // Fixed label "安卓" with no input; every call writes the same value.
        this.jsonObject.put("platform", "安卓");
    }

    /**
     * 运行环境
     */
    public void setRunningEnvironment() throws JSONException {
        // The label depends on SdkContext.isLimited(): when it returns true, "模拟器" is stored under
        // running_environment, and otherwise "移动端" is stored.
        if (SdkContext.isLimited())
            this.jsonObject.put("running_environment", "模拟器");
        else
            this.jsonObject.put("running_environment", "移动端");
    }

    /**
     * 题材类型
     */
    public void setSubjectClassify(String[] arr) throws JSONException {
        // Copies arr the same way setGameplayClassify does, so a null arr also fails in the loop
        // here.
        JSONArray array = new JSONArray();
        for (String s : arr) {
            array.put(s);
        }
        this.jsonObject.put("subject_classify", array);
    }

    /**
     * 副账号ID
     */
    public void setAltId(String altId) throws JSONException {
        this.jsonObject.put("alt_id", altId);
    }

    /**
     * 行为是否成功
     */
    public void setIsSuccess(boolean bl) throws JSONException {
        // Stored as a JSON boolean, not a string, unlike the other scalar fields.
        this.jsonObject.put("is_success", bl);
    }

    /**
     * 行为指向对象
     */
    public void setActobj(JSONObject jsonObject) throws JSONException {
        // Stores a nested object under actobj instead of flattening its keys into this JSON;
        // setVipInfo does the same under vip_info.
        this.jsonObject.put("actobj", jsonObject);
    }

    /**
     * 副账号名称
     */
    public void setAltName(String altName) throws JSONException {
        this.jsonObject.put("alt_name", altName);
    }

    /**
     * vip_info
     */
    public void setVipInfo(JSONObject jsonObject) throws JSONException {
        this.jsonObject.put("vip_info", jsonObject);
    }

}
