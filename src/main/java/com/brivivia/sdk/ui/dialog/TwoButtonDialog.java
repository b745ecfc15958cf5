/*
 * Shows a confirmation panel inside a FloatWindow using the ppxDialogChangeAccount layout.
 * onCreate calls initViews, which registers this dialog as the one click listener for the confirm,
 * cancel and close views. onClick then dispatches by view id: all three dismiss the panel, and
 * confirm then calls SessionManager to log out and close.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivivia.sdk.common.base.FloatWindow;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SessionManager;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 自定义对话框
 */
public class TwoButtonDialog extends FloatWindow implements View.OnClickListener {

    // 确定
    public AlphaButton btnConfirm;
    // 取消
    public AlphaButton btnCancel;
    // 关闭
    public View btnCloseDialog;

    public TwoButtonDialog(Activity activity) {
        // Uses the side-activity style unless a theme is passed.
        this(activity, ResourceLookup.Style.ppxSideActivityStyle);
    }

    public TwoButtonDialog(Activity activity, int themeId) {
        super(activity, themeId);
        // A tap outside the panel cancels it, the same as the cancel or close buttons.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setPanelBackground(boolean animationIn) {
        // animationIn is ignored, so the transparent background is used both ways.
        getRootLayout().setBackgroundResource(ResourceLookup.Drawable.ppxBgSideActivityTransparent);
    }

    @Override
    public int getContentLayoutRes() {
        return ResourceLookup.Layout.ppxDialogChangeAccount;
    }

    /**
     * Needs the views inflated, so it runs after super.onCreate. Being final, subclasses cannot
     * change which views are bound.
     */
    public final void initViews() {
        btnConfirm = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnConfirm);
        btnCancel = (AlphaButton) findViewById(ResourceLookup.Id.ppxBtnCancel);

        btnCloseDialog = findViewById(ResourceLookup.Id.ppxBtnClose);

        // 设置事件
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        btnCloseDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.Id.ppxBtnConfirm) {
            // The dialog is dismissed before logoutAndClose runs.
            dismiss();
            SessionManager.getInstance().logoutAndClose();
        } else if (v.getId() == ResourceLookup.Id.ppxBtnCancel) {
            dismiss();
        } else if (v.getId() == ResourceLookup.Id.ppxBtnClose) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

}
