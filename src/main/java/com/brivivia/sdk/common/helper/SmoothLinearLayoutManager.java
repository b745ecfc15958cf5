/*
 * A LinearLayoutManager whose smoothScrollToPosition runs the scroll with a PositionSmoothScroller
 * built from the stored context, in place of the default scroller.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    /**
     * Kept because each scroll call creates a new scroller that needs a context.
     */
    public Context context;

    public SmoothLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        LinearSmoothScroller linearSmoothScroller = new PositionSmoothScroller(context);
        linearSmoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any smooth scroll already running before starting this one.
        startSmoothScroll(linearSmoothScroller);
    }

}
