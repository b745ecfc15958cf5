/*
 * Calls a content provider method and turns the returned Bundle into a Perseus: a status int of 0
 * gives a Perseus with the returned string and code 0, a Bundle with another status gives code -2,
 * and no Bundle gives code -1. The URI, method name and both bundle keys come from StringTable.
 * cleanup does nothing.
 */
package com.tencent.turingfd.sdk.ams.ad;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class Pyxis implements Octans {
    @Override
    public Perseus query(Context context) {
        Uri uri = Uri.parse(StringTable.get(StringTable.URI));
        String method = StringTable.get(StringTable.METHOD);
        int sdkInt = Build.VERSION.SDK_INT;
        Bundle bundle = null;
        ContentResolver cr = context.getContentResolver();
        // From API 17 a ContentProviderClient is acquired and freed explicitly; if no provider
        // matches, cpc is null, the call throws and is swallowed, and the result is code -1.
        if (sdkInt >= 17) {
            ContentProviderClient cpc = cr.acquireContentProviderClient(uri);
            try {
                bundle = cpc.call(method, null, null);
            } catch (Throwable ignored) {
            }
            if (cpc != null) {
                // close() replaces release() from API 24 on
                if (Build.VERSION.SDK_INT >= 24) {
                    cpc.close();
                } else {
                    cpc.release();
                }
            }
        } else {
            // Below API 17 the call goes through ContentResolver directly, and any exception here
            // reaches the caller.
            bundle = cr.call(uri, method, null, null);
        }
        int code = -1;
        if (bundle != null) {
            if (bundle.getInt(StringTable.get(StringTable.CODE_KEY), -1) == 0) {
                return new Perseus(bundle.getString(StringTable.get(StringTable.DATA_KEY)), 0);
            }
            code = -2;
        }
        return Perseus.ofCode(code);
    }

    @Override
    public void cleanup(Context context) {
    }
}
