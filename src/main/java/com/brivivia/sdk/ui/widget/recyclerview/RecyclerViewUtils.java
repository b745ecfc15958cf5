/*
 * Inflates and lays out the extra rows that list adapters place around their items. Rows are
 * inflated unattached with the list's layout params, then setupItemView swaps in staggered-grid
 * params that span every column, so one row works under any of RecyclerView's layout managers.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Helpers for the header, footer and state rows that list adapters add around their items.
 */
public class RecyclerViewUtils {

    /**
     * Inflates a row layout with the parent's layout params, without attaching it.
     */
    public static View inflate(ViewGroup parent, int layoutResId) {
        // The parent only supplies the layout params; passing false leaves adding the row to the
        // RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public static View inflateView(RecyclerView recyclerView, int layoutResId) {
        return inflate(recyclerView, layoutResId);
    }

    /**
     * Makes a header, footer or state row span the whole list width, also in a staggered grid.
     * The row keeps its own height; without params it wraps its content.
     */
    public static void setupItemView(View view) {
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // Only the height is carried over and the width is always MATCH_PARENT, so a 48px-high
        // header stays 48px high but fills the width.
        int height = old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        StaggeredGridLayoutManager.LayoutParams params =
                new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // StaggeredGridLayoutManager.LayoutParams extends RecyclerView.LayoutParams, so linear and
        // grid managers accept these too and simply ignore full span.
        params.setFullSpan(true);
        view.setLayoutParams(params);
    }
}
