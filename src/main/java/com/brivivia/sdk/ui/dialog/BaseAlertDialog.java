/*
 * Builds a titled alert dialog from settings kept in public fields, which must be set before the
 * dialog is first shown. onCreate calls initViews once; it inflates either layoutId or the common
 * dialog layout, sizes and centres the window, looks up the title, button and content views, and
 * applies the stored settings to them. The fields are read only in initViews, so changing them
 * after onCreate does not reach the views. Each button checks whether the other one has text: a
 * lone button hides the divider and takes the one-button background.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BasePresenterDialog;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 信息对话框
 */
public class BaseAlertDialog<P extends BasePresenter> extends BasePresenterDialog<P> {
    /**
     * Content added only when createContentView returns null.
     */
    public View customView;

    /**
     * Called once from initViews. A non-null result goes into the content container ahead of
     * customView. HtmlAlertDialog overrides it to inflate its own body.
     */
    public View createContentView() {
        // Subclasses supply the content view
        throw null;
    }

    public String title;

    public String confirmText, cancelText;
    public RelativeLayout titleLayout;
    public LinearLayout buttonLayout;

    public Button confirmButton, cancelButton;
    public View divider;
    public TextView titleText;
    /**
     * Only a positive value replaces the common layout in initViews. The default -1, and any other
     * value of zero or below, selects ppxDialogCommon.
     */
    public int layoutId = -1;

    public View.OnClickListener confirmListener, cancelListener;
    public int titleGravity = Gravity.CENTER;
    /**
     * Zero keeps the layout's title color. Any other value is applied as a color int.
     */
    public int titleColor = 0;
    public boolean titleBackgroundEnabled = false;
    /**
     * Applied in dip only when greater than 1, so the default 0 keeps the layout's text sizes.
     */
    public float buttonTextSize;

    public boolean dismissOnConfirm = true;
    public boolean dismissOnCancel = true;
    public int cancelTextColor = 0;
    /**
     * While this is true, cancelTextColor is skipped. Only false applies it, and nothing in this
     * class sets it to false.
     */
    public boolean useCustomCancelColor = true;
    public Context context;
    /**
     * Kept after initViews so the applied width, height and gravity can be read later.
     */
    public WindowManager.LayoutParams windowParams;

    public BaseAlertDialog(Context context) {
        super(context, ResourceLookup.Style.ppxAppThemeDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every setting field is read here, once, so setters must be called before the first show.
        initViews();
    }

    private void initViews() {
        if (layoutId > 0) {
            setContentView(layoutId);
        } else {
            setContentView(ResourceLookup.Layout.ppxDialogCommon);
        }
        Window window = getWindow();
        // 设置窗口宽/高
        windowParams = window.getAttributes();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Width is 80% of the screen width when width is less than height, otherwise 50%. For
        // example, 1080x2340 gives 864 px and 2340x1080 gives 1170 px.
        if (width < dm.heightPixels) {
            windowParams.width = (int) (width * 0.8);
        } else {
            windowParams.width = (int) (width * 0.5);
        }
        // Height follows the content.
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);

        titleLayout = (RelativeLayout) findViewById(ResourceLookup.Id.ppxLayoutTitle);
        titleText = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        confirmButton = (Button) findViewById(ResourceLookup.Id.ppxBtnConfirm);
        cancelButton = (Button) findViewById(ResourceLookup.Id.ppxBtnCancel);
        buttonLayout = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutBottomBtn);// 底部按钮区域
        divider = findViewById(ResourceLookup.Id.ppxFirstSpace);/// 按钮间的分割线
        LinearLayout addView = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutAddview);//添加内容控件

        // A null or empty title hides the whole title bar, so the color and background options
        // below are ignored.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
            titleText.setGravity(titleGravity);
            if (titleColor != 0) {
                titleText.setTextColor(titleColor);
            }
            if (titleBackgroundEnabled) {
                titleLayout.setBackgroundResource(ResourceLookup.Drawable.ppxBgDialogTitleDefaul2);
            }
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        // The threshold leaves the default 0 untouched and resizes both buttons together.
        if (buttonTextSize > 1) {
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSize);
        }

        // createContentView is consulted first, so customView is used only when it returns null.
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
            // The explicit color set here is overwritten just below with ppxTextLink when the
            // cancel button is alone.
            if (!useCustomCancelColor) {
                cancelButton.setTextColor(cancelTextColor);
            }
            // With no confirm text, cancel is the only button: the divider is hidden and the link
            // color and one-button background are applied.
            if (TextUtils.isEmpty(confirmText)) {
                divider.setVisibility(View.GONE);
                cancelButton.setTextColor(context.getResources().getColor(ResourceLookup.Color.ppxTextLink));
                cancelButton.setBackgroundResource(ResourceLookup.Drawable.ppxSelectorDialogBottomOneBtn);
            }
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs. Setting
                    // dismissOnCancel to false keeps it open so the listener can decide.
                    if (dismissOnCancel) {
                        dismiss();
                    }
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }

        // Mirrors the cancel branch. When confirm is alone it loses the divider and takes the
        // one-button background, but its text color is left alone.
        if (!TextUtils.isEmpty(confirmText)) {
            buttonLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
            if (TextUtils.isEmpty(cancelText)) {
                divider.setVisibility(View.GONE);
                confirmButton.setBackgroundResource(ResourceLookup.Drawable.ppxSelectorDialogBottomOneBtn);
            }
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
     * This String overload only stores the value for initViews. It does not call Dialog.setTitle,
     * so the window title is unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * If the text is empty, initViews neither shows nor wires the cancel button, so this listener
     * is never attached.
     */
    public void setCancelButton(String cancelText, View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelText = cancelText;
    }

    /**
     * Same rule as the cancel pair: with empty text the listener is never attached.
     */
    public void setConfirmButton(String confirmText, View.OnClickListener listener) {
        this.confirmText = confirmText;
        this.confirmListener = listener;
    }

}
