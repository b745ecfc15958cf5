/*
 * Stores a local on/off flag in the default SettingPreferences phone-registration setting;
 * SdkGlobalConfig.getControlEnabled treats it as an override.
 */
package com.brivivia.sdk.common.core;

import com.brivivia.sdk.common.utils.SettingPreferences;

public class SdkFlags {


    public static boolean isFlagEnabled() {
        boolean isEnabled = SettingPreferences.getDefaultInstance().isPhoneRegOpen();
        return isEnabled;
    }

    public static void setFlagEnabled(boolean isEnabled) {
        SettingPreferences.getDefaultInstance().setPhoneRegOpen(isEnabled);
    }

}
