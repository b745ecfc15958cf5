/*
 * Swaps a content area between a loading indicator, an error panel and arbitrary views by building
 * those views with the nested StateViewBuilder and handing them to a LoadStateController. The
 * helper's type field is passed to the builder as its background colour, where -1 means no colour
 * is applied. The builder inflates one of three layouts chosen by its type code (0 loading, 1
 * empty, 2 error). It then applies optional colour, height, top padding, image, text and click
 * listener, and returns null for any other code. Each show call builds a fresh view, and clear
 * resets the controller.
 */
package com.brivivia.sdk.common.helper;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.ui.widget.LoadingView;
import com.brivivia.sdk.ui.widget.loadstateview.LoadStateController;
import com.brivivia.sdk.ui.widget.loadstateview.ViewStateController;

public class LoadStateHelper {

    /**
     * Receives every view the show methods build; the null checks turn all calls into no-ops for a
     * helper built with a null controller.
     */
    public LoadStateController stateView;
    /**
     * Passed to StateViewBuilder as bgColor on each show call; the default -1 leaves the inflated
     * layout's background untouched.
     */
    public int type = -1;

    public LoadStateHelper(View contentView) {
        this(new ViewStateController(contentView));
    }

    /**
     * The int is stored in type and later applied with setBackgroundColor, so callers pass a
     * colour int rather than a state code.
     */
    public LoadStateHelper(View contentView, int bgColor) {
        this(new ViewStateController(contentView));
        this.type = bgColor;
    }

    /**
     * The other constructors funnel here after wrapping a plain View in a ViewStateController.
     */
    public LoadStateHelper(LoadStateController stateView) {
        this.stateView = stateView;
    }

    /**
     * 显示自定义布局
     */
    public void showCustomView(View view) {
        if (stateView != null && view != null) {
            stateView.showView(view);
        }
    }

    /**
     * 显示内容视图
     */
    public void showContent(View view) {
        if (stateView != null && view != null) {
            // Same guard and call as showCustomView; both hand the view straight to the
            // controller.
            stateView.showView(view);
        }
    }

    /**
     * 显示加载视图
     */
    public void showLoading() {
        // Builder type 0 selects the loading layout; a new view is inflated on every call rather
        // than reused.
        View loadingView = StateViewBuilder.createWithBgColor(0, type).build();
        showCustomView(loadingView);
    }

    /**
     * 显示加载视图文字
     */
    public void showLoadingText(String text) {
        // A null or empty text keeps the layout's default tip, because build skips setText when
        // TextUtils.isEmpty is true.
        View loadingView = StateViewBuilder.createWithBgColor(0, type).setText(text).build();
        showCustomView(loadingView);
    }

    /**
     * 显示错误视图
     */
    public void showError(View.OnClickListener l) {
        // Type 2 selects the error layout; build attaches the listener only when it is non-null.
        View errorView = StateViewBuilder.createWithBgColor(2, type).setOnClickListener(l).build();
        showContent(errorView);
    }

    public void clear() {
        if (stateView != null) {
            // Delegates teardown to the controller's reset.
            stateView.reset();
        }
    }

    /**
     * Collects options in public fields, some through chained setters, and build() inflates and
     * configures one view per call. height, imageRes and topPadding have no setters and are set by
     * assigning the fields; for each of them, 0 means unset.
     */
    public static class StateViewBuilder {

        public int type;
        public int bgColor;
        public ViewGroup parent;
        public String text;
        public View.OnClickListener clickListener;
        public int height;
        public int imageRes;
        public int topPadding;

        /**
         * bgColor -1 is the sentinel build checks before calling setBackgroundColor.
         */
        public StateViewBuilder(int type) {
            this.bgColor = -1;
            this.type = type;
        }

        public StateViewBuilder(int type, int bgColor) {
            this.type = type;
            this.bgColor = bgColor;
        }

        public static StateViewBuilder create(int type) {
            return new StateViewBuilder(type);
        }

        public static StateViewBuilder createWithBgColor(int type, int bgColor) {
            return new StateViewBuilder(type, bgColor);
        }

        public StateViewBuilder setParent(ViewGroup container) {
            this.parent = container;
            return this;
        }

        public StateViewBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public StateViewBuilder setOnClickListener(View.OnClickListener l) {
            this.clickListener = l;
            return this;
        }

