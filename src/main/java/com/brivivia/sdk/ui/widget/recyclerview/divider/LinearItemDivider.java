/*
 * Draws separator lines between the items of a LinearLayoutManager list. getItemOffsets reserves
 * size pixels after each item except the last, and onDraw paints a rectangle of that size in
 * exactly that gap. The two methods must therefore agree on which positions get a divider; both
 * skip views without an adapter position and the final item. The public fields can be changed
 * later, but a new size only reaches the gaps on the next layout pass.
 */
package com.brivivia.sdk.ui.widget.recyclerview.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a linear list: a line of the given size and color after every item but the last,
 * below it in a vertical list and to its right in a horizontal one.
 */
public class LinearItemDivider extends RecyclerView.ItemDecoration {

    public int orientation;
    public int size;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL or HORIZONTAL
     * @param size        line thickness in px
     * @param color       line color
     */
    public LinearItemDivider(int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // state.getItemCount() - 1 is the last position: with 5 items, positions 0 to 3 get a gap
        // and position 4 and removed views (NO_POSITION) get none. In an empty list the limit is
        // -1, so every view gets zero.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // With a zero size the offsets are zero too, so there is no gap to paint.
        if (size <= 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The margin is added so the line starts where getItemOffsets' gap begins, outside the
            // child's margin box. For example, bottom 300, bottomMargin 8 and size 2 give a rect
            // from y 308 to 310.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // The line runs across the list's width inside its horizontal padding.
                canvas.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                canvas.drawRect(left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
