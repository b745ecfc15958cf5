/*
 * A RecyclerView smooth scroller that, on both axes, always ends with the target item aligned to
 * the start edge of the list, whichever direction the list scrolls.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PositionSmoothScroller extends LinearSmoothScroller {
    public PositionSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    public int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
