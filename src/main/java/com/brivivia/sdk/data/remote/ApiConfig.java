/*
 * Holds the two server hosts used to build base URLs. They are chosen by an environment index
 * stored in SettingPreferences and keyed by the app's MD5. The static block first computes appMd5
 * from the installed package file, then restores the stored environment, or uses 0 when the stored
 * value is negative. Tasks read the hosts through getUnionBaseUrl and getBaseUrl.
 */
package com.brivivia.sdk.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.SettingPreferences;

public class ApiConfig {

    // 联运域名
    public static String unionHost = "api.union.example";

    // 接口域名
    public static String apiHost = "api2.app.example";

    // 当前应用MD5
    public static String appMd5;

    static {
        Context context = SdkContext.getAppContext();
        // appMd5 has to be set before getEnvironment runs below, because it is the key for the
        // stored environment. It stays null when there is no app context.
        if (context != null) {
            String resPath = context.getApplicationContext().getPackageResourcePath();
            if (!TextUtils.isEmpty(resPath)) {
                appMd5 = FileUtil.fileToMD5(resPath);
            }
        }

        int storeEnvironment = getEnvironment();
        if (storeEnvironment >= 0) {
            setEnvironment(storeEnvironment);
        } else {
            setEnvironment(0);
        }
    }

    /**
     * Environments 1 and 2 also show a toast. Any other index leaves the hosts unchanged but is
     * still stored.
     */
    public static void setEnvironment(int environment) {
        switch (environment) {
            case 0: {
                apiHost = "api2.app.example";
                unionHost = "api.union.example";
                break;
            }
            case 1: {
                apiHost = "t.api.app.example";
                unionHost = "t.api.union.example";
                ToastUtil.show("当前使用测试环境");
                break;
            }
            case 2: {
                apiHost = "203.0.113.10:7702";
                unionHost = "203.0.113.10:7701";
                ToastUtil.show("当前使用开发环境");
                break;
            }
        }
        SettingPreferences.getDefaultInstance().setServerHostType(appMd5, environment);
    }

    public static int getEnvironment() {
        return SettingPreferences.getDefaultInstance().getServerHostType(appMd5);
    }

    /**
     * 返回联运的基础URL
     */
    public static String getUnionBaseUrl() {
        return "http://" + unionHost + "/";
    }

    /**
     * 返回接口的基础URL
     */
    public static String getBaseUrl() {
        return "http://" + apiHost + "/";
    }
}
