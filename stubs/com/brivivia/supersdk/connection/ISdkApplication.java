// Stand-in for the plug-in host (the "super SDK" in the game): the application plug-in's interface.
// Written from what BTGoApplicationPlugin implements; it is not the host's code.
package com.brivivia.supersdk.connection;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The host's Application forwards its own callbacks to an application plug-in through this.
 */
public interface ISdkApplication {

    void onApplicationPluginCreate(String appId);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyCreate();
}
