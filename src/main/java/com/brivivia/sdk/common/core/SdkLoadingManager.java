/*
 * Shows one LoadingDialog at a time and, by default, closes it 500 ms later through a Handler
 * message with code 1000. The shared instance is created lazily, and each show creates a new
 * dialog once the previous one is no longer showing.
 */
package com.brivivia.sdk.common.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.ui.dialog.LoadingDialog;

public class SdkLoadingManager {

    public static SdkLoadingManager instance;

    public LoadingDialog loadingDialog;
    /**
     * Handler(Callback) binds to the looper of the thread that first creates the instance, so
     * getInstance must first run on a thread that has a Looper.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000: {
                    dismiss();
                }
                break;
            }
            return false;
        }
    });
    public boolean autoDismiss = true;

    public static SdkLoadingManager getInstance() {
        if (null == instance) {
            instance = new SdkLoadingManager();
        }
        return instance;
    }

    public void show(Context context) {
        if (null == context) {
            return;
        }
        // If a dialog is still showing, this call does nothing, so no second timer starts either.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        if (autoDismiss) {
            scheduleDismiss();
        }
    }

    public void dismiss() {
        // Any exception from dismiss is swallowed. The field still holds the old dialog
        // afterwards, and show replaces it later.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public void showForCurrentActivity() {
        Activity activity = ActivityHolder.getInstance().getCurrentActivity();
        show(activity);
    }

    /**
     * 是否自动消失，开启时显示500毫秒后自动消失
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public final void scheduleDismiss() {
        // Queues message 1000 with a 500 ms delay; the handler's callback then calls dismiss.
        handler.sendEmptyMessageDelayed(1000, 500L);
    }
}
