package com.baidu.xenv.oppo;

import com.baidu.xenv.vendor.SettingIdProvider;

/**
 * Stand-in for Baidu xenv's Oppo OAID provider (not served by any registry); the OAID comes from the
 * setting of SettingIdProvider.
 */
public class OppoProvider extends SettingIdProvider {
}
