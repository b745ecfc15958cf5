/*
 * Registers itself as the bound ViewPager's page listener and keeps the pager's position in
 * currentPage and positionOffset, which onDraw turns into a bar one page-width wide. The scroll
 * callbacks also drive fading: moving pages restore full alpha and cancel the fade, and a page at
 * rest schedules autoPostRunnable, which lowers the paint's alpha step by step. scrollState from
 * onPageScrollStateChanged decides whether a rest counts, and a pager must be bound with
 * setViewPager before anything is drawn.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * Bar under the current page of a ViewPager that follows the pager's scrolling. With fades on, the
 * bar fades out fadeDelay ms after scrolling stops, in steps over fadeLength ms. Attributes
 * (ppx_UnderlinePageIndicator): android:background, selectedColor, fades, fadeDelay, fadeLength.
 */
public class UnderlinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Time between two fade steps in ms.
     */
    public static final int FADE_FRAME_MS = 30;

    /**
     * The bar's color and, while fading, its current alpha live in this paint.
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ViewPager viewPager;
    public int currentPage;
    public float positionOffset;
    public int scrollState;
    // 是否自动淡出
    public boolean autoPost;
    public int fadeDelay = 300;
    public int fadeLength = 400;
    // 每一步减少的透明度
    public int fadeBy;

    /**
     * One fade step: lowers the bar's alpha and posts itself again until the bar is gone.
     */
    public final Runnable autoPostRunnable = new Runnable() {
        @Override
        public void run() {
            if (!autoPost) {
                return;
            }
            // Alpha falls by fadeBy per step and stops at 0, where the chain ends; turning
            // autoPost off also ends it at the next step.
            int alpha = Math.max(paint.getAlpha() - fadeBy, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.WHITE);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceLookup.Styleable.ppxUnderlinePageIndicator, defStyle, 0);
            paint.setColor(a.getColor(ResourceLookup.Styleable.ppxUnderlinePageIndicatorSelectedColor, Color.WHITE));
            autoPost = a.getBoolean(ResourceLookup.Styleable.ppxUnderlinePageIndicatorFades, false);
            fadeDelay = a.getInteger(ResourceLookup.Styleable.ppxUnderlinePageIndicatorFadeDelay, fadeDelay);
            fadeLength = a.getInteger(ResourceLookup.Styleable.ppxUnderlinePageIndicatorFadeLength, fadeLength);
            Drawable background = a.getDrawable(ResourceLookup.Styleable.ppxUnderlinePageIndicatorAndroidBackground);
            if (background != null) {
                setBackground(background);
            }
            a.recycle();
        }
        // Alpha steps are spread over fadeLength: with 400 ms and 30 ms frames there are 13 steps,
        // so fadeBy is 255 / 13 = 19; a fadeLength under 30 gives a single step of 255.
        fadeBy = 0xFF / Math.max(fadeLength / FADE_FRAME_MS, 1);
    }

    /**
     * Follows this pager's pages from now on.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            // The old pager is released so it stops moving this bar.
            viewPager.removeOnPageChangeListener(this);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
        if (autoPost) {
            // Runs the first fade step at once, without fadeDelay.
            post(autoPostRunnable);
        }
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // currentPage is also set directly, so the bar follows even if no scroll callback moves
        // it.
        currentPage = item;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        if (currentPage >= count) {
            // A page index past the end is pulled back to the last page; setCurrentItem redraws,
            // so this pass draws nothing.
            setCurrentItem(count - 1);
            return;
        }
        int paddingLeft = getPaddingLeft();
        float itemWidth = (getWidth() - paddingLeft - getPaddingRight()) / (count * 1f);
        // With 300 px of content and 3 pages, itemWidth is 100; page 1 halfway to page 2 puts the
        // bar from 150 to 250 after left padding.
        float left = paddingLeft + itemWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + itemWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        currentPage = position;
        positionOffset = offset;
        if (autoPost) {
            // While the pages move the bar is fully shown; once they rest it starts to fade.
            if (offset > 0) {
                // Any offset means pages are moving, so a pending fade is cancelled and the bar
                // shown fully.
                removeCallbacks(autoPostRunnable);
                paint.setAlpha(0xFF);
            } else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                // Offset 0 outside a drag means the pages are at rest, so the fade starts after
                // fadeDelay.
                postDelayed(autoPostRunnable, fadeDelay);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only an idle pager jumps straight to the new page here; during a scroll onPageScrolled
        // already moves the bar.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
            if (autoPost) {
                removeCallbacks(autoPostRunnable);
                paint.setAlpha(0xFF);
                postDelayed(autoPostRunnable, fadeDelay);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }
}
