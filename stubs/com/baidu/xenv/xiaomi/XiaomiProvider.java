package com.baidu.xenv.xiaomi;

import com.baidu.xenv.vendor.SettingIdProvider;

/**
 * Stand-in for Baidu xenv's Xiaomi OAID provider (not served by any registry); the OAID comes from the
 * setting of SettingIdProvider.
 */
public class XiaomiProvider extends SettingIdProvider {
}
