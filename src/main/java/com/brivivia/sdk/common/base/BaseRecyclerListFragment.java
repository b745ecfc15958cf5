/*
 * Routes the base list callbacks through two hooks that subclasses can override. An override must
 * call super, or the page never reaches the list.
 */
package com.brivivia.sdk.common.base;

import com.brivivia.sdk.common.entity.PageData;

/**
 * List fragment whose page results pass through onLoadSuccess (first page or refresh) and
 * onLoadMoreSuccess (later pages), so subclasses can read a page before the list shows it.
 */
public abstract class BaseRecyclerListFragment<P extends BaseListPresenter, M> extends BaseListFragment<P, M> {

    @Override
    public void onRefreshData(PageData<M> pageData, boolean noMore) {
        onLoadSuccess(pageData, noMore);
    }

    @Override
    public void onLoadData(PageData<M> pageData, boolean noMore) {
        onLoadMoreSuccess(pageData, noMore);
    }

    /**
     * A refreshed first page; the base hands it to the list.
     */
    public void onLoadSuccess(PageData<M> pageData, boolean noMore) {
        // Calls super directly rather than this.onRefreshData, which would route back here and
        // recurse without end.
        super.onRefreshData(pageData, noMore);
    }

    /**
     * A further page; the base appends it to the list.
     */
    public void onLoadMoreSuccess(PageData<M> pageData, boolean noMore) {
        // For the same reason, super is used so the call does not re-enter onLoadData.
        super.onLoadData(pageData, noMore);
    }
}
