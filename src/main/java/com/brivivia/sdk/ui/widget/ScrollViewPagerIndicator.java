/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, with a rounded indicator bar,
 * an underline and dividers painted in onDraw. setViewPager must come first: it installs the
 * internal PageChangeListener on the pager and calls populateTabs, which builds one TextView per
 * adapter page inside tabsContainer. While the pager is dragged, onPageScrolled stores
 * currentPosition and positionOffset, which onDraw reads to slide the indicator, and calls
 * scrollToTab to keep the active tab in view. onPageSelected restyles the tabs, and pager events
 * are also relayed to an optional outside listener.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivivia.sdk.common.utils.ResourceLookup;

import java.util.Locale;

/**
 * 可以滚动的ViewPager指示器
 */
public class ScrollViewPagerIndicator extends HorizontalScrollView {

    // @formatter:off
    private static final int UNIT_DP = TypedValue.COMPLEX_UNIT_DIP;
    // @formatter:on

    public Locale locale;
    /**
     * Single child of this HorizontalScrollView; populateTabs clears it and adds the tabs in
     * adapter order, so child index equals page index.
     */
    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    /**
     * Number of tabs built by populateTabs; it stays 0 until then, and with 0 onDraw, scrollToTab
     * and updateTabStyles do nothing.
     */
    public int tabCount;
    public int tabBackground;
    /**
     * Page whose tab the indicator starts from; set by onPageScrolled, by the first layout after
     * populateTabs and by state restore.
     */
    public int currentPosition = 0;
    /**
     * Starts as 18 dp and is turned into pixels in the constructor, like indicatorHeight,
     * indicatorWidth, indicatorMarginBottom, underlineHeight, the divider sizes, scrollOffset and
     * textSize; at density 2 it becomes 36 px, later applied with COMPLEX_UNIT_PX.
     */
    public int selectTextSize = 18;
    /**
     * Last target passed to smoothScrollTo, so scrollToTab skips repeated scrolls to the same x.
     */
    public int lastScrollX;
    public int indicatorColor = Color.WHITE;
    public int indicatorHeight = 4;
    public int indicatorWidth = 20;
    public int indicatorMarginBottom = 6;
    public int indicatorRadius;
    public int underlineHeight = 1;
    /**
     * Fully transparent by default, so the underline is drawn but not seen until a colour is set;
     * dividerColor below works the same way.
     */
    public int underlineColor = 0x00000000;
    public int dividerPadding = 0;
    public int dividerWidth = 0;
    public int dividerColor = 0x00000000;
    public int tabPaddingLeftRight;
    public int scrollOffset = 10;
    public int textSize = 16;
    public int textColor = 0xFF666666;
    public int textColorSelected = Color.parseColor("#ffffff");
    public boolean sameLine;
    public boolean allCaps;
    public Paint indicatorPaint;
    public Paint dividerPaint;
    public LinearLayout.LayoutParams tabLayoutParams;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Installed on the ViewPager by setViewPager; it updates this view and then relays each event
     * to pageChangeListener.
     */
    public final PageChangeListener internalPageListener = new PageChangeListener();
    /**
     * Fraction from 0 to 1 of the drag from currentPosition toward the next page, as reported by
     * onPageScrolled; onDraw uses it to interpolate the indicator.
     */
    public float positionOffset = 0;
    public Context context;

    public ScrollViewPagerIndicator(Context context) {
        this(context, null);
        this.context = context;
    }

