/*
 * Answers yes-or-no questions for the SDK's screens. One answer comes from a process-wide flag;
 * the others come from the scattered config held by SdkGlobalConfig, which is read fresh on every
 * call, so a later config applies at once.
 */
package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

/**
 * The agreement step of the login and register forms, and the switches of the 802 config that
 * the SDK's screens consult.
 */
public class AgreementHelper {

    /**
     * Static, so it lasts for the whole process and is shared by every form; nothing here resets
     * it.
     */
    private static boolean agreementDialogShown;

    /**
     * Whether the agreement dialog was already offered in this process. The first call answers
     * false and records the offer, so a form with an unticked box shows the dialog once and
     * afterwards only asks the user to tick the box.
     */
    public static synchronized boolean hasShownAgreementDialog() {
        boolean shown = agreementDialogShown;
        agreementDialogShown = true;
        return shown;
    }

    /**
     * Links that lead to downloading the box app are allowed unless the config hides the
     * download entries ("sh_hiden_download" 1).
     */
    public static boolean isEnabled() {
        OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // While no config is loaded, the download links stay allowed. Values 0 and 2 allow them
        // too; only 1 hides them.
        return config == null || config.getShHidenDownload() != 1;
    }

    /**
     * Jumps to the box app carry the service's ext data when the server builds client sub
     * packages ("open_client_subpack" 1).
     */
    public static boolean isExtJumpEnabled() {
        OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Unlike isEnabled, a missing config turns this off.
        return config != null && config.getOpenClientSubpack() == 1;
    }

    /**
     * The config hides functions ("is_hide_function" 1): card coupons are left out and the
     * buttons take the gradient style.
     */
    public static boolean isSpecialMode() {
        OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
        // Also off while the config is missing; only the value 1 turns it on.
        return config != null && config.getIsHideFunction() == 1;
    }
}
