/*
 * Writes string values into one shared store opened under the name AppCache, either directly or on
 * a TaskRunner task; getInstance must run first, because the writes do nothing while the store is
 * null.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.TaskRunner;

public class CacheManager {
    public static final String LOG_TAG = "e";

    public static CacheStore cacheStore;

    public static String keySuffix = "_v1000";

    public static CacheManager instance;

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        // A failed open leaves the store null and is retried on the next getInstance call.
        if (cacheStore == null) {
            try {
                cacheStore = CacheStore.open(context, "AppCache");
            } catch (Exception ex) {

            }
        }
        return instance;
    }

    public void putStringAsync(final String key, final String value) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                // Only this path appends the suffix, so keys written through putStringValue
                // directly differ from the keys written here.
                CacheManager.this.putStringValue(key + CacheManager.getKeySuffix(), value);

            }
        });
    }

    public void putStringValue(String key, String value) {
        try {
            // Null or empty values are dropped without writing.
            if (!TextUtils.isEmpty(value)) {
                if (cacheStore != null) {

                    LogUtil.d(LOG_TAG, "putStringValue,key:" + key);

                    cacheStore.put(key, value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getKeySuffix() {
        return keySuffix;
    }
}
