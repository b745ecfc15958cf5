/*
 * Each setter only stores its argument in a package-visible field and returns this, so the calls
 * can be chained.
 */
package com.yl.lib.sentry.hook;

/**
 * Stand-in for PrivacySentry's builder (a JitPack library, not served here): the settings that
 * PrivacySentry.Privacy.init starts with.
 */
public class PrivacySentryBuilder {
    String resultFileName;
    boolean visitorModel;
    boolean fileResult;
    long watchTime;
    PrivacyResultCallBack resultCallBack;
    boolean debug;

    public PrivacySentryBuilder configResultFileName(String name) {
        this.resultFileName = name;
        return this;
    }

    public PrivacySentryBuilder configVisitorModel(boolean visitorModel) {
        this.visitorModel = visitorModel;
        return this;
    }

    public PrivacySentryBuilder enableFileResult(boolean enable) {
        this.fileResult = enable;
        return this;
    }

    public PrivacySentryBuilder configWatchTime(long millis) {
        this.watchTime = millis;
        return this;
    }

    public PrivacySentryBuilder configResultCallBack(PrivacyResultCallBack callBack) {
        this.resultCallBack = callBack;
        return this;
    }

    public PrivacySentryBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
