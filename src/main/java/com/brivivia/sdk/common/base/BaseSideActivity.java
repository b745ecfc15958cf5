/*
 * Hosts a side-panel activity whose content slides horizontally and whose open or closed state is
 * kept in step with the global flag SdkContext.sdkEnabled. onCreate picks one of four shells,
 * inflates the subclass content into a container, wires the arrow and close clicks, then syncs
 * with the global state and sets the background. Arrow clicks change both the local and the global
 * flag, hide the title bars of other stacked BaseSideActivity instances and the floating window,
 * and animate the panel over 300 ms. onCreate and onResume apply any change made elsewhere at
 * once, without animation. Finishing fades out and shows the floating window again.
 */
package com.brivivia.sdk.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkLoadingManager;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.ToastHelper;
import com.brivivia.sdk.ui.dialog.UserCenterDialog;

/**
 * 全局侧边Activity封装
 */
public abstract class BaseSideActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    /**
     * Captured once per instance from SdkContext.isPortrait(). It selects the layout pair and
     * decides whether the left and right backgrounds are applied.
     */
    public final boolean isTablet = SdkContext.isPortrait();
    /**
     * 页面是否处于展开状态
     */
    public boolean sidePanelOpen = true;

    public ImageView leftIcon;
    public ImageView rightIcon;
    public View closeButton;
    public ViewGroup slideView; // 滑动布局容器
    public FrameLayout contentContainer; // 内容布局容器
    public RelativeLayout titleBar;

    /**
     * 获取主体布局资源
     */
    public abstract int getContentLayoutResId();

    public final void hideOtherActivities() {
        // Walks back through at most ten activities with getActivityOfAfter(i), starting at 1, and
        // stops at the first null. Other live BaseSideActivity instances get their title bar set
        // to INVISIBLE, which keeps its layout space. onResume makes the bar visible again when
        // that activity returns to the front.
        int MAX_ACTIVITY_COUNT = 10;
        for (int i = 1; i <= MAX_ACTIVITY_COUNT; i++) {
            Activity activity = ActivityHolder.getInstance().getActivityOfAfter(i);
            if (activity == null) {
                break;
            }
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                if (activity instanceof BaseSideActivity) {
                    RelativeLayout v = ((BaseSideActivity<?>) activity).titleBar;
                    if (v != null) {
                        v.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        hideFloatingWindow();
    }

    public final void hideFloatingWindow() {
        // The floating window's root is only hidden, not dismissed, so showFloatingWindow can
        // restore it after finish.
        FloatWindow dialog = UserCenterDialog.getInstance();
        if (dialog != null) {
            View view = dialog.getRootLayout();
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    public final void initSideViews() {
        // Two flags choose among four layouts: isTablet and DeviceHelper.isRunningOnCloud().
        if (isTablet) {
            if (DeviceHelper.isRunningOnCloud()) {
                setContentView(ResourceLookup.Layout.ppxActivityBaseLeftLandCloud);
            } else {
                setContentView(ResourceLookup.Layout.ppxActivityBaseLeftLand);
            }
        } else {
            if (DeviceHelper.isRunningOnCloud()) {
                setContentView(ResourceLookup.Layout.ppxActivityBaseLeftPortraitCloud);
            } else {
                setContentView(ResourceLookup.Layout.ppxActivityBaseLeftPortrait);
            }
        }
        // 左右箭头 X 关闭
        leftIcon = (ImageView) findViewById(ResourceLookup.Id.ppxBaseRightArrow);
        // leftIcon is bound to the right-arrow id and rightIcon to the left-arrow id. The click
        // handler matches on these ids, so the left-arrow id (rightIcon) is the one that opens the
        // panel.
        rightIcon = (ImageView) findViewById(ResourceLookup.Id.ppxBaseLeftArrow);
        closeButton = findViewById(ResourceLookup.Id.ppxBaseViewClose);
        slideView = (ViewGroup) findViewById(ResourceLookup.Id.ppxBaseBaseLl);
        titleBar = (RelativeLayout) findViewById(ResourceLookup.Id.ppxBaseRootView);
        contentContainer = (FrameLayout) findViewById(ResourceLookup.Id.ppxBaseFl);
        // 内容布局由子类提供，在setContentView之后填充到容器中
        if (getContentLayoutResId() > 0) {
            // Content is inflated only for a positive resource id, and it replaces whatever the
            // shell's container held.
            View contentView = View.inflate(this, getContentLayoutResId(), null);
            contentContainer.removeAllViews();
            contentContainer.addView(contentView);
        }
        // A listener on slideView makes it clickable, so taps on the panel itself are consumed
        // here rather than passed to views behind it.
        slideView.setOnClickListener(clickListener);
        leftIcon.setOnClickListener(clickListener);
        rightIcon.setOnClickListener(clickListener);
        // 子类可关闭外层对关闭按钮的处理
        if (hasCloseButton()) {
            closeButton.setOnClickListener(clickListener);
        } else {
            closeButton.setOnClickListener(null);
        }
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass of the container, so SdkContext keeps its latest
                // bounds. animateSidePanel records the bounds again after each slide.
                SdkContext.recordViewRect(contentContainer);
            }
        });
    }

    /**
     * 侧边弹窗是否打开
     */
    public boolean isSidePanelOpen() {
        return sidePanelOpen;
    }

    public boolean isTabletLayout() {
        return isTablet;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The soft keyboard is hidden before finishing. The overridden finish also plays the fade
        // transition and shows the floating window.
        hideSoftInput(this);
        finish();
    }

    /**
     * 监听侧边栏切换
     */
    public void onSlideChanged(boolean isTablet, boolean open) {

    }

    /**
     * 关闭按钮的点击是否由本类处理，子类可重写
     */
    public boolean hasCloseButton() {
        return true;
    }

    /**
     * 创建时是否显示加载框
     */
    public boolean shouldRefreshCache() {
        // Returning true shows the SDK loading indicator for this activity before the side views
        // are built.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after super.finish so that it replaces the default closing
        // animation.
        overridePendingTransition(ResourceLookup.Anim.ppxFadeIn, ResourceLookup.Anim.ppxFadeOut);
        showFloatingWindow();
    }

    public final void showFloatingWindow() {
        FloatWindow dialog = UserCenterDialog.getInstance();
        if (dialog != null) {
            View view = dialog.getRootLayout();
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initSideViews must come before syncSidePanelState, because animateSidePanel returns early
        // while slideView is null. The background is then set from the state after syncing.
        super.onCreate(savedInstanceState);
        if (shouldRefreshCache()) {
            SdkLoadingManager.getInstance().showForCurrentActivity();
        }
        initSideViews();
        syncSidePanelState();
        setSlideBackground(sidePanelOpen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another side activity may have toggled the global flag while this one was behind, so the
        // state is re-synced on every resume. The title bar hidden by hideOtherActivities is shown
        // again here.
        syncSidePanelState();
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * 与全局展开状态同步
     */
    public final void syncSidePanelState() {
        // Example: the local flag is true and sdkEnabled is false. The panel is moved to closed
        // instantly, then the local flag is set to false, so both flags end up equal.
        if (SdkContext.sdkEnabled != sidePanelOpen) {
            animateSidePanel(!sidePanelOpen, false);
            sidePanelOpen = !sidePanelOpen;
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both arrows update the global flag along with the local one, so other side
            // activities pick up the change when they sync on resume.
            if (v.getId() == ResourceLookup.Id.ppxBaseLeftArrow) {
                sidePanelOpen = true;
                SdkContext.sdkEnabled = true;
                hideOtherActivities();
                animateSidePanel(true, true);
            } else if (v.getId() == ResourceLookup.Id.ppxBaseRightArrow) {
                sidePanelOpen = false;
                SdkContext.sdkEnabled = false;
                hideOtherActivities();
                animateSidePanel(false, true);
            } else if (v.getId() == ResourceLookup.Id.ppxBaseViewClose) {
                finish();
            }
        }
    };

    /**
     * @param fast 为true时以300ms动画切换，否则立即切换
     */
    public final void animateSidePanel(final boolean open, boolean fast) {
        if (slideView == null) {
            // Before initSideViews has run there is nothing to move, so no animation runs and the
            // end callbacks are skipped.
            return;
        }
        slideView.clearAnimation();
        // While open only leftIcon, the closing arrow, is shown. While closed only rightIcon, the
        // opening arrow, is shown.
        rightIcon.setVisibility(open ? View.INVISIBLE : View.VISIBLE);
        leftIcon.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
        // Panel width is 350 dp on the cloud and 290 dp otherwise. The closed offset is the screen
        // width minus the panel width. For example, 1920 px minus 290 dp at density 3 (870 px)
        // gives 1050 px.
        int width = DeviceHelper.isRunningOnCloud() ? 350 : 290;
        int endX = DeviceChannelUtils.getScreenSizePixels()[0] - DeviceChannelUtils.dpToPx((float) width);
        // Opening gives a single target value, so translationX animates from its current position
        // back to 0. Closing always starts from 0 and ends at the offset computed above.
        float[] valArray = open ? new float[]{0} : new float[]{0, endX};
        ObjectAnimator mObjectAnimator;
        if (fast) {
            mObjectAnimator = ObjectAnimator.ofFloat(slideView, "translationX", valArray).setDuration(300);
            mObjectAnimator.start();
        } else {
            mObjectAnimator = ObjectAnimator.ofFloat(slideView, "translationX", valArray).setDuration(0);
            mObjectAnimator.start();
        }

        // When the animation ends, subclasses are notified, the background and floating window are
        // updated, and the content bounds are recorded again.
        mObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onSlideChanged(isTablet, open);
                toggleSidePanel(open);
                SdkContext.recordViewRect(contentContainer);
            }
        });
    }

    /**
     * 切换侧边栏布局
     */
    public final void toggleSidePanel(boolean open) {
        setSlideBackground(open);
        FloatWindow dialog = UserCenterDialog.getInstance();
        if (dialog != null) {
            // The floating window is asked to sync its expanded state so it matches the panel.
            dialog.syncExpandedState();
        }
    }

    /**
     * 设置左或右侧的背景
     */
    private void setSlideBackground(boolean open) {
        // Backgrounds change only when isTablet is false. When it is true, the shell layout's own
        // background is kept.
        if (!isTablet) {
            int resId = open ? ResourceLookup.Drawable.ppxBgSideActivityLeft : ResourceLookup.Drawable.ppxBgSideActivityRight;
            slideView.setBackgroundResource(resId);
        }
    }

    /**
     * 创建圆角背景
     */
    public GradientDrawable createRoundedBackground(float radius) {
        GradientDrawable drawable = new GradientDrawable();
        // The radius is given in dp and converted to pixels. The fill is a fixed color resource.
        drawable.setCornerRadius(DeviceChannelUtils.dpToPx(radius));
        drawable.setColor(getResources().getColor(ResourceLookup.Color.ppxViewBlack2));
        return drawable;
    }

    /**
     * 创建选中背景
     */
    public GradientDrawable createSelectedBackground(float radius) {
        int defaultEdgeColor = getResources().getColor(ResourceLookup.Color.ppxTheme);
        // The edge color comes from the theme color resource and the center color from a fixed hex
        // literal. Both go into a two-color, left-to-right gradient.
        int defaultCenterColor = Color.parseColor("#05EDFF");
        return createGradientBackground(radius, new int[]{defaultEdgeColor, defaultCenterColor});
    }

    /**
     * 创建渐变背景
     */
    public GradientDrawable createGradientBackground(float radius, int[] colors) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DeviceChannelUtils.dpToPx(radius));
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(colors);
        return drawable;
    }

    @Override
    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    @Override
    public void showToast(String s) {
        if (isSidePanelOpen()) {
            // An open panel sends toasts to the left side and a closed panel sends them to the
            // right. The boolean passed is the inverse of isTabletLayout.
            ToastHelper.getInstance().showLeftWidth(s, !isTabletLayout());
        } else {
            ToastHelper.getInstance().showRightWidth(s, !isTabletLayout());
        }
    }

    public void showNoticeRes(int resId) {
        showNotice(getResources().getString(resId));
    }

    public void showNotice(String notice) {
        if (isSidePanelOpen()) {
            // Uses the same left or right choice as showToast, through showLeft and showRight.
            ToastHelper.getInstance().showLeft(notice, !isTabletLayout());
        } else {
            ToastHelper.getInstance().showRight(notice, !isTabletLayout());
        }
    }
}
