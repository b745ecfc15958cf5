/*
 * Supplies the shared parameters and the signature for requests made through NetParams, once
 * register has installed an instance as the provider. getParams builds a new map on every call
 * from device, app, advertising-ID and session sources, so values such as the network type or the
 * login state are those at the moment of the request. sign hashes the app key, the app id and the
 * channel id together with a parameter string passed in by the caller.
 */
package com.brivivia.sdk.common.net.other;

import android.os.Build;
import android.text.TextUtils;

import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.net.NetParams;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams implements NetParams.ParamsProvider {

    public static void register() {
        NetParams.setProvider(new CommonParams());
    }

    @Override
    public Map<String, Object> getParams() {
        return buildParams();
    }

    /**
     * A LinkedHashMap keeps insertion order, so anything that iterates the result sees the keys in
     * the order they are put below. Boolean facts are sent as 1 or 0.
     */
    public final Map<String, Object> buildParams() {
        AbstractMap<String, Object> params = new LinkedHashMap<>();
        params.put("platform", 1);
        params.put("appid", SdkContext.getAppId());
        params.put("imei", DeviceChannelUtils.getDeviceUniqueId());
        params.put("imei2", DeviceChannelUtils.getDeviceId());
        params.put("androidid", UrlEncodeUtil.encode(SdkCommonUtils.getAndroidId()));
        params.put("model", DeviceChannelUtils.getModelName());
        params.put("nettype", NetWorkUtil.getNetworkType());
        params.put("sdkversioncode", String.valueOf(3141));
        params.put("sdkversionname", "3.1.41");
        params.put("appversioncode", String.valueOf(DeviceChannelUtils.getVersionCode()));
        params.put("appversionname", DeviceChannelUtils.getVersionName());
        params.put("channelid", String.valueOf(DeviceChannelUtils.getApkChannelId()));
        params.put("sdktype", 0);
        params.put("sdkid", 10000);
        params.put("oaid", OaidHelper.getInstance().getBestOaid());
        params.put("vaid", OaidHelper.getInstance().getVaid());
        params.put("aaid", OaidHelper.getInstance().getAaid());
        params.put("osversion", Build.VERSION.SDK_INT);
        params.put("toutiaooaid", DeviceChannelUtils.getStatisticsToken());
        params.put("toutiaochannelid", DeviceChannelUtils.getHumeChannelString());
        // Session fields are added only when they are non-empty, and TextUtils.isEmpty treats null
        // as empty. With no logged-in user, userid, username, userchannelid and altid are left out
        // instead of being sent blank.
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            params.put("userid", UserSession.getUserId());
        }

        if (!TextUtils.isEmpty(UserSession.getUserName())) {
            params.put("username", UserSession.getUserName());
        }

        if (!TextUtils.isEmpty(UserSession.getUserChannelId())) {
            params.put("userchannelid", UserSession.getUserChannelId());
        }

        if (!TextUtils.isEmpty(UserSession.getSubAccountName())) {
            params.put("altid", UserSession.getSubAccountName());
        }
        if (!TextUtils.isEmpty(DeviceChannelUtils.getBrandTypeFromApk())) {
            params.put("brandtype", DeviceChannelUtils.getBrandTypeFromApk());
        }
        params.put("isruninemulator", SdkContext.isLimited() ? 1 : 0);
        params.put("isboxinstall", SdkCommonUtils.isQqInstalled() ? 1 : 0);
        // The token is RSA-encrypted first and the result is then URL-encoded. The key is omitted
        // when there is no token.
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            params.put("token", UrlEncodeUtil.encode(RSAUtil.getRASEncrypt(UserSession.getToken())));
        }
        params.put("is_cloud_game", DeviceHelper.isRunningOnCloud() ? 1 : 0);
        // Long division truncates, so a stored 5999 becomes 5.
        params.put("install_day", SettingPreferences.getDefaultInstance().getFirstInstallDate() / 1000L);
        params.put("resolution", DeviceChannelUtils.getScreenResolution()); // 分辨率
        return params;
    }

    @Override
    public String sign(String paramString) {
        // The parts are joined with no separators in the order app key, app id, channel id, then
        // parameters, so changing any part or its order changes the MD5.
        String toSign = SdkContext.getAppKey() + SdkContext.getAppId() + DeviceChannelUtils.getApkChannelId() + paramString;
        return MD5Util.getMd5(toSign);
    }


}
