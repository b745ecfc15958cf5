/*
 * Assembles the same title, content and two-button layout as the alert dialog, but inside a
 * FloatWindow whose content layout is ppxDialogCommonSide and whose root gets a transparent side
 * background. Setters and public fields store settings, and initViews reads them once during
 * onCreate, after super.onCreate. createContentView returns null here, so customView supplies the
 * body unless a subclass overrides it. No window sizing or title color options exist here, and the
 * confirm button keeps its normal background and the divider even when shown alone.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.FloatWindow;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 自定义对话框
 */
public class BaseCustomDialog<P extends BasePresenter> extends FloatWindow<P> {
    public RelativeLayout titleLayout;
    public View customView;

    public LinearLayout contentLayout;
    public Button confirmButton, cancelButton;
    public View divider;
    public TextView titleText;
    public LinearLayout buttonLayout;
    /**
     * Invoked after the optional dismiss, so they run with the dialog already closing unless the
     * matching dismiss flag is false.
     */
    public android.view.View.OnClickListener confirmListener, cancelListener;
    public int titleGravity = Gravity.CENTER;
    // 确认点击后是否dismiss对话框
    public boolean dismissOnConfirm = true;
    // 取消点击后是否dismiss对话框
    public boolean dismissOnCancel = true;

    public String title;
    public String confirmText, cancelText;
    public int cancelTextColor = 0;
    /**
     * Only setCancelTextColor sets this to false, which makes cancelTextColor take effect.
     */
    public boolean useCustomCancelColor = true;
    public float buttonTextSize;
    public Context context;

    public BaseCustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are applied only here, so every setter must be called before the dialog is
        // first shown.
        initViews();
    }

    private void initViews() {
        // The dialog's root container, returned by getContentLayout. It stays null until onCreate.
        contentLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutDialogRootView);
        titleLayout = (RelativeLayout) findViewById(ResourceLookup.Id.ppxLayoutTitle);
        titleText = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        confirmButton = (Button) findViewById(ResourceLookup.Id.ppxBtnConfirm);
        cancelButton = (Button) findViewById(ResourceLookup.Id.ppxBtnCancel);
        buttonLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutBottomBtn);
        divider = findViewById(ResourceLookup.Id.ppxFirstSpace);
        LinearLayout addView = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutAddview);//添加内容控件

        // A null or empty title hides the title bar.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
            titleText.setGravity(titleGravity);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // Values of 1 or less, including the default 0, keep the layout's sizes.
        if (buttonTextSize > 1) {
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
        }

        // The base createContentView returns null, so customView is what normally fills the
        // content area.
        View contentView = createContentView();
        if (contentView != null) {
            addView.addView(contentView);
        } else if (customView != null) {
            addView.addView(customView);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            buttonLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            // An explicit color is overwritten below with ppxTextLink when cancel is the only
            // button.
            if (!useCustomCancelColor) {
                cancelButton.setTextColor(cancelTextColor);
            }
            // A lone cancel button hides the divider and uses the one-button background.
            if (TextUtils.isEmpty(confirmText)) {
                divider.setVisibility(View.GONE);
                cancelButton.setTextColor(context.getResources().getColor(ResourceLookup.Color.ppxTextLink));
                cancelButton.setBackgroundResource(ResourceLookup.Drawable.ppxSelectorDialogBottomOneBtn);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss happens before the listener call. Turn it off with
                    // setDismissOnCancel(false).
                    if (dismissOnCancel) {
                        dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }

        // Unlike the cancel branch, this never hides the divider or swaps the background, so a
        // lone confirm button keeps the two-button look.
        if (!TextUtils.isEmpty(confirmText)) {
            buttonLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissOnConfirm) {
                        dismiss();
                    }
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Override to supply content. Returning null falls back to customView.
     */
    public View createContentView() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }


    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelButton(String cancelText, View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelText = cancelText;
    }

    public void setConfirmButton(String confirmText, View.OnClickListener listener) {
        this.confirmText = confirmText;
        this.confirmListener = listener;
    }

    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }

    public void setDismissOnCancel(boolean dismissOnCancel) {
        this.dismissOnCancel = dismissOnCancel;
    }

    /**
     * Marks the color as explicit. A lone cancel button still gets ppxTextLink instead.
     */
    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
        useCustomCancelColor = false;
    }

    /**
     * Read only in initViews, and only when createContentView returns null.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * Returns false before onCreate, because the views are still null then.
     */
    public boolean isTitleVisible() {
        return titleLayout != null
                && titleText != null
                && titleLayout.getVisibility() == View.VISIBLE;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public int getContentLayoutRes() {
        // FloatWindow hook that chooses the side-panel dialog layout.
        return ResourceLookup.Layout.ppxDialogCommonSide;
    }

    @Override
    public void setPanelBackground(boolean intoLeft) {
        // intoLeft is ignored, so the same transparent background is used for either direction.
        getRootLayout().setBackgroundResource(ResourceLookup.Drawable.ppxBgSideActivityTransparent);
    }
}
