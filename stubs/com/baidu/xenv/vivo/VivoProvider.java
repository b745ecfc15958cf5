package com.baidu.xenv.vivo;

import com.baidu.xenv.vendor.SettingIdProvider;

/**
 * Stand-in for Baidu xenv's Vivo OAID provider (not served by any registry); the OAID comes from the
 * setting of SettingIdProvider.
 */
public class VivoProvider extends SettingIdProvider {
}
