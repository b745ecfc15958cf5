package com.bl.game.cudian;

import com.quicksdk.apiadapter.kuaihaiyou.ActivityAdapter;

/**
 * 资源id管理类
 *
 */
public final class R {

    public static final class attr {}

    public static final class drawable {
        public static final int cd_float_button_logo = ActivityAdapter.getResId("cd_float_button_logo", "drawable");			// 浮点图标
        public static final int cd_float_action_button_bg = ActivityAdapter.getResId("cd_float_action_button_bg", "drawable");	// 背景图
    }

    public static final class raw {
        public static final int cd_super_ver = ActivityAdapter.getResId("cd_super_ver", "raw");	// 版本号设置
    }
}
