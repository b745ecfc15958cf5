/*
 * Wraps a BaseRecyclerAdapter as a RecyclerView adapter that adds an optional header row, an
 * empty-state row while the wrapped adapter has no items, and a footer row showing loading or
 * end-of-data, and asks a listener for the next page. Wrapped data changes arrive through
 * dataObserver, which relays them, clears the loading flag and schedules a delayed bottom check by
 * LoadMoreChecker; scroll stops arrive through scrollListener, which runs a similar check. Either
 * check calls triggerLoadMore, which keeps loading set until the next data change. The shared
 * LoadMoreEvent's hasMore decides whether the footer shows the loading or the end row.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceLookup;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 *
 * RecyclerView 自动加载更多工具类
 */
public class LoadMoreHelper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {




    // -----------------------------------------------------  常量定义区  -------------------------------------------------------------------
    private static final int EMPTY_VIEW_INIT = 1;
    /**
     * Type of the empty row; it is static, so one value is shared by every helper, and
     * setEmptyView replaces it with a random non-negative int.
     */
    public static int emptyViewType = EMPTY_VIEW_INIT;
    /**
     * Header, loading and end rows use negative view types, apart from emptyViewType, which starts
     * at 1 and stays non-negative.
     */
    private static final int HEADER_INIT = -1;
    private static final int LOADING_INIT = -2;
    private static final int MORE_INIT = -3;

    // -----------------------------------------------------  自动分页加载  -------------------------------------------------------------------
    public RecyclerView recyclerView;
    public BaseRecyclerAdapter wrappedAdapter;
    /**
     * True from triggerLoadMore until the wrapped adapter reports any change; while true no new
     * load is asked for and no delayed check is scheduled.
     */
    public boolean loading;
    /**
     * How many positions before the last row a scroll stop already counts as reaching the bottom;
     * read only by checkScrollPosition.
     */
    public int preloadOffset = 0;
    /**
     * 适配器实现的数据监听接口
     */
    public OnLoadMoreListener loadMoreListener;
    /**
     * 用来调控适配器 "has More" 状态
     */
    public LoadMoreEvent loadMoreState;
    /**
     * 用来检测是否需要加载更多
     */
    public final LoadMoreChecker loadMoreChecker;
    /**
     * Whether the end row is shown or collapsed to height 0; read when that row's holder is
     * created.
     */
    public boolean endVisible = true;
    /**
     * When true the empty state counts as no row at all instead of one.
     */
    public boolean emptyShown;
    /**
     * Adds one footer row after the wrapped items while they are not empty.
     */
    public boolean hasFooter;


    /**
     * 滚动监听器：确认用户 "手指离开屏幕" 位置。
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only a stop or fling, not a drag in progress, schedules a check, and only while more
            // data is expected, items exist, nothing is loading and a listener is set.
            if (canLoadMore() && !isLoading(LoadMoreHelper.this) && newState != RecyclerView.SCROLL_STATE_DRAGGING &&
                    getLoadMoreListener(LoadMoreHelper.this) != null) {
                // The check runs 500 ms after the state change, reading positions from the view
                // passed in.
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        //  在用户停止滚动后，延迟进行加载更多的判断
                        checkLoadMore(LoadMoreHelper.this, recyclerView);
                    }
                }, 500);
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    //增加数据监听器
    public RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    //重置各种标记
        public void onChanged() {
            // Each relayed change clears loading and schedules a new check, so a load that added
            // rows can lead into the next one if the last row is still on screen.
            LoadMoreHelper.this.notifyDataSetChanged();
            setLoading(LoadMoreHelper.this, false);
            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();

        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            LoadMoreHelper.this.notifyItemRangeChanged(positionStart, itemCount);
            setLoading(LoadMoreHelper.this, false);

            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();

        }

        // Example: going from 0 to 20 items makes the count equal itemCount, so the single empty
        // row is replaced by a full refresh; going from 20 to 30 inserts only the 10 new
        // positions. The footer is then rebound so it follows canLoadMore.
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Items put into an empty list take the empty row's place, so the whole list changes
            if (wrappedAdapter.getItemCount() == itemCount) {
                LoadMoreHelper.this.notifyDataSetChanged();
            } else {
                LoadMoreHelper.this.notifyItemRangeInserted(positionStart, itemCount);
            }
            //  分页处理
            LoadMoreHelper.refreshLastItem(LoadMoreHelper.this);
            setLoading(LoadMoreHelper.this, false);
            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            LoadMoreHelper.this.notifyItemMoved(fromPosition, toPosition);
            setLoading(LoadMoreHelper.this, false);
            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();
        }

        // isWrappedEmpty reads the count after the removal; when it is zero the empty row returns
        // and the whole list is refreshed.
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // Removing the last items brings the empty row back in their place
            if (isWrappedEmpty()) {
                LoadMoreHelper.this.notifyDataSetChanged();
            } else {
                LoadMoreHelper.this.notifyItemRangeRemoved(positionStart, itemCount);
            }
            setLoading(LoadMoreHelper.this, false);
            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            LoadMoreHelper.this.notifyItemRangeChanged(positionStart, itemCount, payload);
            setLoading(LoadMoreHelper.this, false);
            LoadMoreHelper.getLoadMoreChecker(LoadMoreHelper.this).scheduleCheck();
        }
    };
    public View emptyView;
    public View loadingView;
    public View endView;
    public View headerView;

    /**
     * The checker is created before setWrappedAdapter, which registers dataObserver on the wrapped
     * adapter at once.
     */
    public LoadMoreHelper(BaseRecyclerAdapter wrappedAdapter) {
        this.loadMoreChecker = new LoadMoreChecker(this);
        setWrappedAdapter(wrappedAdapter);
    }


