/*
 * Holds one guide image in a dialog that ignores outside touches. A tap on the image picks between
 * SdkNavigator's two identity-collect screens by app mode, and the close icon dismisses the
 * dialog. The static instance tracks the guide on screen: show sets it, and dismiss clears it only
 * if it still points at this dialog.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * Real-name guide: shows one image; tapping it opens the real-name screen, which dismisses the
 * showing guide through instance once verification succeeds. The close icon dismisses it.
 */
public class ImageDialog extends Dialog {

    /**
     * The guide currently showing, or null.
     */
    public static ImageDialog instance;

    public Drawable drawable;
    public ImageView imageView;
    public ImageView closeView;

    /**
     * The drawable is only stored here; it is placed into the image view in onCreate.
     */
    public ImageDialog(Activity activity, Drawable drawable) {
        super(activity, ResourceLookup.Style.ppxAppThemeDialog);
        this.drawable = drawable;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLookup.Layout.ppxDialogIdentityGuide);
        imageView = (ImageView) findViewById(ResourceLookup.Id.ppxIvContent);
        closeView = (ImageView) findViewById(ResourceLookup.Id.ppxIvClose);
        imageView.setImageDrawable(drawable);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same choice of screen as the real-name jump of SdkNavigator.handleJump.
                if (SdkCommonUtils.getAppMode()) {
                    SdkNavigator.openIdentityCollect();
                } else {
                    SdkNavigator.openSdkIdentityCollect();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show, so instance only names a guide that has actually been shown; a
        // second guide shown later replaces it.
        instance = this;
    }

    @Override
    public void dismiss() {
        // The identity check keeps an older guide's dismiss from clearing instance while a newer
        // guide holds it.
        if (instance == this) {
            instance = null;
        }
        super.dismiss();
    }
}
