/*
 * Holds broadcast action names for the SDK: two bare names, one fixed full name, and a set built
 * on the host app's package name so they differ from app to app. The class extends Intent but only
 * adds constants; nothing here sends or receives them.
 */
package com.brivivia.sdk.common.core;

import android.content.Intent;

/**
 * 广播Action
 *
 */
public class SDKActions extends Intent {

    /**
     * These literal constants are compile-time constants, so reading them does not run the static
     * initialiser below and does not need an app context.
     */
    public static final String ACTION_LAUNCH_SDK_CUSTOMER_SERVICE = "ACTION_LAUNCH_SDK_CUSTOMER_SERVICE";
    public static final String ACTION_FLOAT_VIEW_SET_HALF = "ACTION_FLOAT_VIEW_SET_HALF";

    public static final String ACTION_AUTH_RESULT = "btgocom.brivivia.android.ACTION_AUTH_RESULT";

    /**
     * Computed once, when the class is initialised, by calling SdkContext.getAppContext(), so the
     * first read of any prefixed constant needs SdkContext to have its app context by then. It
     * must stay above the constants that use it, since static fields initialise in source order. A
     * host package p.q gives p.q.LOGIN_SUCCESS.
     */
    private static final String COMMON_PREFIX = SdkContext.getAppContext().getPackageName() + ".";

    /**
     * 显示悬浮球广播
     */
    public static final String SHOW_FLOAT_VIEW = COMMON_PREFIX + "SHOW_FLOAT_VIEW";

    /**
     * 隐藏悬浮球广播
     */
    public static final String HIDE_FLOAT_VIEW = COMMON_PREFIX + "HIDE_FLOAT_VIEW";

    /**
     * 申请返利成功广播
     */
    public static final String APPLY_REBATE_SUCCESS = COMMON_PREFIX + "APPLY_REBATE_SUCCESS";
    /** 获取返利 */
    public static final String GET_REBATE = COMMON_PREFIX + "GET_REBATE";

    /**
     * 用户信息变化
     */
    public static final String USER_INFO_CHANGED = COMMON_PREFIX + "USER_INFO_CHANGED";

    /**
     * 登录成功的广播
     */
    public static final String LOGIN_SUCCESS = COMMON_PREFIX + "LOGIN_SUCCESS";
    /**
     * 登录失败的广播
     */
    public static final String LOGIN_FAIL = COMMON_PREFIX + "LOGIN_FAIL";
    /**
     * 选择小号登录成功的广播
     */
    public static final String CHOOSE_SUBACCOUNT_SUCCESS = COMMON_PREFIX + "CHOOSE_SUBACCOUNT_SUCCESS";

    /**
     * 取消登录
     */
    public static final String LOGIN_CANCEL = COMMON_PREFIX + "LOGIN_CANCEL";
    /**
     * 注销登录
     */
    public static final String LOGOUT_SUCCESS = COMMON_PREFIX + "LOGOUT_SUCCESS";
    /**
     * 绑定手机号成功
     */
    public static final String BIND_PHONE_SUCCESS = COMMON_PREFIX + "BIND_PHONE_SUCCESS";
    /**
     * 分享成功的广播
     */
    public static final String SHARE_COUPON_SUCCESS = COMMON_PREFIX + "SHARE_COUPON_SUCCESS";
    /**
     * 分享回调成功的广播
     */
    public static final String SHARE_COUPON_TASK_FEEDBACK_SUCCESS = COMMON_PREFIX + "SHARE_COUPON_TASK_FEEDBACK_SUCCESS";
    /**
     * 获取信息中心
     */
    public static final String GET_MINE_INFO = COMMON_PREFIX + "GET_MINE_INFO";

    /**
     * 领取礼包成功的广播
     */
    public static final String GET_GIFTBAG_SUCCESS = COMMON_PREFIX + "GET_GIFTBAG_SUCCESS";
    /**
     * 领取礼包成功的广播 在礼包详情界面通知
     */
    public static final String GET_DETAIL_GIFTBAG_SUCCESS = COMMON_PREFIX + "GET_DETAIL_GIFTBAG_SUCCESS";

    /**
     * 打开游戏活动
     */
    public static final String OPEN_GAME_ACTIVITY = COMMON_PREFIX + "OPEN_GAME_ACTIVITY";

    /**
     * 通知状态变化
     */
    public static final String AFFAIRS_NOTIFY_STATE_CHANGE = COMMON_PREFIX + "AFFAIRS_NOTIFY_STATE_CHANGE";


}