    // -----------------------------------------------------  初始化相关  -------------------------------------------------------------------

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stores the view that LoadMoreChecker and the scroll check read positions from.
        this.recyclerView = recyclerView;
        // Detaching unregistered the data observer, so attaching again registers it anew
        if (!wrappedAdapter.hasObservers()) {
            wrappedAdapter.registerAdapterDataObserver(this.dataObserver);
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In a grid, header, loading, end and empty rows take all spans, for example 3 of 3; other
        // rows keep the span from the grid's previous lookup, or 1 without one.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    int viewType = LoadMoreHelper.this.getItemViewType(position);
                    if (viewType == HEADER_INIT || viewType == LOADING_INIT
                            || viewType == MORE_INIT || viewType == emptyViewType) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return originalLookup != null ? originalLookup.getSpanSize(position) : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(this.scrollListener);
        // No data changes arrive until the helper is attached again.
        wrappedAdapter.unregisterAdapterDataObserver(this.dataObserver);
        // Cleared so scheduleCheck and checkLastVisible stop acting for this view.
        this.recyclerView = null;
    }

    /**
     * 设置适配器必须实现的 {@link OnLoadMoreListener}
     *
     * @param loadMoreListener 加载监听器
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 自定义一个控制器用来指示是否有更多数据
     *
     * @param hasMoreData 是否有更多数据
     */
    public void setHasMoreData(boolean hasMoreData) {
        // Only a real change writes hasMore and rebinds the footer position, switching it between
        // the loading and end rows.
        if (LoadMoreEvent.hasMoreOf(this.loadMoreState) != hasMoreData) {
            this.loadMoreState.setHasMore(hasMoreData);
            notifyLastItemChanged();
        }
    }