        /**
         * Returns null for any type other than 0, 1 or 2.
         */
        public View build() {
            if (type == 0) {
                // 加载动画布局
                LinearLayout loadContainer = (LinearLayout) View.inflate(FwManager.getContext(), ResourceLookup.Layout.ppxViewLoading, parent);
                LinearLayout llRoot = loadContainer.findViewById(ResourceLookup.Id.llRoot);
                LoadingView pbLoading = loadContainer.findViewById(ResourceLookup.Id.pbLoading);
                TextView tvTips = loadContainer.findViewById(ResourceLookup.Id.tvTips);
                // 处理是否APP
                if (!SdkCommonUtils.getAppMode()) {
                    llRoot.setBackground(null);
                }
                if (bgColor != -1) {
                    llRoot.setBackgroundColor(bgColor);
                }
                ViewGroup.LayoutParams layoutParams = loadContainer.getLayoutParams();
                // With a null parent the inflated root normally has no layout params, so height
                // takes effect only when a parent supplied them.
                if (layoutParams != null && height > 0) {
                    layoutParams.height = height;
                }
                // A positive topPadding in dp, such as 20, pins the content to the top with
                // dpToPx(20) pixels above it; otherwise the content is centred both ways.
                if (topPadding > 0) {
                    loadContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    loadContainer.setPadding(0, DeviceChannelUtils.dpToPx(topPadding), 0, 0);
                } else {
                    loadContainer.setGravity(Gravity.CENTER);
                }
                if (imageRes != 0) {
                    pbLoading.setImageResource(imageRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tvTips.setText(text);
                }
                if (clickListener != null) {
                    loadContainer.setOnClickListener(clickListener);
                }
                return loadContainer;
            } else if (type == 1) {
                // 空布局
                LinearLayout emptyContainer = (LinearLayout) LayoutInflater.from(FwManager.getContext()).inflate(ResourceLookup.Layout.ppxViewLoadEmpty, parent, false);
                LinearLayout layoutInfo = emptyContainer.findViewById(ResourceLookup.Id.layoutEmpty);
                ImageView ivEmpty = emptyContainer.findViewById(ResourceLookup.Id.ivEmpty);
                TextView tvTips = emptyContainer.findViewById(ResourceLookup.Id.tvTips);
                if (bgColor != -1) {
                    layoutInfo.setBackgroundColor(bgColor);
                }
                ViewGroup.LayoutParams layoutParams = emptyContainer.getLayoutParams();
                if (layoutParams != null && height > 0) {
                    layoutParams.height = height;
                }
                if (topPadding > 0) {
                    emptyContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    emptyContainer.setPadding(0, DeviceChannelUtils.dpToPx(topPadding), 0, 0);
                } else {
                    emptyContainer.setGravity(Gravity.CENTER);
                }
                // Outside app mode the icon becomes the SDK's empty drawable at 80×60 dp; a
                // non-zero imageRes below replaces the image but keeps that size.
                if (!SdkCommonUtils.getAppMode()) {
                    ivEmpty.setImageResource(ResourceLookup.Drawable.ppxIcSdkViewEmpty);
                    ViewGroup.LayoutParams para = ivEmpty.getLayoutParams();
                    para.height = DeviceChannelUtils.dpToPx(60);
                    para.width = DeviceChannelUtils.dpToPx(80);
                    ivEmpty.setLayoutParams(para);
                }
                if (imageRes != 0) {
                    ivEmpty.setImageResource(imageRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tvTips.setText(text);
                }
                if (clickListener != null) {
                    emptyContainer.setOnClickListener(clickListener);
                }
                return emptyContainer;
            } else if (type == 2) {
                // 错误布局
                LinearLayout errorContainer = (LinearLayout) View.inflate(FwManager.getContext(), ResourceLookup.Layout.ppxViewLoadError, parent);
                LinearLayout llRoot = errorContainer.findViewById(ResourceLookup.Id.llRoot);
                ImageView ivError = errorContainer.findViewById(ResourceLookup.Id.ivError);
                TextView tvTips = errorContainer.findViewById(ResourceLookup.Id.tvTips);
                if (bgColor != -1) {
                    llRoot.setBackgroundColor(bgColor);
                }
                // This branch has no height step, so the height field has no effect on error
                // views.
                if (topPadding > 0) {
                    errorContainer.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    errorContainer.setPadding(0, DeviceChannelUtils.dpToPx(topPadding), 0, 0);
                } else {
                    errorContainer.setGravity(Gravity.CENTER);
                }
                // This runs after the bgColor step, so outside app mode it clears a colour set
                // above; the loading branch applies these in the opposite order.
                if (!SdkCommonUtils.getAppMode()) {
                    llRoot.setBackground(null);
                }
                if (imageRes != 0) {
                    ivError.setImageResource(imageRes);
                }
                if (!TextUtils.isEmpty(text)) {
                    tvTips.setText(text);
                }
                if (clickListener != null) {
                    errorContainer.setOnClickListener(clickListener);
                }
                return errorContainer;
            }
            return null;
        }
    }
}
