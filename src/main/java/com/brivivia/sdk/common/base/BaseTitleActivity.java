/*
 * Activity base with a title bar. After super.onCreate it looks up the bar, back icon, right
 * button and title text by fixed ids, then shows the back icon wired to goBack, which finishes the
 * activity. Each setter checks its view for null, so layouts without some of these views still
 * work. bindClick and bindTextAndClick show any view by id and attach a listener.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;
import com.brivivia.sdk.ui.widget.swipeback.SwipeBackActivity;

/**
 * 带标题栏Activity基类
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends SwipeBackActivity<P> {

    // 标题栏
    public ViewGroup titleBar;
    // 标题名字
    public TextView titleText;
    // 标题栏左侧图标
    public AlphaImageView leftIcon;
    // 标题栏右侧按钮
    public AlphaButton rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups happen after super.onCreate. Any id not found leaves its field null, and the
        // matching setters then do nothing.
        initTitleViews();
    }

    public void goBack() {
        finish();
    }

    /**
     * 显示返回按钮
     */
    public void showLeftIcon(boolean show) {
        setLeftIcon(show, 0);
    }

    /**
     * 设置返回按钮资源
     *
     * @param show        是否显示
     * @param iconResId   资源Id, 0 标识默认icon
     */
    public void setLeftIcon(boolean show, @DrawableRes int iconResId) {
        if (leftIcon != null) {
            if (show) {
                // An iconResId of 0 keeps the icon already set in the layout.
                if (iconResId != 0) {
                    leftIcon.setImageResource(iconResId);
                }
                leftIcon.setVisibility(View.VISIBLE);
                // backClickListener is set by a field initializer, so it already exists when
                // onCreate reaches this line through initTitleViews.
                leftIcon.setOnClickListener(backClickListener);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
        }
    }

    public final void initTitleViews() {
        titleBar = findViewById(ResourceLookup.Id.layoutTitlebar);
        leftIcon = findViewById(ResourceLookup.Id.btnTitlebarBack);
        rightButton = findViewById(ResourceLookup.Id.tvTitleTextBack);
        titleText = findViewById(ResourceLookup.Id.tvTitlebarName);
        showLeftIcon(true);
    }

    /**
     * 返回键事件
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    /**
     * 设置标题
     */
    public void setTitleText(String titleStr) {
        if (titleText != null) {
            if (!TextUtils.isEmpty(titleStr)) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(titleStr);
                // Only a non-empty title also becomes the page name; an empty one just hides the
                // text view.
                setPageName(titleStr);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }

    public void bindClick(@IdRes int resId, View.OnClickListener listener) {
        // Empty text leaves any existing label unchanged, so this only shows the view and sets its
        // listener.
        bindTextAndClick(resId, "", listener);
    }

    public void bindTextAndClick(@IdRes int resId, String text, View.OnClickListener l) {
        View view = this.findViewById(resId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(l);
            if (!TextUtils.isEmpty(text) && view instanceof TextView) {
                ((TextView)view).setText(text);
            }
        }
    }
}
