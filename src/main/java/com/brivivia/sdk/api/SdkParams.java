/*
 * Plain settable bean of init values. App and channel ids are longs and orientation is an int
 * code; any field left unset stays 0 or null.
 */
package com.brivivia.sdk.api;

/**
 * Init parameters the game hands to {@link BTGoSDK#init}: app id and key, screen orientation
 * (0 is portrait), and the channel id that SdkContext fills in from the APK.
 */
public class SdkParams {

    /**
     * A long, so ids beyond the int range pass through unchanged.
     */
    private long appId;
    private String appKey;
    private int orientation;
    private long channelId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }
}
