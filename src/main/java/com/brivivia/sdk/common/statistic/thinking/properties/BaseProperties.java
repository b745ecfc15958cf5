/*
 * Builds a JSON object of shared analytics fields and passes it to
 * ThinkingAnalyticsBridge.setSuperProperties. Each instance owns one CommonProperties, and every
 * setter here forwards to it, so all values land in the single JSONObject that getJsonObject
 * returns. Each static reporter builds a fresh instance, fills only the keys it knows, and passes
 * it on. reportBox and reportGame differ only in the app_type label they give reportEvent. Any
 * exception inside a reporter is caught and printed, so callers never see a failure.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import android.text.TextUtils;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共属性
 *
 */
public class BaseProperties {
    /**
     * Shared with subclasses, which add their own setters that write into the same JSON.
     */
    public final CommonProperties commonProperties;

    public BaseProperties() {
        this.commonProperties = new CommonProperties();
    }

    public void setAppid(String appid) throws JSONException {
        this.commonProperties.setAppid(appid);
    }

    /**
     * Returns the object held by commonProperties, not a copy, so later setter calls change what a
     * caller already holds.
     */
    public JSONObject getJsonObject() {
        return this.commonProperties.getJsonObject();
    }

    public void setAppName(String appName) throws JSONException {
        this.commonProperties.setAppName(appName);
    }

    public void setAppType(String appType) throws JSONException {
        this.commonProperties.setAppType(appType);
    }

    public void setAppVersionCode(String appVersionCode) throws JSONException {
        this.commonProperties.setAppVersionCode(appVersionCode);
    }

    public void setChannelid(String channelid) throws JSONException {
        this.commonProperties.setChannelid(channelid);
    }

    public void setSdkVersion(String sdkVersion) throws JSONException {
        this.commonProperties.setSdkVersion(sdkVersion);
    }

    public void setSdkVersionCode(String sdkVersionCode) throws JSONException {
        this.commonProperties.setSdkVersionCode(sdkVersionCode);
    }

    public void setUserChannelid(String userChannelid) throws JSONException {
        this.commonProperties.setUserChannelid(userChannelid);
    }

    /**
     * 业务类型
     */
    public void setBusinessTypeDefault() throws JSONException {
        this.commonProperties.setBusinessType();
    }

    /**
     * 平台类型
     */
    public void setPlatformDefault() throws JSONException {
        this.commonProperties.setPlatform();
    }

    /**
     * 运行环境
     */
    public void setRunningEnvironmentDefault() throws JSONException {
        this.commonProperties.setRunningEnvironment();
    }


    /**
     * Fills the full default set in one pass: the app version code, the fixed SDK version pair,
     * app id, the optional app name, the given appType, the apk channel, the optional user
     * channel, and then the three default labels.
     */
    public static void reportEvent(String appType) {
        try {
            BaseProperties userProperties = new BaseProperties();
            //公共属性
            userProperties.setAppVersionCode(DeviceChannelUtils.getVersionCode() + "");
            // The code literal is the version string with its dots removed, "3.1.41" becoming
            // "3141"; the two are set separately, so changing one does not change the other.
            userProperties.setSdkVersion("3.1.41");
            userProperties.setSdkVersionCode("3141");
            String appId = String.valueOf(SdkContext.getAppId());
            userProperties.setAppid(appId);
            // A null or empty app name is left out of the JSON instead of being stored as an empty
            // string.
            if (!TextUtils.isEmpty(SdkCommonUtils.getAppName())) {
                userProperties.setAppName(SdkCommonUtils.getAppName());
            }
            userProperties.setAppType(appType);
            userProperties.setChannelid(String.valueOf(DeviceChannelUtils.getApkChannelId()));
            String userChannelId = UserSession.getUserChannelId();
            // An empty user channel id is skipped here; reportUserChannel can send it on its own
            // later.
            if (!TextUtils.isEmpty(userChannelId)) {
                userProperties.setUserChannelid(userChannelId);
            }
            //默认 业务类型
            userProperties.setBusinessTypeDefault();
            //默认 平台类型
            userProperties.setPlatformDefault();
            //默认 运行环境
            userProperties.setRunningEnvironmentDefault();

            // Reached only if every setter succeeded; a thrown exception skips this call and
            // nothing is sent.
            ThinkingAnalyticsBridge.setSuperProperties(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void reportBox() {
        reportEvent("盒子");
    }


    /**
     * Sends only user_channelid, so that one field can change without rebuilding the others; with
     * a null or empty id it returns before building anything.
     */
    public static void reportUserChannel() {
        try {
            String userChannelId = UserSession.getUserChannelId();
            if (TextUtils.isEmpty(userChannelId)) {
                return;
            }
            BaseProperties userProperties = new BaseProperties();
            userProperties.setUserChannelid(userChannelId);
            ThinkingAnalyticsBridge.setSuperProperties(userProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGame() {
        reportEvent("游戏");
    }
}
