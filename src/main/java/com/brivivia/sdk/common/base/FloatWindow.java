/*
 * Side-panel dialog whose panel slides horizontally between expanded and collapsed. The
 * constructor picks one of four layouts by orientation and cloud flag, inflates the subclass
 * content into the container, and wires the arrow and close buttons. It then aligns with
 * SdkContext.sdkEnabled, a static flag that every window reads and writes, so a new window starts
 * in the last state chosen. animatePanelView moves translationX; when the animation ends it
 * updates the background and records the content rectangle in SdkContext.
 */
package com.brivivia.sdk.common.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkLoadingManager;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

public abstract class FloatWindow<P extends BasePresenter>
        extends BasePresenterDialog<P> {

    //是否使用替换布局
    public final boolean useAltLayout;
    //是否展开
    public boolean expanded;
    //收起图标
    public ImageView offIcon;
    //展开图标
    public ImageView onIcon;
    //关闭
    public View closeButton;
    //面板布局
    public ViewGroup panelView;
    //根布局
    public RelativeLayout rootLayout;
    //子布局
    public FrameLayout contentContainer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public FloatWindow(Context context) {
        this(context, ResourceLookup.Style.ppxSideActivityStyle);
    }

    public FloatWindow(Context context, int themeResId) {
        super(context, themeResId);
        // Fixed at construction. It picks the layout in initViews and turns off background
        // swapping in setPanelBackground.
        useAltLayout = SdkContext.isPortrait();
        expanded = true;
        //需要时初始化SDK
        if (needsSdkInit()) {
            SdkLoadingManager.getInstance().show(context);
        }
        //初始化内部view
        initViews(context);
        //同步展开状态
        syncExpandedState();
        //背景设定
        setPanelBackground(expanded);
    }

    private boolean setExpandedFlag(boolean expand) {
        expanded = expand;
        return expanded;
    }

    public void setIconsEnabled(boolean enabled) {
        onIcon.setEnabled(enabled);
        offIcon.setEnabled(enabled);
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public ViewGroup getPanelView() {
        return panelView;
    }

    public void syncExpandedState() {
        // Example: a window built while sdkEnabled is false starts with expanded true, so the
        // panel snaps to its collapsed position without animation and expanded becomes false.
        if (SdkContext.sdkEnabled != expanded) {
            animatePanelView(!expanded, false);
            expanded = !expanded;
        }
    }

    public final void initViews(Context context) {
        if (useAltLayout) {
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
        offIcon = findViewById(ResourceLookup.Id.ppxBaseRightArrow);
        onIcon = findViewById(ResourceLookup.Id.ppxBaseLeftArrow);
        closeButton = findViewById(ResourceLookup.Id.ppxBaseViewClose);
        panelView = findViewById(ResourceLookup.Id.ppxBaseBaseLl);
        rootLayout = findViewById(ResourceLookup.Id.ppxBaseRootView);
        contentContainer = findViewById(ResourceLookup.Id.ppxBaseFl);
        // Both icons start disabled; a subclass enables them through setIconsEnabled.
        onIcon.setEnabled(false);
        offIcon.setEnabled(false);
        // A value of 0 or less keeps the container's own content from the layout.
        if (getContentLayoutRes() > 0) {
            View contentView = View.inflate(context, getContentLayoutRes(), null);
            contentContainer.removeAllViews();
            contentContainer.addView(contentView);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow clicks set both the window's flag and the shared SdkContext.sdkEnabled, so
                // the choice carries over to windows opened later. The panel gets this listener
                // too, but its id matches no branch, so its clicks are consumed without action.
                if (v.getId() == ResourceLookup.Id.ppxBaseLeftArrow) {
                    setExpandedFlag(true);
                    SdkContext.sdkEnabled = true;
                    animatePanelView(true, true);
                } else if (v.getId() == ResourceLookup.Id.ppxBaseRightArrow) {
                    setExpandedFlag(false);
                    SdkContext.sdkEnabled = false;
                    animatePanelView(false, true);
                } else if (v.getId() == ResourceLookup.Id.ppxBaseViewClose) {
                    dismiss();
                }
            }
        };
        panelView.setOnClickListener(clickListener);
        offIcon.setOnClickListener(clickListener);
        onIcon.setOnClickListener(clickListener);
        // The close button works only when touching outside also cancels the dialog.
        if (isCancelableOnTouchOutside()) {
            closeButton.setOnClickListener(clickListener);
            setCanceledOnTouchOutside(true);
        } else {
            closeButton.setOnClickListener(null);
            setCanceledOnTouchOutside(false);
        }
        contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Records the container's rectangle on each layout pass, so SdkContext follows
                // size changes.
                SdkContext.recordViewRect(contentContainer);
            }
        });
    }

    public void setPanelBackground(boolean expand) {
        // Skipped when useAltLayout is set, so the panel keeps its layout background.
        if (!useAltLayout) {
            int bgRes;
            if (expand) {
                bgRes = ResourceLookup.Drawable.ppxBgSideActivityLeft;
            } else {
                bgRes = ResourceLookup.Drawable.ppxBgSideActivityRight;
            }
            panelView.setBackgroundResource(bgRes);
        }
    }

    //弹出样式
    public final void updatePanelState(boolean isShow) {
        setPanelBackground(isShow);
    }

    //动画
    public final void animatePanelView(final boolean expand, boolean animate) {
        ViewGroup panel = panelView;
        if (panel == null) {
            return;
        }
        // Stops any view animation still running on the panel before the new one starts.
        panel.clearAnimation();

        onIcon.setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
        offIcon.setVisibility(expand ? View.VISIBLE : View.INVISIBLE);

        int w = 290;
        if (DeviceHelper.isRunningOnCloud()) {
            w = 350;
        }

        // The collapsed offset in pixels is the screen width minus the panel width (290 dp, or 350
        // dp on cloud). Example: if the screen is 1080 px wide and dpToPx(290) gives 870, the
        // panel slides 210 px to the right.
        int offset = DeviceChannelUtils.getScreenSizePixels()[0] - DeviceChannelUtils.dpToPx(w);
        float[] values;
        if (expand) {
            // A single value animates from the current translationX to 0, so expanding starts
            // wherever the panel is, while collapsing always starts from 0.
            values = new float[]{0};// 展开动画
        } else {
            values = new float[]{0, offset};// 隐藏动画
        }
        ObjectAnimator tx;
        if (animate) {
            tx = ObjectAnimator.ofFloat(panelView, "translationX", values).setDuration(300);
        } else {
            // A duration of 0 sets the position without visible motion; syncExpandedState uses
            // this path.
            tx = ObjectAnimator.ofFloat(panelView, "translationX", values).setDuration(0);
        }
        tx.start();
        tx.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The background and the recorded rectangle change only once the animation ends.
                updatePanelState(expand);
                SdkContext.recordViewRect(contentContainer);
            }
        });
    }


    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    /**
     * Puts the window at the screen's left edge when isShowAtLeft, else at its right edge; a
     * window that is not isFullScreen keeps the status bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity((isShowAtLeft() ? Gravity.START : Gravity.END) | Gravity.TOP);
            if (!isFullScreen()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public boolean isShowAtLeft() {
        return true;
    }

    public boolean isFullScreen() {
        return true;
    }

    /**
     * The window is as tall as the screen, or as tall as its content.
     */
    public void setFullHeight(boolean fullHeight) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Main-thread handler owned by the window; what is posted to it still runs after dismiss.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * When true, the constructor shows the SdkLoadingManager before building views.
     */
    public boolean needsSdkInit() {
        return false;
    }

    /**
     * Layout inflated into contentContainer; return 0 to keep the container as the layout defines
     * it.
     */
    public abstract int getContentLayoutRes();
}