    public ScrollViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ScrollViewPagerIndicator(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        // Set before dpToPx is called below, since dpToPx reads this field; the two shorter
        // constructors assign it again after chaining here.
        this.context = context;
        // Lets tabsContainer stretch to the full width when the tabs together are narrower than
        // this view.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag lets the indicator, underline
        // and dividers be painted.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Resource colours replace the field defaults declared above.
        indicatorColor = getResources().getColor(ResourceLookup.Color.ppxIndicatorColor);
        textColor = getResources().getColor(ResourceLookup.Color.ppxTextHint);
        textColorSelected = getResources().getColor(ResourceLookup.Color.ppxTextTitle);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // applyDimension with DIP multiplies by the display density and the cast truncates: 10 dp
        // at density 2.75 gives 27.5, stored as 27.
        scrollOffset = (int) TypedValue.applyDimension(UNIT_DP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(UNIT_DP, indicatorHeight, dm);
        indicatorWidth = (int) TypedValue.applyDimension(UNIT_DP, indicatorWidth, dm);
        indicatorMarginBottom = (int) TypedValue.applyDimension(UNIT_DP, indicatorMarginBottom, dm);
        underlineHeight = (int) TypedValue.applyDimension(UNIT_DP, underlineHeight, dm);
        dividerPadding = (int) TypedValue.applyDimension(UNIT_DP, dividerPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(UNIT_DP, dividerWidth, dm);
        textSize = (int) TypedValue.applyDimension(UNIT_DP, textSize, dm);
        selectTextSize = (int) TypedValue.applyDimension(UNIT_DP, selectTextSize, dm);

        // dpToPx rounds instead of truncating; 12 dp at density 1.5 gives 18 px.
        tabPaddingLeftRight = dpToPx(12);
        indicatorRadius = dpToPx(2);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        // With dividerWidth 0 the stroke is drawn as a hairline.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        // One LayoutParams instance shared by every tab: each tab wraps its text width and fills
        // the height.
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        // locale is used only to upper-case tab titles on API levels below 14 when allCaps is set.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }

    }

    /**
     * Only stored; it reaches the tabs at the next updateTabStyles call, such as from populateTabs
     * or any text-style setter.
     */
    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public void setDividerPadding(int dividerPaddingPx) {
        dividerPadding = dividerPaddingPx;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * Takes pixels, unlike the dp defaults, and only needs a redraw because onDraw reads the field
     * each time.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * The given listener receives each ViewPager event after this view has handled it; it is not
     * registered on the pager itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public boolean getSameLine() {
        return sameLine;
    }

    public void setSameLine(boolean sameLine) {
        this.sameLine = sameLine;
        this.requestLayout();
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        scrollOffset = scrollOffsetPx;
        invalidate();
    }

    public int getSelectTextSize() {
        return selectTextSize;
    }

    /**
     * updateTabStyles gives this size to the first tab, and onPageSelected gives it to the tab of
     * the current page.
     */
    public void setSelectTextSize(int select) {
        this.selectTextSize = select;
        updateTabStyles();
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public void setTabBackground(int resId) {
        tabBackground = resId;
        updateTabStyles();
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public void setTabPaddingLeftRight(int tabPaddingLeftRightPx) {
        tabPaddingLeftRight = tabPaddingLeftRightPx;
        updateTabStyles();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
        updateTabStyles();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        // viewPager is assigned before this check, so a failing call still leaves the pager
        // stored.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException(
                    "ViewPager does not have adapter instance.");
        }

        // The single-listener setter replaces any listener set on the pager the same way, so
        // outside listeners go through setOnPageChangeListener of this view.
        pager.setOnPageChangeListener(internalPageListener);
        populateTabs();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor and before tabs exist, since the code below reads tab
        // children.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();

        // draw underline
        indicatorPaint.setColor(underlineColor);
        // The underline spans tabsContainer's full width, which can exceed this view's width, so
        // it scrolls with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);

        // draw dividers between the tabs
        dividerPaint.setColor(dividerColor);
        // A divider sits at the right edge of every tab except the last, inset by dividerPadding
        // at top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }

        // indicatorPaint is shared with the underline, so its colour must be reset here before the
        // indicator is drawn.
        indicatorPaint.setColor(indicatorColor);
        // draw indicator line
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        // With the current tab's left at 0, the next tab's left at 100 and positionOffset 0.25,
        // lineLeft becomes 25; on the last tab there is no next tab, so the line stays on it.
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset)
                    * lineLeft);
        }

        // The bar is centred on the current tab's width using integer division: width 120 and
        // indicatorWidth 60 add 30, so left is 55 in the case above.
        float left = lineLeft + (currentTab.getWidth() - indicatorWidth) / 2;

        // The bar's bottom sits indicatorMarginBottom above the view's bottom and its top
        // indicatorHeight higher.
        canvas.drawRoundRect(left, height - indicatorHeight - indicatorMarginBottom,
                left + indicatorWidth, height - indicatorMarginBottom,
                indicatorRadius, indicatorRadius, indicatorPaint);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState built by onSaveInstanceState; only currentPosition is kept beyond
        // the superclass state.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public void populateTabs() {

        tabsContainer.removeAllViews();
        // Needs viewPager set with an adapter, as setViewPager ensures; each page title must be
        // non-null for toString.
        tabCount = viewPager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {

            String title = viewPager.getAdapter().getPageTitle(i).toString();

            addTab(i, title);

        }

        // Styles are applied after all tabs exist because updateTabStyles walks tabCount children.
        updateTabStyles();

        // Tab positions and widths are known only after layout, so the first scroll to the pager's
        // current item waits for the next global layout.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself so it runs once; API levels below 16 only
                        // have the older method name.
                        if (Build.VERSION.SDK_INT < 16) {
                            getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this);
                        } else {
                            getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this);
                        }

                        currentPosition = viewPager.getCurrentItem();

                        scrollToTab(currentPosition, 0);
                    }
                });

    }

    /**
     * Carries currentPosition after the superclass state; writeToParcel and the Parcel constructor
     * must keep the same order.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPosition;

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }

    public final void addTab(final int position, String title) {

        TextView tab = new TextView(getContext());

        tab.setText(title);
        tab.setFocusable(true);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // position is captured per tab, so a click moves the pager to that tab's page.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        });

        tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        tabsContainer.addView(tab, position, tabLayoutParams);
    }

    public final void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // With the default tabBackground of 0 this sets no background.
            v.setBackgroundResource(tabBackground);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // Index 0 gets the selected size, bold face and selected colour whatever page is
                // current; onPageSelected later restyles by the pager's current item.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == 0 ? selectTextSize : textSize);
                textView.setTypeface(Typeface.defaultFromStyle(i == 0 ? Typeface.BOLD
                        : Typeface.NORMAL));
                textView.setTextColor(i == 0 ? textColorSelected : textColor);

                if (allCaps) {
                    if (Build.VERSION.SDK_INT >= 14) {
                        textView.setAllCaps(true);
                    } else {
                        textView.setText(textView.getText().toString().toUpperCase(locale));
                    }
                }
            }
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
            // When the pager settles, scroll once more with zero offset so the view rests on the
            // current page's tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            ScrollViewPagerIndicator.this.positionOffset = positionOffset;
            // The offset is that fraction of the current tab's width: a 200 px tab at offset 0.5
            // passes 100 px, which scrollToTab then adjusts.
            scrollToTab(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));

            // Redraw so onDraw picks up the new currentPosition and positionOffset.
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int pos) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(pos);
            }

            // Restyles from viewPager.getCurrentItem() rather than pos; the outside listener has
            // already been called by then.
            for (int i = 0; i < tabCount; i++) {
                View v = tabsContainer.getChildAt(i);
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    textView.setTypeface(Typeface.defaultFromStyle(i == viewPager.getCurrentItem() ? Typeface.BOLD
                            : Typeface.NORMAL));
                    textView.setTextColor(i == viewPager.getCurrentItem() ? textColorSelected : textColor);

                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == viewPager.getCurrentItem() ? selectTextSize : textSize);
                }
            }

        }
    }

    public final void scrollToTab(int tabPosition, int positionOffset) {
        // With no tabs the call returns at once.
        if (tabCount == 0) {
            return;
        }

        // keep up to two tabs before the current item visible
        int currentItem = viewPager.getCurrentItem();
        // Worked case: with current item 3 and tabs 0, 1, 2 measuring 100, 120 and 80 px, an
        // offset of 0 becomes -200; with tab 3's left at 300 and scrollOffset 20 the target is 300
        // - 200 - 20 = 80.
        if (currentItem >= 2 && tabCount > 2) {
            for (int i = currentItem - 2; i < currentItem; i++) {
                positionOffset -= tabsContainer.getChildAt(i).getMeasuredWidth();
            }
        } else if (currentItem == 0) {
            // On the first page any drag offset is dropped, so the row stays at its start.
            positionOffset = 0;
        } else if (currentItem == 1 && tabCount > 0) {
            positionOffset -= tabsContainer.getChildAt(0).getMeasuredWidth();
        }
        // A drag offset larger than the widths subtracted is capped, so the target never passes
        // the tab's left edge.
        if (positionOffset > 0) {
            positionOffset = 0;
        }
        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;

        // For any tab after the first, scrollOffset more pixels are subtracted to leave a margin
        // before the visible tabs.
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        // HorizontalScrollView limits the target to its scroll range, so a negative value rests at
        // the start.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }
    }

    public int dpToPx(float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds to nearest: 2 dp at density 2.75 is 5.5 and becomes 6.
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }
}
