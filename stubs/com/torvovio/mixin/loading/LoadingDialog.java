package com.torvovio.mixin.loading;

import android.app.Activity;

import com.torvovio.view.LoadingStyle;

/**
 * Stand-in for the torvovio pay SDK's loading dialog under its second package name (the SDK's
 * missing part); the same dialog as com.torvovio.mixin.dialog.LoadingDialog.
 */
public class LoadingDialog extends com.torvovio.mixin.dialog.LoadingDialog {

    public LoadingDialog(Activity activity, LoadingStyle style) {
        super(activity, style);
    }
}
