/*
 * Shows the consent dialog, filled with the license text from the global config, and passes the
 * user's choice to an OnPrivacyListener. On agree it refreshes the sentry state, stores the
 * consent flag and the current privacy code in the default preferences, and recomputes
 * SdkContext's limited flag before it calls onAgree. On refuse it only calls onDisAgree. The back
 * key is consumed while the dialog is up, and any dismissal clears the shared privacyDialogShowing
 * flag.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.dialog.UserAgreementDialog;

public class PrivacyDialogHelper {

    public static PrivacyDialogHelper instance;

    /**
     * Creates the helper lazily on the first call. It keeps no per-instance state, so every caller
     * uses the same stateless object.
     */
    public static PrivacyDialogHelper getInstance() {
        if (instance == null) {
            instance = new PrivacyDialogHelper();
        }
        return instance;
    }

    /**
     * Reset to false here, on dismiss, and by SdkCommonUtils.checkPrivacyAndLoadConfig when the
     * config fails to load; setting it true is left to callers.
     */
    public static boolean privacyDialogShowing = false;

    public void showPrivacyDialog(Activity topActivity, OnPrivacyListener listener) {
        String contentTips = SdkGlobalConfig.getInstance().getLicenseTips();
        UserAgreementDialog mUserAgreementDialog = new UserAgreementDialog(topActivity, contentTips);
        mUserAgreementDialog.setConfirmButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, not when the dialog is built, so the stored
                // version is whatever the global config holds at the moment of agreement.
                int version = SdkGlobalConfig.getInstance().getPrivacyCode();
                LogUtil.d("==>inner,doshowPrivacyPolicyDialog(),agree privacy policy,set new Version=" + version);
                // 敏感权限拦截开关
                PrivacySentryHelper.refreshPrivacyState();
                // Both preference writes happen before the listener runs, so code in onAgree
                // already sees consent and the new version stored.
                SettingPreferences.getDefaultInstance().setHasConfirmedPrivacyPolicy(true);
                SettingPreferences.getDefaultInstance().setPrivacyVersionCode(version);
                SdkContext.refreshLimitState();
                // A null listener only skips the callback; consent is still saved.
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        mUserAgreementDialog.setCancelButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisAgree();
                }
            }
        });
        // The key and dismiss listeners are attached after show() to the same dialog object, so
        // they still handle later key presses and the eventual dismissal.
        mUserAgreementDialog.show();
        mUserAgreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event (repeat count 0) is consumed. Returning true keeps
                // back from closing the dialog. Repeat events of a held key return false and go to
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        mUserAgreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs on every dismissal, whichever button or path closed the dialog.
                privacyDialogShowing = false;
            }
        });
    }
}
