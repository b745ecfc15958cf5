package com.torvovio.mixin.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.torvovio.view.LoadingStyle;

/**
 * Stand-in for the torvovio pay SDK's loading dialog (the SDK's missing part): a spinner with a
 * message that the user cannot cancel.
 */
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity, LoadingStyle style) {
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(style == LoadingStyle.SPIN_INDETERMINATE);
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
