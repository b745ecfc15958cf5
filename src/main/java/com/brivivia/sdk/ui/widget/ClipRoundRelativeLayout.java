/*
 * Clips this RelativeLayout and its children to a rounded rectangle the size of the view. The
 * outline is installed again on every dispatchDraw, so a new radius takes effect on the next draw
 * pass.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * 支持裁剪圆角的 ViewGroup
 */
public class ClipRoundRelativeLayout extends RelativeLayout {

    /**
     * 圆角
     */
    public int radius;

    public ClipRoundRelativeLayout(Context context) {
        super(context);
    }

    public ClipRoundRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClipRoundRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        applyClipOutline();
        super.dispatchDraw(canvas);
    }

    /**
     * 对边框进行圆角裁剪
     */
    public final void applyClipOutline() {
        // A radius of 0 or less installs nothing, and a provider set earlier stays in place.
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Radius is read when the outline is queried, not when the provider is
                    // created.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }

    /**
     * 设置圆角大小
     */
    public void setRadius(int radius) {
        this.radius = radius;
        // Requesting a layout leads to a new pass, in which dispatchDraw applies the new radius.
        requestLayout();
    }
}
