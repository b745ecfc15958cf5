package com.baidu.mobads.action;

/**
 * Stand-in for Baidu OCPC's app identity (the Baidu action SDK is not served by any registry): the
 * app id and key that BaiduAction.init was given.
 */
public final class AppIdentity {
    private static final AppIdentity INSTANCE = new AppIdentity();

    long appId;
    String appKey;

    public static AppIdentity getInstance() {
        return INSTANCE;
    }

    public long getAppId() {
        return appId;
    }
}
