/*
 * Builds a centered, dialog-styled activity from state that callers or subclasses set before
 * onCreate: the title, button texts, click listeners, finish flags, text size and a custom content
 * view. onCreate reads those fields once and inflates a shared dialog layout. It sizes the window
 * to a fraction of the screen width and shows only the title and buttons whose text is non-empty.
 * A view returned by createCustomView takes precedence over one passed to setCustomView. If the
 * SDK context is not initialized, the activity finishes at once without building any views.
 */
package com.brivivia.sdk.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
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

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 以Activity实现的对话框基类
 */
public abstract class BaseDialogActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * Button text size in dip. It is applied to both buttons only when it is greater than 1, so
     * the default 0 keeps the layout's own size.
     */
    public float textSize;

    public String titleText;
    public String positiveText;
    public String negativeText;
    public RelativeLayout titleLayout;
    public TextView titleView;
    public LinearLayout buttonBar;
    public Button positiveButton;
    public Button negativeButton;
    public View divider;
    public View customView;
    // 标题对齐方式，默认居中
    public int gravity = Gravity.CENTER;
    // 点击后默认结束Activity
    public boolean finishOnPositive = true;
    public View.OnClickListener positiveListener;
    public boolean finishOnNegative = true;
    public View.OnClickListener negativeListener;
    public Context context;
    public WindowManager.LayoutParams layoutParams;

    /**
     * 设置布局自定义View
     */
    public void setCustomView(View view) {
        // The view is only stored here. onCreate adds it to the content container, so calling this
        // after onCreate has no visible effect.
        this.customView = view;
    }

    /**
     * 设置取消按钮文字
     */
    public void setNegativeText(String text) {
        negativeText = text;
    }

    /**
     * 设置标题文字
     */
    public void setTitleText(String text) {
        this.titleText = text;
    }

    /**
     * 设置取消按钮文字及点击事件
     */
    public void setNegativeButton(String text, View.OnClickListener listen) {
        // Like the other setters, this takes effect only if called before onCreate, which reads
        // negativeText and negativeListener once when it wires the button.
        this.negativeListener = listen;
        this.negativeText = text;
    }

    /**
     * 是否按SDK设定的方向锁定屏幕方向
     */
    public boolean shouldLockOrientation() {
        // Subclasses return true to force the orientation stored in SdkContext. Any value other
        // than portrait maps to landscape.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because onCreate sets the content layout itself with setContentView.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!SdkContext.isInitialized()) {
            // super.onCreate is still called before finishing, because an Activity must always
            // call through to it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (shouldLockOrientation()) {
            if (SdkContext.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // A window feature must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        context = this;
        // The transparent window background lets the dialog layout's own shape show instead of a
        // full-window backdrop.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (DeviceChannelUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        setContentView(ResourceLookup.Layout.ppxDialogCommon);

        Window window = this.getWindow();
        layoutParams = window.getAttributes();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        if (display.widthPixels < display.heightPixels) {
            // The width is 80% of the screen when the screen is taller than it is wide, and 50%
            // otherwise. For example, a 1080 px wide portrait screen gives 864 px, and a 1920 px
            // landscape screen gives 960 px. The height wraps the content.
            layoutParams.width = (int) (display.widthPixels * 0.8);
        } else {
            layoutParams.width = (int) (display.widthPixels * 0.5);
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        titleLayout = (RelativeLayout) findViewById(ResourceLookup.Id.ppxLayoutTitle);
        titleView = (TextView) findViewById(ResourceLookup.Id.ppxTvTitle);
        positiveButton = (Button) findViewById(ResourceLookup.Id.ppxBtnConfirm);
        negativeButton = (Button) findViewById(ResourceLookup.Id.ppxBtnCancel);
        buttonBar = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutBottomBtn);
        divider = findViewById(ResourceLookup.Id.ppxFirstSpace);

        LinearLayout baseView = (LinearLayout) findViewById(ResourceLookup.Id.ppxLayoutAddview);

        // An empty or null title removes the whole title row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(titleText)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
            titleView.setGravity(gravity);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        if (textSize > 1.0f) {
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }

        // This local shadows the field. The subclass-created view wins, and the externally set
        // view is used only when this returns null.
        View customView = createCustomView();
        if (customView != null) {
            // 优先使用子类创建的View
            baseView.addView(customView);
        } else if (this.customView != null) {
            // 其次使用外部设置的View
            baseView.addView(this.customView);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            buttonBar.setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);

            // With only the cancel button shown, the divider is hidden and the button gets the
            // single-button background so it fills the bar alone.
            if (TextUtils.isEmpty(positiveText)) {
                divider.setVisibility(View.GONE);
                negativeButton.setBackgroundResource(ResourceLookup.Drawable.ppxSelectorDialogBottomOneBtn);
            }
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // finish is requested before the listener runs, so the listener still
                    // executes, but on an activity that is already finishing.
                    if (finishOnNegative) {
                        finish();
                    }
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });
        }
        // Each button is shown and wired only when its text is non-empty. A listener set without
        // text leaves the button unwired.
        if (!TextUtils.isEmpty(positiveText)) {
            buttonBar.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (finishOnPositive) {
                        finish();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * 子类可重写以提供内容View
     */
    public View createCustomView() {
        // Called once from onCreate after the layout is inflated. A non-null result is added to
        // the content container.
        return null;
    }
}
