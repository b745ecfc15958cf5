/*
 * Builds a LoadMoreHelper around a BaseRecyclerAdapter and configures it through chained calls
 * that each return the same binder. Each setting goes straight to the helper; attachTo sets the
 * helper as the RecyclerView's adapter, which attaches its scroll listener through
 * onAttachedToRecyclerView, and returns the helper for later calls such as setHasMoreData.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 自动加载更多绑定
 */
public class RecyclerViewBinder {

    public final LoadMoreHelper adapter;

    public RecyclerViewBinder(LoadMoreHelper adapter) {
        this.adapter = adapter;
    }

    public static RecyclerViewBinder create(BaseRecyclerAdapter wrappedAdapter) {
        LoadMoreHelper adapter = new LoadMoreHelper(wrappedAdapter);
        return new RecyclerViewBinder(adapter);
    }

    public RecyclerViewBinder withEndView(View view) {
        this.adapter.setEndView(view);
        return this;
    }

    public RecyclerViewBinder withLoadMoreListener(LoadMoreHelper.OnLoadMoreListener listener) {
        this.adapter.setLoadMoreListener(listener);
        return this;
    }

    /**
     * Setting the footer also sets hasMore to the same value inside the helper; the offset widens
     * the bottom check, so 3 starts loading three rows early.
     */
    public RecyclerViewBinder withFooterAndOffset(boolean hasFooter, int preloadOffset) {
        this.adapter.setHasFooter(hasFooter);
        this.adapter.setPreloadOffset(preloadOffset);
        return this;
    }

    /**
     * 设置尾部是否可见
     *
     * @param visible 是否可见，默认：true
     * @return 当前 binder
     */
    public RecyclerViewBinder withEndVisible(boolean visible) {
        this.adapter.setEndVisible(visible);
        return this;
    }

    public LoadMoreHelper attachTo(RecyclerView recyclerView) {
        recyclerView.setAdapter(this.adapter);
        return this.adapter;
    }
}
