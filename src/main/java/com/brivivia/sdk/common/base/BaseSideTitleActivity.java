/*
 * Adds a title bar to the side-panel activity. Once the side shell and content are built,
 * initTitleViews finds the title, back, menu and version views and shows the back button, which
 * finishes the page by default. The setters for the title, back button, version label and extra
 * action views act only on views the content layout provides, and they do nothing when a view is
 * absent.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.brivivia.sdk.ui.widget.button.AlphaImageView;

/**
 * 带标题栏和返回按钮的侧边页面
 */

public abstract class BaseSideTitleActivity<P extends BasePresenter> extends BaseSideActivity<P> {

    /**
     * This is separate from the superclass titleBar, which hideOtherActivities toggles. It holds
     * the content layout's own title bar.
     */
    public ViewGroup titleBar2;

    public AlphaImageView backButton;

    public TextView titleText;

    public TextView versionText;

    public void setBackButton(boolean show, int resId) {
        if (backButton != null) {
            if (show) {
                // A resId of 0 keeps the current icon, so only the visibility and the click
                // handler change.
                if (resId != 0) {
                    backButton.setImageResource(resId);
                }
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(backClickListener);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    public void setBackButtonVisible(boolean show) {
        setBackButton(show, 0);
    }

    public void setVersionVisible(boolean show) {
        if (versionText != null) {
            versionText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public AlphaButton menuButton;

    /**
     * 默认点击返回事件
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onBackClicked();
        }
    };

    public final void initTitleViews() {
        titleBar2 = (ViewGroup) findViewById(ResourceLookup.Id.layoutTitlebar);
        backButton = (AlphaImageView) findViewById(ResourceLookup.Id.btnTitlebarBack);
        menuButton = (AlphaButton) findViewById(ResourceLookup.Id.tvTitleTextBack);
        titleText = (TextView) findViewById(ResourceLookup.Id.tvTitlebarName);
        // The version view is optional in content layouts, so the null check comes before its
        // fixed label is set.
        versionText = (TextView) findViewById(ResourceLookup.Id.ppxTvSdkVersion);
        if (versionText != null) {
            versionText.setText("版本号：v3.1.41");
        }

        // Shows the back button wired to backClickListener, which calls the overridable
        // onBackClicked.
        setBackButtonVisible(true);
    }

    /**
     * 显示指定View并设置点击事件
     */
    public void setActionView(int resId, final View.OnClickListener listener) {
        // Passing empty text skips setText, so only the visibility and the listener change.
        setActionView(resId, "", listener);
    }

    /**
     * 显示指定View并设置点击事件，文字不为空且为TextView时设置文字
     */
    public void setActionView(int resId, String text, final View.OnClickListener listener) {
        View view = findViewById(resId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
            if (!TextUtils.isEmpty(text) && view instanceof TextView) {
                ((TextView)view).setText(text);
            }
        }
    }

    /**
     * 点击返回事件，默认finish界面，子类可重写
     */
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the side content holding the title views is already
        // inflated.
        initTitleViews();
    }

    /**
     * 设置标题，为空时隐藏标题
     */
    public void setTitleText(String titleText) {
        // The String parameter shadows the TextView field, so this.titleText is the view. An empty
        // title hides the view and leaves the page name unchanged.
        if (this.titleText != null) {
            if (!TextUtils.isEmpty(titleText)) {
                this.titleText.setVisibility(View.VISIBLE);
                this.titleText.setText(titleText);
                // 同时设置页名称
                setPageName(titleText);
            } else {
                this.titleText.setVisibility(View.GONE);
            }
        }
    }
}
