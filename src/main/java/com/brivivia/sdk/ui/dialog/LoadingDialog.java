/*
 * Creates a small, centred loading dialog in a given or default theme. Its content and window size
 * are set in the constructor, so it is ready before show is called.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * <p>
 * <b>Description</b> 全局加载进度框 <br>
 *
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        this(context, ResourceLookup.Style.ppxSdkDialogLoad);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    public void setupWindow() {
        setContentView(ResourceLookup.Layout.ppxDialogSdkLoading);
        Window w = getWindow();
        WindowManager.LayoutParams layoutParams = w.getAttributes();
        // Width and height share one value, which gives a square window of 50 dp converted to
        // pixels.
        layoutParams.width = layoutParams.height = DeviceChannelUtils.dpToPx(50.0f);
        layoutParams.gravity = Gravity.CENTER;
        w.setAttributes(layoutParams);
    }
}
