/*
 * Reuses VipFloatDialog and changes two things: the layout becomes ppxDialogBuildConnection, and
 * image mode is switched on so the content is the locally set image.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * VIP exclusive-service popup: the side-sliding VipFloatDialog showing the downloaded service QR
 * image given through setImageUrl.
 */
public class SimpleDialog extends VipFloatDialog {

    public SimpleDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return ResourceLookup.Layout.ppxDialogBuildConnection;
    }

    /**
     * The content image is the local file set through setImageUrl, not the config's image URL.
     */
    @Override
    public boolean isImageMode() {
        return true;
    }
}
