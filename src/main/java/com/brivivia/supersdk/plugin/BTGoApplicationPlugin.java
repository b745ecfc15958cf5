/*
 * Forwards the Application lifecycle, as relayed by a proxy, to BTGoSDK. onProxyAttachBaseContext
 * must run before onProxyCreate, because it stores the Application that onProxyCreate later hands
 * to the SDK.
 */
package com.brivivia.supersdk.plugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.brivivia.sdk.api.BTGoSDK;
import com.brivivia.supersdk.connection.ISdkApplication;

/**
 * Application管理类
 *
 */
public class BTGoApplicationPlugin extends Application implements ISdkApplication {

    private Application mApp;

    @Override
    public void onApplicationPluginCreate(String appId) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The cast throws ClassCastException unless the proxy passes an Application instance.
        mApp = (Application) base;
        BTGoSDK.attachBaseContext(mApp);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onProxyCreate() {
        super.onCreate();
        BTGoSDK.onApplicationCreate(mApp);
    }
}
