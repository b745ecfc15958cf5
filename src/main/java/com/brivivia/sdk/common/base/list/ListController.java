/*
 * Connects a RecyclerView list to pull-to-refresh, load-more paging and load-state views, and
 * routes their events to a ListListener that does the actual loading. The constructor either
 * starts loading at once (auto-load), or sets up refresh and, when a header exists, schedules list
 * setup 300 ms later. Otherwise the list and adapter are set up by resetState or onRetry once the
 * caller reports a result through onRefreshSuccess, onLoadMoreSuccess or onRetry. Each setup step
 * is guarded by a boolean flag so it runs once. After destroy, any setup that has not run yet is
 * skipped.
 */
package com.brivivia.sdk.common.base.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListEventHandler;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewBinder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 列表刷新加载的控制器
 */
public class ListController<M> {

    public final RecyclerView recyclerView;
    public final BaseRecyclerAdapter<M, ?> adapter;
    public final ListEventHandler<M> eventHandler;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Built from the config's list type; it shows the loading, custom or content state over the
     * list and is cleared on every successful load.
     */
    public final LoadStateHelper stateViews;
    public final ListConfig config;

    /**
     * Once-only guards: recyclerInited for initRecyclerView, adapterBound for initAdapter,
     * refreshInited for initRefresh; released makes all three return early.
     */
    public boolean recyclerInited = false;
    public boolean adapterBound = false;
    public boolean refreshInited = false;
    public boolean released = false;
    /**
     * Created by initAdapter and null until then, so every use checks it first.
     */
    public LoadMoreHelper loadMoreHelper;

    /**
     * 初始化，若自动加载且列表为空则会加载数据
     *
     * @param recyclerView  列表View
     * @param adapter       适配器
     * @param listener      事件监听
     * @param refreshLayout 刷新布局
     * @param config        相关配置
     */
    public ListController(RecyclerView recyclerView, BaseRecyclerAdapter<M, ?> adapter, ListListener<M> listener, SwipeRefreshLayout refreshLayout, ListConfig config) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.eventHandler = new ListEventHandler<>(adapter, listener);
        this.refreshLayout = refreshLayout;
        // A null config falls back to DefaultListConfig, so this.config is never null afterwards
        // and the static ListConfig accessors can dereference it.
        this.config = config == null ? new DefaultListConfig<>(recyclerView, listener) : config;