    /**
     * Registers dataObserver on the new adapter and starts a fresh LoadMoreEvent with hasMore
     * true; a null adapter throws.
     */
    public final void setWrappedAdapter(BaseRecyclerAdapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter can not be null!");
        } else {
            this.wrappedAdapter = adapter;
            this.wrappedAdapter.registerAdapterDataObserver(this.dataObserver);
            this.loadMoreState = new LoadMoreEvent();
        }
    }

    /**
     * A null wrapped adapter counts as empty.
     */
    public final boolean isWrappedEmpty() {
        return this.wrappedAdapter == null || this.wrappedAdapter.getItemCount() == 0;
    }

    /**
     * Worked counts: header and footer with 10 items gives 12; an empty wrapped adapter with a
     * header gives 2, header plus empty row, since no footer is added while empty.
     */
    @Override
    public int getItemCount() {
        //设置header，获取适配器的数量
        int count = this.wrappedAdapter.getItemCount();
        if (isWrappedEmpty()) {
            count = emptyShown ? 0 : 1;
        } else if (hasFooter) {
            ++count;
        }
        if (headerView != null) {
            ++count;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Row order is header, then wrapped items or the empty row, then the footer last; while
        // empty, every non-header position is the empty row.
        if (headerView != null && position == 0) {
            return HEADER_INIT;
        } else if (isWrappedEmpty()) {
            return emptyViewType;
        } else if (position == getItemCount() - 1 && hasFooter) {
            // The footer is the loading row while canLoadMore holds, otherwise the end row.
            return canLoadMore() ? LOADING_INIT : MORE_INIT;
        } else {
            //位置还原到header之前
            if (headerView != null) {
                // Example: with a header, helper position 3 maps to wrapped position 2.
                --position;
            }
            return this.wrappedAdapter.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows the helper created itself are not bound; all others are bound by the wrapped
        // adapter at the position less the header.
        if (!(holder instanceof LoadingViewHolder || holder instanceof HeaderViewHolder || holder instanceof EmptyViewHolder || holder instanceof EndViewHolder)) {
            if (headerView != null) {
                --position;
            }
            this.wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (!(holder instanceof LoadingViewHolder || holder instanceof HeaderViewHolder || holder instanceof EmptyViewHolder || holder instanceof EndViewHolder)) {
            // Empty payloads take the full bind path; non-empty ones are passed on with the header
            // offset removed.
            if (payloads.isEmpty()) {
                this.onBindViewHolder(holder, position);
            } else {
                this.wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header type without a headerView falls through to the wrapped adapter's
        // onCreateViewHolder.
        if (viewType == HEADER_INIT) {
            //有header的情况下优先初始化
            if (headerView != null) {
                return new LoadMoreHelper.HeaderViewHolder(headerView);
            }
        } else if (viewType == LOADING_INIT) {
            if (loadingView != null) {
                return new LoadMoreHelper.LoadingViewHolder(loadingView);
            }
            // Without a custom loading view, a default footer layout is inflated into parent.
            return new LoadingViewHolder(RecyclerViewUtils.inflate(parent, ResourceLookup.Layout.ppxViewFooterBase));

        } else if (viewType == MORE_INIT) {
            RecyclerView.ViewHolder holder = null;
            if (endView != null) {
                holder = new LoadMoreHelper.EndViewHolder(endView);
            }
            if (holder == null) {
                holder = new EndViewHolder(RecyclerViewUtils.inflate(parent, ResourceLookup.Layout.ppxViewFooterBaseNoMore));
            }
            //是否可见
            if (endVisible) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // When endVisible is false the row stays in the adapter but is GONE with zero
                // height, so the item count is unchanged.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.getLayoutParams().height = 0;
            }
            //end高度可控
            return holder;
        } else if (viewType == emptyViewType) {
            if (emptyView != null) {
                return new LoadMoreHelper.EmptyViewHolder(emptyView);
            }
            // Default empty layout when no custom emptyView is set.
            return new EmptyViewHolder(RecyclerViewUtils.inflate(parent, ResourceLookup.Layout.ppxViewLoadEmpty));
        }
        return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * 检测是否需要进行上划加载
     */
    public static void checkLoadMore(LoadMoreHelper adapter, RecyclerView recyclerView) {
        adapter.checkScrollPosition(recyclerView);
    }

    /**
     * A scroll stop counts as the bottom when the last visible position reaches itemCount - 1 -
     * preloadOffset; for example 20 items plus a footer is 21 rows, so with offset 3 a last
     * visible position of 17 or more triggers. For staggered grids the largest last position over
     * all spans is used.
     */
    public final void checkScrollPosition(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        boolean atBottom = false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            atBottom = lastVisiblePosition >= layoutManager.getItemCount() - 1 - preloadOffset;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = staggeredLayoutManager.findLastVisibleItemPositions(new int[staggeredLayoutManager.getSpanCount()]);
            atBottom = LoadMoreHelper.findMax(lastPositions) >= layoutManager.getItemCount() - 1 - preloadOffset;

        } else if (layoutManager instanceof GridLayoutManager) {
            int lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            atBottom = lastVisiblePosition >= layoutManager.getItemCount() - 1 - preloadOffset;
        }
        if (atBottom) {
            triggerLoadMore();
        }
    }

    /**
     * Sets loading before calling the listener, so a second trigger before the data changes is
     * ignored; the listener gets the shared LoadMoreEvent to report whether more data remains.
     */
    public void triggerLoadMore() {
        if (loadMoreListener != null && !loading) {
            loading = true;
            loadMoreListener.onLoadMore(loadMoreState);
        }
    }

    /**
     * Static accessors used by the inner scroll listener, data observer and checker.
     */
    public static boolean isLoading(LoadMoreHelper adapter) {
        return adapter.loading;
    }

    public static boolean setLoading(LoadMoreHelper adapter, boolean state) {
        adapter.loading = state;
        return adapter.loading;
    }

    public static void refreshLastItem(LoadMoreHelper adapter) {
        adapter.notifyLastItemChanged();
    }

    public final void notifyLastItemChanged() {
        if (this.wrappedAdapter.getItemCount() > 0) {
            // Notifies the position just after the header and the wrapped items. Nothing is
            // notified while the wrapped adapter is empty.
            this.notifyItemChanged(this.wrappedAdapter.getItemCount() + getHeaderCount());
        }
    }

    public void setPreloadOffset(int offset) {
        this.preloadOffset = offset;
    }

    /**
     * True only while hasMore is set and the wrapped adapter has at least one item, so the scroll
     * listener schedules no check while the list is empty.
     */
    public boolean canLoadMore() {
        return loadMoreState.getHasMore() && wrappedAdapter.getItemCount() > 0;
    }

    public static int maxOfPositions(int[] data) {
        return findMax(data);
    }

    /**
     * Expects at least one entry, since data[0] seeds the maximum; for example {4, 9, 7} gives 9.
     */
    public static int findMax(int[] data) {
        int maxPosition = data[0];
        int item = data.length;
        for (int i = 0; i < item; ++i) {
            int position = data[i];
            if (position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }

    public static RecyclerView getRecyclerView(LoadMoreHelper adapter) {
        return adapter.recyclerView;
    }

    public static LoadMoreHelper.LoadMoreChecker getLoadMoreChecker(LoadMoreHelper adapter) {
        return adapter.loadMoreChecker;
    }

    public static LoadMoreHelper.OnLoadMoreListener getLoadMoreListener(LoadMoreHelper adapter) {
        return adapter.loadMoreListener;
    }

    /**
     * 1 with a header view, else 0; subtracted when mapping helper positions to wrapped positions.
     */
    public int getHeaderCount() {
        return headerView != null ? 1 : 0;
    }


    public void setEndView(View endView) {
        this.endView = endView;
    }

    public void setEndVisible(boolean endVisible) {
        this.endVisible = endVisible;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Gives the empty row a random view type from 0 to 999999999; as the field is static, this
        // also changes the type every other helper uses.
        emptyViewType = new Random().nextInt(1000000000);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setHasFooter(boolean hasFooter) {
        // The footer row comes or goes under shown items, which changes the item count
        boolean rowChanged = this.hasFooter != hasFooter && !isWrappedEmpty();
        this.hasFooter = hasFooter;
        // Footer presence also sets hasMore, so turning the footer on shows the loading row and
        // turning it off shows the end state.
        setHasMoreData(hasFooter);
        if (rowChanged) {
            notifyDataSetChanged();
        }
    }

    public BaseRecyclerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    /**
     * The four holder classes mark rows the helper owns, which is how onBindViewHolder tells them
     * apart from wrapped rows.
     */
    public static class EndViewHolder extends RecyclerView.ViewHolder {


        public EndViewHolder(View view) {
            super(view);
            RecyclerViewUtils.setupItemView(view);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(View view) {
            super(view);
            RecyclerViewUtils.setupItemView(view);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {


        public LoadingViewHolder(View view) {
            super(view);
            RecyclerViewUtils.setupItemView(view);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(View view) {
            super(view);
            RecyclerViewUtils.setupItemView(view);
        }
    }

    /**
     * 加载监听器
     */
    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreEvent loadMoreEvent);
    }

    /**
     * 是否加载更多事件管理
     */
    public static class LoadMoreEvent {
        /**
         * Starts true; read by canLoadMore and changed through setHasMoreData or by the listener
         * on the event it receives.
         */
        public boolean hasMore = true;

        public LoadMoreEvent() {
        }

        public static boolean hasMoreOf(LoadMoreEvent loadMoreEvent) {
            return loadMoreEvent.hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public boolean getHasMore() {
            return this.hasMore;
        }
    }

    /**
     * 延迟检测最后一项是否已完整显示，是则触发加载更多
     */
    public static class LoadMoreChecker implements Runnable {
        /**
         * Holds the helper weakly, so a posted checker does not by itself keep it reachable.
         */
        public final WeakReference<LoadMoreHelper> adapterRef;

        public LoadMoreChecker(LoadMoreHelper adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Posts itself on the RecyclerView 500 ms later, but only while the helper is attached and
         * not loading.
         */
        public void scheduleCheck() {
            LoadMoreHelper adapter = this.adapterRef.get();
            if (adapter != null && LoadMoreHelper.getRecyclerView(adapter) != null && !LoadMoreHelper.isLoading(adapter)) {
                LoadMoreHelper.getRecyclerView(adapter).postDelayed(this, 500L);
            }

        }

        public void run() {
            LoadMoreHelper adapter = this.adapterRef.get();
            if (adapter != null) {
                this.checkLastVisible(adapter);
            }
        }

        /**
         * Triggers a load when the bottom edge of the last visible row, y plus height, is within
         * the RecyclerView's height; for example a row at y 900 with height 100 in a 1000-high
         * view triggers. Unlike checkScrollPosition it does not use preloadOffset, and other
         * layout managers leave the position at -1 so nothing happens.
         */
        public final void checkLastVisible(LoadMoreHelper adapter) {
            RecyclerView recyclerView = LoadMoreHelper.getRecyclerView(adapter);
            if (recyclerView == null) {
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisibleItem = -1;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Passing null lets the layout manager allocate the span array.
                int[] lastItems = staggeredLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItem = LoadMoreHelper.maxOfPositions(lastItems);
            }
            if (lastVisibleItem >= 0) {
                //如果是最后一个在底部触发
                View view = layoutManager.findViewByPosition(lastVisibleItem);
                // A position without a laid-out view ends the check.
                if (view == null) {
                    return;
                }
                if (view.getY() + view.getHeight() <= recyclerView.getHeight()) {
                    adapter.triggerLoadMore();
                }
            }
        }
    }
}
