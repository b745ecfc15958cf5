/*
 * Holds the SDK's process-wide settings as mutable static fields: the server environment, the
 * signing type and the maximum number of result queries, plus fixed version and name strings. The
 * setters only overwrite these statics, and nothing here checks that a passed environment or sign
 * type matches one of the declared constants, so callers are expected to pass those constants. The
 * log switch is not stored here; it is forwarded to Logger.allowLog.
 */
package com.torvovio.core;

import com.torvovio.utils.log.Logger;

/**
 * @Description SDK运行配置参数
 */
public final class SDKConfig {
    /**
     * 开发环境
     */
    public static final String DEV = "DEV";

    /**
     * 预发布环境
     */
    public static final String PRE_RELEASE = "PRE_RELEASE";

    /**
     * 预发布备用环境
     */
    public static final String PRE_RELEASE_BACKUP = "PRE_RELEASE_BACKUP";

    /**
     * 生产环境
     */
    public static final String PRODUCT = "PRODUCT";

    /**
     * 生产备用环境
     */
    public static final String PRODUCT_BACKUP = "PRODUCT_BACKUP";

    /**
     * 当前服务环境，默认生产环境
     */
    public static String serverEnv = PRODUCT;

    /**
     * RSA类型
     */
    public static final String RSA_SIGN_TYPE = "1";

    /**
     * 国密SM类型
     */
    public static final String SM_SIGN_TYPE = "2";

    /**
     * 签名方式，默认RSA
     */
    public static String signType = RSA_SIGN_TYPE;

    /**
     * 最大查询次数
     */
    public static int queryTimes = 5;

    /**
     * 当前SDK版本号
     */
    public static final String PLUGIN_VERSION = "1.0.2";

    /**
     * SDK插件名称
     */
    public static final String PLUGIN_NAME = "pay-sdk";

    /**
     * 配置SDK相关参数（签名方式、服务环境、是否开启日志）
     *
     * @param serverEnv 服务环境配置（开发环境、预发布环境、生产环境）具体可查看SDKConfig类下静态变量配置
     * @param signType  签名方式（RSA、国密SM）RSA传{@code SDKConfig.RSA_SIGN_TYPE}，国密SM传{@code SDKConfig.SM_SIGN_TYPE}
     * @param isLog     是否开启日志
     */
    public static void configSDKMode(String serverEnv, String signType, boolean isLog) {
        // Both values are stored as given, without validation; each line writes a separate static,
        // so their order does not matter.
        SDKConfig.serverEnv = serverEnv;
        SDKConfig.signType = signType;
        // Delegates to setAllowLog so the log flag lives only in Logger.
        setAllowLog(isLog);
    }

    /**
     * 是否开启日志
     *
     * @param isLog 开启日志
     */
    public static void setAllowLog(boolean isLog) {
        // The flag is stored on Logger, so it applies to all logging in the process and not just
        // to calls made after configSDKMode.
        Logger.allowLog = isLog;
    }

    /**
     * 定制最大查询次数
     *
     * @param closeQueryTimes 配置查询次数
     */
    public static void setQueryTimes(int closeQueryTimes) {
        // The parameter name differs from the field, but the call just replaces queryTimes; no
        // lower bound is enforced, so zero or a negative count is stored as is.
        SDKConfig.queryTimes = closeQueryTimes;
    }

    /**
     * 设置服务环境
     *
     * @param serverEnv 服务环境，默认：生产环境
     */
    public static void setServerEnv(String serverEnv) {
        // Any string is accepted; the declared environment constants are the intended values.
        SDKConfig.serverEnv = serverEnv;
    }

    /**
     * 设置签名方式
     *
     * @param signType 签名方式：RSA、SM,默认RSA
     */
    public static void setSignType(String signType) {
        // Expected values are RSA_SIGN_TYPE or SM_SIGN_TYPE; any other string is stored unchanged.
        SDKConfig.signType = signType;
    }

}
