/*
 * Routes SwipeRefreshLayout, LoadMoreHelper and adapter click callbacks to one ListListener. Both
 * the listener and the adapter are held weakly, so registering this handler on the views keeps
 * neither alive. Once either has been collected, the events are dropped.
 */
package com.brivivia.sdk.common.base.list.hepler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;

import java.lang.ref.WeakReference;

/**
 * 列表事件处理
 */
public class ListEventHandler<M> implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreHelper.OnLoadMoreListener,
        BaseRecyclerAdapter.OnItemClickListener<M> {

    public final WeakReference<ListController.ListListener<M>> listenerRef;
    public final WeakReference<BaseRecyclerAdapter<M, ?>> adapterRef;

    public ListEventHandler(BaseRecyclerAdapter<M, ?> adapter, ListController.ListListener<M> listener) {
        this.listenerRef = new WeakReference<>(listener);
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Override
    public void onLoadMore(LoadMoreHelper.LoadMoreEvent event) {
        // A null event, or one with no more data, is ignored, so the end of the list triggers no
        // further request.
        if (event != null && event.getHasMore()) {
            loadNextPage();
        }
    }

    @Override
    public void onItemClicked(int position, M data) {
        ListController.ListListener<M> listener = listenerRef.get();
        if (listener != null) {
            listener.onItemClicked(position, data);
        }
    }

    @Override
    public void onRefresh() {
        ListController.ListListener<M> listener = listenerRef.get();
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Requests the adapter's next page index; used both by load-more and by
     * ListController.loadIfEmpty for the first page.
     */
    public void loadNextPage() {
        ListController.ListListener<M> listener = listenerRef.get();
        BaseRecyclerAdapter<M, ?> adapter = adapterRef.get();
        if (listener != null && adapter != null) {
            listener.loadPage(adapter.getNextPageIndex());
        }
    }
}
