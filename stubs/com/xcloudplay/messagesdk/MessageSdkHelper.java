package com.xcloudplay.messagesdk;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CloudPlay message SDK (the bridge to a cloud-gaming container; not served by any
 * registry). The container's init message is a setting, the system property
 * xcloudplay.initMessage (JSON); without it the app is not running on the cloud and init fails.
 * Messages sent to the container are kept in {@link #sentMessages}, so a test can read them.
 */
public final class MessageSdkHelper {
    public static final List<String> sentMessages = new ArrayList<String>();
    private static String initMessage;

    public static void init(Activity activity, Object config, CallbackListener listener) {
        initMessage = System.getProperty("xcloudplay.initMessage");
        if (TextUtils.isEmpty(initMessage)) {
            listener.onError("not running in a cloud container");
        } else {
            listener.onSuccess("connected");
        }
    }

    public static String getInitMessage() {
        return initMessage;
    }

    public static boolean isRunningOnCloud() {
        return !TextUtils.isEmpty(initMessage);
    }

    /** Dropped when not running on the cloud. */
    public static synchronized void sendMessage(String json) {
        if (isRunningOnCloud()) {
            sentMessages.add(json);
        }
    }
}
