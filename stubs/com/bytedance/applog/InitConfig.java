package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's InitConfig (the Ocean Engine attribution SDK is not served by any
 * registry): the settings AppLog.init starts with.
 */
public class InitConfig {
    final String appId;
    final String channel;
    boolean imeiEnable;
    boolean autoTrackEnabled;
    boolean logEnable;
    int uriConfig;
    boolean enablePlay;
    boolean autoStart;
    String aliyunUdid;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setImeiEnable(boolean imeiEnable) {
        this.imeiEnable = imeiEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAliyunUdid(String aliyunUdid) {
        this.aliyunUdid = aliyunUdid;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