        this.stateViews = new LoadStateHelper(recyclerView, ListConfig.getListType(this.config));
        // Auto-load shows the loading state and asks for a page only if the adapter is still
        // empty; refresh and list setup wait for resetState on the first result.
        if (ListConfig.isAutoLoad(this.config)) {
            stateViews.showLoading();
            loadIfEmpty();
        } else {
            // Refresh is set up now but stays disabled until resetState enables it.
            initRefresh();
            // 有头部时延迟初始化列表
            if (ListConfig.headerViewOf(this.config) != null) {
                // The task holds the controller weakly, so a pending post does not keep it alive;
                // without a header nothing here calls initAll.
                recyclerView.postDelayed(new DelayedInitTask<>(this), 300);
            }
        }
    }

    /**
     * 标记为已释放
     */
    public void destroy() {
        // Only sets the flag; work already done is not undone, but later calls to
        // initRecyclerView, initAdapter and initRefresh become no-ops.
        released = true;
    }

    /**
     * Stops the spinner and shows a toast; the state views and the load-more state are left as
     * they were.
     */
    public void onRefreshFailed() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        ToastUtil.show("刷新失败");
    }

    public void showLoadingView() {
        if (stateViews != null) {
            // Shows the config's no-more view as the custom state; with DefaultListConfig it comes
            // from createNoMoreView.
            stateViews.showCustomView(ListConfig.noMoreViewOf(this.config));
        }
    }

    /**
     * 列表为空时触发加载
     */
    public void loadIfEmpty() {
        // Zero items means nothing is loaded yet; the page number comes from the adapter's
        // getNextPageIndex via the event handler.
        if (adapter != null && adapter.getItemCount() == 0) {
            eventHandler.loadNextPage();
        }
    }

    /**
     * 初始化适配器
     */
    public void initAdapter() {
        // Binds at most once and only before destroy, because the binder must attach to an
        // existing RecyclerView.
        if (!adapterBound && !released && recyclerView != null && adapter != null) {
            adapterBound = true;

            adapter.setItemClickListener(eventHandler);

            RecyclerViewBinder builder = RecyclerViewBinder.create(adapter);
            builder.withFooterAndOffset(ListConfig.isLoadMoreEnabled(config), ListConfig.getPageSize(config));
            builder.withLoadMoreListener(eventHandler);
            builder.withEndView(ListConfig.emptyViewOf(config));
            builder.withEndVisible(ListConfig.isRefreshEnabled(config));
            // The returned helper is kept for header setup, setHasMoreData and
            // notifyLastItemChanged.
            loadMoreHelper = builder.attachTo(recyclerView);

            View headerView = ListConfig.headerViewOf(config);
            if (headerView != null) {
                loadMoreHelper.setHeaderView(headerView);
                // A header count of 1 matches the single header view just set.
                loadMoreHelper.getWrappedAdapter().setHeaderNum(1);
            }

            // The helper's loading view is the config's footer view (null in DefaultListConfig),
            // and its empty view is the config's loading view.
            loadMoreHelper.setLoadingView(ListConfig.footerViewOf(config));
            loadMoreHelper.setEmptyView(ListConfig.loadingViewOf(config));
        }
    }

    /**
     * data must be non-null, since getList is called on it. resetState runs first, so the adapter
     * is bound and load-more follows forceAll before all items are replaced.
     */
    public void onRefreshSuccess(PageData<M> data, boolean forceAll) {
        resetState(forceAll);

        if (adapter != null) {
            adapter.refreshAllData(data.getList());
            handleEmptyPage(data);
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * When a page holds no items but hasNext is 1, the adapter's incPageIndex is called and the
     * last item is redrawn. Example: page 2 comes back empty with hasNext 1, so the index moves on
     * before the next load-more. Returns early until the load-more helper exists.
     */
    public final void handleEmptyPage(PageData<M> data) {
        // 处理空页的特殊情况
        if (data == null || adapter == null || loadMoreHelper == null)
            return;

        List<M> newData = data.getList();
        if (data.getHasNext() == 1 && (newData == null || newData.size() == 0)) {
            adapter.incPageIndex();
            loadMoreHelper.notifyLastItemChanged();
        }
    }

    /**
     * Appends instead of replacing; otherwise it follows onRefreshSuccess, but leaves the refresh
     * spinner alone.
     */
    public void onLoadMoreSuccess(PageData<M> data, boolean forceAll) {
        resetState(forceAll);

        if (adapter != null) {
            adapter.showMoreData(data.getList());

            handleEmptyPage(data);
        }
    }

    /**
     * Type 1 shows content through the error view. Any other value sets up the list if needed and
     * turns load-more back on, because resetState with forceAll true turns it off.
     */
    public void onRetry(int viewStateType) {
        if (stateViews != null) {
            if (viewStateType == 1) {
                stateViews.showContent(ListConfig.errorViewOf(this.config));
            } else {
                // 非第一页：初始化列表并重新开启加载更多
                initAll();

                if (loadMoreHelper != null) {
                    loadMoreHelper.setHasMoreData(true);
                }
            }
        }
    }

    /**
     * {@code forceAll} 是否已强制全部加载完成
     */
    public final void resetState(boolean forceAll) {
        // Runs on every successful load, in this order: clear the state views, set up refresh and
        // enable it, set up list and adapter. Example: forceAll true gives setHasMoreData(false),
        // which stops load-more.
        if (stateViews != null) {
            stateViews.clear();
        }

        initRefresh();
        if (refreshLayout != null) {
            // initRefresh leaves the layout disabled, so pull-to-refresh becomes usable only after
            // the first success.
            refreshLayout.setEnabled(true);
        }

        initAll();
        if (loadMoreHelper != null) {
            loadMoreHelper.setHasMoreData(!forceAll);
        }
    }

    public final void initRecyclerView() {
        // The guard matters because a second addItemDecoration would stack the same decoration.
        if (recyclerInited || released || recyclerView == null) return;

        recyclerInited = true;
        recyclerView.setHasFixedSize(true);
        // The config caches the manager after first creation; a null result keeps whatever manager
        // the view already has.
        RecyclerView.LayoutManager layoutManager = ListConfig.layoutManagerOf(config);
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        RecyclerView.ItemDecoration decoration = ListConfig.itemDecorationOf(config);
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    /**
     * 初始化列表和适配器
     */
    public final void initAll() {
        // Both steps are guarded, so repeated calls from resetState, onRetry and the delayed task
        // are harmless.
        initRecyclerView();
        initAdapter();
    }

    /**
     * 初始化下拉刷新
     */
    public final void initRefresh() {
        // Runs once, before destroy only, and leaves the layout disabled so no pull can start
        // before resetState.
        if (refreshInited || released || refreshLayout == null) return;

        refreshInited = true;
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_purple);
        // The spinner travels from 0 to 250 px from the top, without scaling.
        refreshLayout.setProgressViewOffset(false, 0, 250);
        // Pulls go to the event handler, which forwards them to ListListener.onRefresh.
        refreshLayout.setOnRefreshListener(eventHandler);
    }

    /**
     * The caller implements this. loadPage receives the page to fetch. The event handler holds the
     * listener weakly, so the caller must keep a strong reference to it.
     */
    public interface ListListener<M> {
        void onRefresh();

        void loadPage(int page);

        void onItemClicked(int position, M item);
    }

    /**
     * Subclasses supply the create methods. Each view getter caches the first non-null result, so
     * a factory that returns null is called again on every get.
     */
    public abstract static class ListConfig {

        public int listType = -1;
        public View headerView = null, footerView = null;
        public View emptyView = null, noMoreView = null;
        public View loadingView = null, errorView = null;
        public String emptyText = null, noMoreText = null;
        public String loadingText = null, errorText = null;
        public RecyclerView.ItemDecoration itemDecoration = null;
        public RecyclerView.LayoutManager layoutManager = null;
        /**
         * Passed with loadMoreEnabled to the binder in initAdapter.
         */
        public int pageSize = 20;
        public boolean loadMoreEnabled = true;
        /**
         * Chooses the constructor path: true loads at once, false defers setup.
         */
        public boolean autoLoad = true;
        public boolean refreshEnabled = true;

        public abstract View createLoadingView();

        public abstract View createErrorView();

        public abstract View createFooterView();

        public abstract View createHeaderView();

        public abstract View createEmptyView();

        public abstract RecyclerView.ItemDecoration createItemDecoration();

        public abstract RecyclerView.LayoutManager createLayoutManager();

        public abstract View createNoMoreView();

        public String getLoadingText() {
            return loadingText;
        }

        public String getErrorText() {
            return errorText;
        }

        public int getListTypeValue() {
            return listType;
        }

        public final View getLoadingView() {
            if (loadingView == null) {
                loadingView = createLoadingView();
            }
            return loadingView;
        }

        public final View getErrorView() {
            if (errorView == null) {
                errorView = createErrorView();
            }
            return errorView;
        }

        public final View getFooterView() {
            if (footerView == null) {
                footerView = createFooterView();
            }
            return footerView;
        }

        public final View getHeaderView() {
            if (headerView == null) {
                headerView = createHeaderView();
            }
            return headerView;
        }

        public final RecyclerView.ItemDecoration getItemDecoration() {
            if (itemDecoration == null) {
                itemDecoration = createItemDecoration();
            }
            return itemDecoration;
        }

        public final RecyclerView.LayoutManager getLayoutManager() {
            if (layoutManager == null) {
                layoutManager = createLayoutManager();
            }
            return layoutManager;
        }

        public String getNoMoreText() {
            return noMoreText;
        }

        public final View getNoMoreView() {
            if (noMoreView == null) {
                noMoreView = createNoMoreView();
            }
            return noMoreView;
        }

        /**
         * 界面为空时的文字提示
         */
        public String getEmptyText() {
            return emptyText;
        }

        public final View getEmptyView() {
            if (emptyView == null) {
                emptyView = createEmptyView();
            }
            return emptyView;
        }

        /**
         * 设置加载中的文字提示
         */
        public ListConfig setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        /**
         * 设置界面为空时的文字提示
         */
        public ListConfig setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public ListConfig setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public ListConfig setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public ListConfig setRefreshEnabled(boolean refreshEnabled) {
            this.refreshEnabled = refreshEnabled;
            return this;
        }

        /**
         * These dereference config directly and would throw on null; the controller passes only
         * its own non-null config.
         */
        public static boolean isLoadMoreEnabled(ListConfig config) {
            return config.loadMoreEnabled;
        }

        public static boolean isRefreshEnabled(ListConfig config) {
            return config.refreshEnabled;
        }

        public static int getListType(ListConfig config) {
            return config.listType;
        }

        public static int getPageSize(ListConfig config) {
            return config.pageSize;
        }

        public static boolean isAutoLoad(ListConfig config) {
            return config.autoLoad;
        }

        public static View footerViewOf(ListConfig config) {
            return config.getFooterView();
        }

        public static View headerViewOf(ListConfig config) {
            return config.getHeaderView();
        }

        public static View emptyViewOf(ListConfig config) {
            return config.getEmptyView();
        }

        public static View loadingViewOf(ListConfig config) {
            return config.getLoadingView();
        }

        public static View noMoreViewOf(ListConfig config) {
            return config.getNoMoreView();
        }

        public static View errorViewOf(ListConfig config) {
            return config.getErrorView();
        }

        public static RecyclerView.ItemDecoration itemDecorationOf(ListConfig config) {
            return config.getItemDecoration();
        }

        public static RecyclerView.LayoutManager layoutManagerOf(ListConfig config) {
            return config.getLayoutManager();
        }
    }

    /**
     * Lets DelayedInitTask run initAll on a controller.
     */
    public static void runInit(ListController<?> controller) {
        controller.initAll();
    }

    public static class DelayedInitTask<M> implements Runnable {
        /**
         * Weak, so the post does not keep the controller alive; if it is collected the task does
         * nothing, and initAll still checks released.
         */
        public final WeakReference<ListController<M>> controllerRef;

        public DelayedInitTask(ListController<M> controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            ListController<M> controller = controllerRef.get();
            if (controller != null) {
                ListController.runInit(controller);
            }
        }
    }

}
