package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Stand-in for ByteDance AppLog's header callback (the SDK is not served by any registry): may
 * change the header of each request before it is sent.
 */
public interface IHeaderCustomTimelyCallback {
    void updateHeader(JSONObject header);
}
