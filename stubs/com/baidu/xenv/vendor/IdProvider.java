package com.baidu.xenv.vendor;

import android.content.Context;

/**
 * Stand-in for Baidu xenv's vendor OAID provider (not served by any registry).
 */
public interface IdProvider {
    void init(Context context, IdCallback callback);

    String getOaid();
}
