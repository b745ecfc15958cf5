/*
 * Builds a horizontal tab strip from titles and optional per-tab counts, draws a short rounded bar
 * under one tab, and can draw vertical dividers between tabs. setData stores the arrays, works out
 * tabWidth, rebuilds the child views and highlights tab 0; selectTab restyles titles and counts;
 * setIndicatorOffset moves the bar and redraws. tabWidth is shared by onSizeChanged, setData and
 * setFixTabWidth, and it places both the dividers and the bar. The style setters only store
 * values, so they apply on the next setData, selectTab or draw.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class SimpleViewPagerIndicator extends LinearLayout {
    public Paint indicatorPaint = new Paint();
    public Paint dividerPaint = new Paint();
    public int indicatorColor = getResources().getColor(ResourceLookup.Color.ppxIndicatorColor);
    public int dividerColor = getResources().getColor(ResourceLookup.Color.ppxViewLine);
    public int tabCount;
    /**
     * Left edge in px of the slot the bar is drawn in, set by setIndicatorOffset.
     */
    public float indicatorX;
    /**
     * Width in px of one tab: the view width split evenly when fixTabWidth is 0, otherwise
     * fixTabWidth.
     */
    public int tabWidth;
    public String[] titles;
    /**
     * Counts parallel to titles; rebuildTabs indexes it by tab position, so it needs at least
     * titles.length entries.
     */
    public int[] tabNumbers;
    public boolean drawVerticalLine = false;   //是否画分割线
    /**
     * When true, each count is shown as a small dot with no text instead of a number.
     */
    public boolean redPoint = false;
    public int textDpSize = 16;     //字体大小
    public int textSelectDpSize = 16;     //选中字体大小
    public int colorTextNormal = getResources().getColor(ResourceLookup.Color.ppxTextHint);
    public int colorTextSelected = getResources().getColor(ResourceLookup.Color.ppxTextTitle);
    public int colorNumNormal = getResources().getColor(ResourceLookup.Color.ppxTextHint);
    public int colorNumSelected = getResources().getColor(ResourceLookup.Color.ppxTextTitle);
    public int titlePaddingTop;//字体距离顶部高度
    /**
     * 0 means tabs share the width through layout weights; a positive value is a fixed width in
     * px.
     */
    public int fixTabWidth;//固定tabWidth

    /**
     * Gives number badges a red background, and makes selectTab keep their text white whatever the
     * selection.
     */
    public boolean hasRedNumBackground;

    public OnIndicatorItemClickListener itemClickListener;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(DeviceChannelUtils.dpToPx(4f));
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(1);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public final int dpToPx(float value) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Equal split only when tabs exist and no width is fixed, e.g. 1080 px over 3 tabs gives
        // 360; otherwise fixTabWidth, which is 0 when no width is fixed.
        if (tabCount > 0 && fixTabWidth == 0) {
            tabWidth = w / tabCount;
        } else {
            tabWidth = fixTabWidth;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);


        //绘制分割线
        if (drawVerticalLine) {
            // Draws tabCount - 1 lines, one on each inner boundary at tabWidth, 2 * tabWidth and
            // so on.
            for (int i = 0; i < tabCount - 1; i++) {
                float x = tabWidth * (1 + i);
                canvas.drawLine(x, 0, x, getHeight(), dividerPaint);
            }
        }

        //绘制底部小短线
        canvas.save();
        // Moves the origin to the current tab slot, 10dp above the bottom; the bar is 4dp tall,
        // which leaves 6dp below it.
        canvas.translate(indicatorX, getHeight() - dpToPx(10));
        // The bar covers the middle seventh of the tab with integer division, e.g. tabWidth 360
        // gives 154 to 205.
        RectF rectF = new RectF(tabWidth * 3 / 7, 0, tabWidth * 4 / 7, dpToPx(4));
        // A 2dp radius is half the 4dp height, which rounds the ends fully.
        canvas.drawRoundRect(rectF, dpToPx(2), dpToPx(2), indicatorPaint);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs titles and tabNumbers set first, as setData does. Each tab is a RelativeLayout tagged
     * with its index, holding a title tagged "title" and a count tagged "num"; selectTab finds
     * both by these tags.
     */
    public final void rebuildTabs() {
        //复位
        if (getChildCount() > 0) {
            removeAllViews();
        }
        tabCount = titles.length;
        // A weight sum equal to tabCount, with weight 1 per tab, gives each tab an equal share.
        setWeightSum(tabCount);
        //添加tab
        for (int i = 0; i < tabCount; i++) {
            final RelativeLayout tab = new RelativeLayout(getContext());
            // With fixTabWidth 0 the width is 0 and the weight sets the size; a positive value
            // gives a fixed width with no weight.
            LayoutParams params = new LayoutParams(fixTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            if (fixTabWidth <= 0)
                params.weight = 1;
            tab.setLayoutParams(params);
            addView(tab, params);
            // The Integer index tag is read back by the click listener and matched by selectTab's
            // findViewWithTag(i).
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((int) v.getTag());
                    }
                }
            });

            TextView tvTitle = new TextView(getContext());
            tvTitle.setId(ResourceLookup.Id.ppxTv);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tvTitle.setLayoutParams(titleParams);
            tvTitle.setTag("title");
            tvTitle.setTextColor(colorTextNormal);
            tvTitle.setText(titles[i]);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDpSize);
            tvTitle.setPadding(0, titlePaddingTop, 0, 0);
            tab.addView(tvTitle);
            TextView tvCount = new TextView(getContext());
            RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            numberParams.addRule(RelativeLayout.RIGHT_OF, tvTitle.getId());
            tvCount.setLayoutParams(numberParams);
            tvCount.setTag("num");
            // A count of zero or less hides the badge.
            tvCount.setVisibility(tabNumbers[i] > 0 ? VISIBLE : GONE);
            // Counts above 99 are capped at "99+"; dot mode shows no text.
            tvCount.setText(redPoint ? "" : (tabNumbers[i] > 99 ? "99+" : String.valueOf(tabNumbers[i])));
            if (redPoint) {
                tvCount.setHeight(dpToPx(5));
                tvCount.setWidth(dpToPx(5));
                tvCount.setBackgroundResource(ResourceLookup.Drawable.ppxShapeRoundRed);
                // The dot sits lower, at 15dp, than the number badges, which sit at 10dp.
                numberParams.topMargin = dpToPx(15);
            } else if (hasRedNumBackground) {
                numberParams.height = dpToPx(15);
                tvCount.setGravity(Gravity.CENTER);
                tvCount.setPadding(dpToPx(5), 0, dpToPx(5), 0);
                tvCount.setBackgroundResource(ResourceLookup.Drawable.ppxShapeRoundRed);
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tvCount.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite));
                numberParams.topMargin = dpToPx(10);
            } else {
                numberParams.height = dpToPx(15);
                tvCount.setGravity(Gravity.CENTER);
                tvCount.setPadding(dpToPx(5), 0, dpToPx(5), 0);
                tvCount.setBackgroundResource(ResourceLookup.Drawable.ppxBgRadius8LighterGray);
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tvCount.setTextColor(getResources().getColor(ResourceLookup.Color.ppxTextWhite));
                numberParams.topMargin = dpToPx(10);
            }

            tab.addView(tvCount);
        }
    }

    /**
     * Selected tab gets colorTextSelected, textSelectDpSize and bold; all other tabs revert. A
     * position out of range leaves every tab in the normal style.
     */
    public void selectTab(int position) {
        for (int i = 0; i < titles.length; i++) {
            ViewGroup tab = (ViewGroup) findViewWithTag(i);
            if (tab != null) {
                TextView tvTitle = (TextView) tab.findViewWithTag("title");
                TextView tvCount = (TextView) tab.findViewWithTag("num");
                tvTitle.setTextColor(i == position ? colorTextSelected : colorTextNormal);
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, i == position ? textSelectDpSize : textDpSize);
                tvTitle.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
                tvCount.setTextColor(hasRedNumBackground ? getResources().getColor(ResourceLookup.Color.ppxTextWhite) : (i == position ? colorNumSelected : colorNumNormal));
            }
        }
    }

    /**
     * positionOffset is a fraction of one tab, e.g. position 1, offset 0.5 and tabWidth 360 put
     * the bar at 540 px.
     */
    public void setIndicatorOffset(int position, float positionOffset) {
        if (tabCount == 0) {
            return;
        }
        indicatorX = tabWidth * (position + positionOffset);
        invalidate();
    }

    /**
     * Null titles are ignored. Null counts become zeros, so no badges show. getWidth() is 0 before
     * layout, and onSizeChanged recomputes tabWidth once the real size is known.
     */
    public void setData(String[] titles, int[] tabNumbers) {
        if (titles == null) {
            return;
        }
        this.titles = titles;
        this.tabNumbers = tabNumbers;
        if (tabNumbers == null) {
            this.tabNumbers = new int[titles.length];
        }
        this.tabCount = titles.length;
        if (tabCount > 0 && fixTabWidth == 0) {
            tabWidth = getWidth() / tabCount;
        } else {
            tabWidth = fixTabWidth;
        }
        rebuildTabs();
        // Highlights the first tab; indicatorX keeps its previous value.
        selectTab(0);
    }

    public interface OnIndicatorItemClickListener {
        void onItemClick(int position);
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDrawVerticalLine(boolean drawVerticalLine) {
        this.drawVerticalLine = drawVerticalLine;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void setTextDpSize(int textDpSize) {
        this.textDpSize = textDpSize;
    }

    public void setTextSelectDpSize(int textSelectDpSize) {
        this.textSelectDpSize = textSelectDpSize;
    }

    public void setColorTextNormal(int colorTextNormal) {
        this.colorTextNormal = colorTextNormal;
    }

    public void setColorTextSelected(int colorTextSelected) {
        this.colorTextSelected = colorTextSelected;
    }

    public int getColorTextNormal() {
        return colorTextNormal;
    }

    public int getColorTextSelected() {
        return colorTextSelected;
    }

    /**
     * Sets titles with no counts.
     */
    public void setTitles(String[] titles) {
        setData(titles, null);
    }

    public int getTextDpSize() {
        return textDpSize;
    }

    public int getTextSelectDpSize() {
        return textSelectDpSize;
    }

    public void setTitlePaddingTop(int titlePaddingTop) {
        this.titlePaddingTop = titlePaddingTop;
    }

    public int getFixTabWidth() {
        return fixTabWidth;
    }

    /**
     * Also updates tabWidth at once, but tabs already built keep their layout params until
     * rebuildTabs runs again.
     */
    public void setFixTabWidth(int fixTabWidth) {
        this.fixTabWidth = fixTabWidth;
        this.tabWidth = fixTabWidth;
    }

    public void setHasRedNumBackground(boolean hasRedNumBackground) {
        this.hasRedNumBackground = hasRedNumBackground;
    }
}
