/*
 * Draws a bar under the current page of a ViewPager, one page's share of the view wide, sliding
 * with the scroll offset and optionally narrowed on both sides by width. setViewPager must be
 * given a pager with an adapter before anything is drawn, since onDraw reads the page count from
 * that adapter.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.brivivia.sdk.common.utils.ResourceLookup;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {
    /**
     * Inset factor: when positive, the bar is shrunk by itemWidth / (2 * width) on each side; zero
     * or less draws the full slot.
     */
    public float width;

    public UnderlinePageIndicatorEx(Context context) {
        super(context, null);
    }

    /**
     * Takes its default style from the underline indicator style attribute.
     */
    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
        super(context, attrs,
                ResourceLookup.Attr.vpiUnderlinePageIndicatorStyle);
    }

    public UnderlinePageIndicatorEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing to draw without a view pager.
        if (viewPager == null) {
            return;
        }
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }


        // A current page past the end, for example after the adapter shrank, is moved to the last
        // page and nothing is drawn in this pass.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        final int padding = getPaddingLeft();

        // Calculate views bounds
        final float itemWidth = (getWidth() - padding - getPaddingRight()) / (count * 1.0f);
        // Example: 400 px of content and 4 pages give itemWidth 100; page 1 with offset 0.5 spans
        // 150 to 250, and width 2 insets each side by 25, to 175..225.
        float left = padding + (currentPage + positionOffset) * itemWidth;
        float right = left + itemWidth;

        final float top = getPaddingTop();
        final float bottom = getHeight() - getPaddingBottom();

        if (width > 0) {
            final float xOffset = (itemWidth / (width * 2f));
            canvas.drawRect(left + xOffset, top, right - xOffset, bottom, paint);
        } else {
            canvas.drawRect(left, top, right, bottom, paint);
        }

    }

    @Override
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing; a pager without an adapter throws.
        if (viewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        invalidate();
        // The auto-post runnable is posted one message later, and only when autoPost is set.
        post(new Runnable() {
            @Override
            public void run() {
                if (autoPost) {
                    post(autoPostRunnable);
                }
            }
        });
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
