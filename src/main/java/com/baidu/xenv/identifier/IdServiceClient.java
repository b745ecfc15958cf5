/*
 * Holds a bound identifier service and memoizes the id it returns.
 */
package com.baidu.xenv.identifier;

import android.content.Context;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.baidu.xenv.vendor.IdCallback;

public final class IdServiceClient {
    private IdCallback callback;
    IOpenDeviceIdentifier service;
    ServiceConnection connection;
    Context context = null;
    private String cachedId;

    public IdServiceClient(Context context, IdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final String getId() {
        try {
            // A non-empty cached id is returned without a remote call. With no service, or when
            // the query fails, the current cache value is returned, which stays null until a query
            // has returned.
            if (!TextUtils.isEmpty(cachedId)) {
                return cachedId;
            }
            if (service != null) {
                cachedId = service.getId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return cachedId;
    }
}
