package com.xcloudplay.messagesdk;

/**
 * Stand-in for the CloudPlay message SDK's init callback (not served by any registry).
 */
public interface CallbackListener {
    void onError(String msg);

    void onSuccess(String msg);
}
