/*
 * Wires a RecyclerView, its adapter, a swipe-refresh view and a page loader into one paged list.
 * The constructor applies the ListConfig, wraps the adapter through RecyclerViewBinder into a
 * LoadMoreHelper and shows a loading state. Pull-to-refresh and load-more events then call the
 * BaseListPresenter, whose results come back through onPageRequested, onRefreshSuccess,
 * onLoadMoreSuccess, onRefreshFailed or showErrorView. Item clicks are forwarded to the
 * BaseListView callback. The adapter, helper, loading state and swipe view are shared fields that
 * later methods null-check.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.recyclerview.LoadMoreHelper;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewBinder;

/**
 * 列表Adapter数据的绑定器：设置配置、实现分页、下拉刷新、视图配置，
 * 屏蔽RecyclerView实现细节，满足常见列表需求
 */
public class ListPresenter<M> {

    // 配置选项
    public ListConfig config;
    // 上下文
    public Activity activity;
    // 列表视图
    public RecyclerView recyclerView;
    // 列表数据，用于检测是否加载数据
    public BaseRecyclerAdapter adapter;
    // 列表加载更多管理器，用于控制加载更多、分页
    public LoadMoreHelper recyclerHelper;
    // 加载视图状态管理器：加载中、错误、内容视图切换
    public LoadStateHelper loadingState;
    // 通知事件
    public BaseListPresenter pageLoader;
    /**
     * Receives the item clicks forwarded from the adapter listener.
     */
    public BaseListPresenter.BaseListView pageCallback;
    // 下拉刷新视图
    public SwipeRefreshLayout swipeRefresh;

    public ListPresenter(Activity activity, BaseListPresenter.BaseListView callback, ListConfig config,
                         BaseListPresenter pageLoader, RecyclerView recyclerView,
                         BaseRecyclerAdapter adapter, SwipeRefreshLayout swipeRefresh) {
        // Delegates with a loading type of -1, which is passed unchanged to LoadStateHelper.
        this(activity, callback, config, pageLoader, recyclerView,
                adapter, swipeRefresh, -1);
    }

    public ListPresenter(Activity activity, BaseListPresenter.BaseListView callback, ListConfig config,
                         BaseListPresenter pageLoader, RecyclerView recyclerView,
                         BaseRecyclerAdapter adapter, SwipeRefreshLayout swipeRefresh, int loadingType) {
        this.activity = activity;
        this.pageCallback = callback;
        this.config = config;
        this.pageLoader = pageLoader;
        this.recyclerView = recyclerView;
        // 是否符合初始化条件
        boolean invalidConfig = callback == null | config == null;
        // When a required argument is null the constructor stops here, leaving adapter,
        // recyclerHelper, loadingState and swipeRefresh unset, so the null-checked methods later
        // do nothing.
        if (activity == null || invalidConfig || pageLoader == null || recyclerView == null) {
            return;
        }
        // 激活优化
        this.recyclerView.setHasFixedSize(true);
        // 设置布局策略
        setupLayout(config.getLayoutManager(), config.getItemDecoration());
        // 绑定数据
        bindAdapter(adapter);
        // 设置下拉刷新
        setSwipeRefresh(swipeRefresh);
        // 设置头部视图
        addHeaderView(config.getHeaderView());
        // 设置尾部视图
        setFooterView(config.getFooterView());
        // 展示加载界面
        loadingState = new LoadStateHelper(this.recyclerView, loadingType);
        // The header and footer calls above only take effect because bindAdapter has already
        // created recyclerHelper; the loading view is shown last and stays until resetLoadingState
        // clears it.
        loadingState.showLoading();
    }

    /**
     * 配置允许时立即加载第一页数据
     */
    public ListPresenter<M> loadFirstPageIfAllowed() {
        // When auto-load is off, the owner must call loadFirstPageIfEmpty or the loader itself to
        // fill the list.
        if (config.isAutoLoadFirstPage()) {
            loadFirstPageIfEmpty();
        }
        return this;
    }

    /**
     * 添加头部视图
     *
     * @param view
     */
    public final void addHeaderView(View view) {
        // Needs recyclerHelper, so it does nothing before bindAdapter has run or when no adapter
        // was bound; the wrapped adapter is told there is one header.
        if (recyclerHelper != null && view != null) {
            recyclerHelper.setHeaderView(view);
            recyclerHelper.getWrappedAdapter().setHeaderNum(1);
        }
    }

    /**
     * 设置列表布局：布局、分隔线
     */
    public final void setupLayout(RecyclerView.LayoutManager layoutManager,
                                  RecyclerView.ItemDecoration itemDecoration) {
        // A null layout manager or decoration is skipped, keeping whatever the RecyclerView
        // already has.
        if (recyclerView != null && activity != null) {
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    /**
     * 页面请求数据时更新加载状态
     */
    public void onPageRequested(int pageIndex) {
        // loadingState is set only when construction completed; without it nothing is updated.
        if (loadingState == null) {
            return;
        }
        // For page 1 the configured loading view is swapped in; for any later page the helper is
        // set to report more data again.
        if (pageIndex == 1) {
            // 首次
            loadingState.showContent(config.getLoadingView());
        } else if (recyclerHelper != null) {
            // 上拉更多
            recyclerHelper.setHasMoreData(true);
        }
    }

    /**
     * 刷新成功
     */
    public void onRefreshSuccess(PageData<M> data, boolean isLastPage) {
        // 刷新加载布局
        resetLoadingState(isLastPage);
        // 重新设置页脚
        setFooterView(config.getFooterView());
        // 刷新列表数据,隐藏刷新进度条
        if (adapter != null) {
            // Replaces the adapter's items with this page's list, unlike onLoadMoreSuccess, which
            // appends.
            adapter.refreshAllData(data.getList());
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * 设置下拉刷新视图
     */
    public void setSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        if (swipeRefresh != null) {
            this.swipeRefresh = swipeRefresh;
            // Pull-to-refresh starts disabled and is enabled only by resetLoadingState after a
            // successful page result, so a refresh cannot begin before the first data arrives.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setColorSchemeResources(
                    android.R.color.holo_blue_light, android.R.color.holo_green_light,
                    android.R.color.holo_red_light, android.R.color.holo_purple);
            // 设置显示刷新进度条的位置(开始的位置，结束的位置)
            swipeRefresh.setProgressViewOffset(false, 0, 250);
            // 监听回调函数
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The loader is read through the static accessor when the event fires, so the
                    // current pageLoader field is used.
                    if (getPageLoader(ListPresenter.this) != null) {
                        getPageLoader(ListPresenter.this).refresh();
                    }
                }
            });
        }
    }

    /**
     * 显示错误视图
     */
    public void showErrorView() {
        if (loadingState != null) {
            // Swaps the configured error view into the loading-state container; nothing happens if
            // construction stopped early.
            loadingState.showCustomView(config.getErrorView());
        }

    }

    /***
     * 刷新失败
     */
    public void onRefreshFailed() {
        // Existing items stay in the adapter; only the spinner is stopped and a toast is shown.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtil.show("刷新失败");
    }

    /**
     * 加载更多成功
     */
    public void onLoadMoreSuccess(PageData<M> data, boolean isLastPage) {
        // 刷新加载布局
        resetLoadingState(isLastPage);
        // 重新设置页脚
        setFooterView(config.getFooterView());
        // 显示更多
        if (adapter != null) {
            adapter.showMoreData(data.getList());
        }
    }

    /**
     * 重置加载状态
     */
    public final void resetLoadingState(boolean isLastPage) {
        // Called by both success paths: clears the loading overlay, enables pull-to-refresh and
        // sets load-more from isLastPage, so true stops further load-more requests and false
        // allows the next one.
        if (loadingState != null) {
            loadingState.clear();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
        }
        if (recyclerHelper != null) {
            // 非最后一页时允许加载更多
            recyclerHelper.setHasMoreData(!isLastPage);
        }
    }

    /***
     * 列表为空时加载第一页数据
     */
    public ListPresenter loadFirstPageIfEmpty() {
        if (pageLoader != null && adapter != null) {
            // Only an empty adapter triggers a load, so calling this again after data has arrived
            // does not reload; the page index comes from the adapter.
            if (adapter.getItemCount() == 0) {
                pageLoader.loadPage(adapter.getNextPageIndex());
            }
        }
        return this;
    }

    /**
     * 设置页脚样式
     *
     * @param footerView
     */
    public void setFooterView(View footerView) {
        // The footer view is installed as the helper's empty view; a null view or a missing helper
        // leaves the current one in place.
        if (recyclerHelper != null && footerView != null) {
            recyclerHelper.setEmptyView(footerView);
        }
    }

    /**
     * 绑定数据和事件回调
     */
    public final void bindAdapter(BaseRecyclerAdapter adapter) {
        // Load-more events ask the loader for the adapter's next page index; the anonymous
        // listener captures the adapter parameter, not the field.
        setupAdapter(adapter, new LoadMoreHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreHelper.LoadMoreEvent loadmoreEvent) {
                if (getPageLoader(ListPresenter.this) != null) {
                    getPageLoader(ListPresenter.this).loadPage(adapter.getNextPageIndex());
                }
            }
        });
    }

    /**
     * 设置适配器
     */
    public ListPresenter setupAdapter(BaseRecyclerAdapter adapter, final LoadMoreHelper.OnLoadMoreListener loadMoreListener) {
        // The binder is configured from config, so config must be non-null here; nothing is bound
        // when the RecyclerView or the adapter is null.
        if (recyclerView != null && adapter != null) {
            this.adapter = adapter;
            // The result of attachTo becomes recyclerHelper, which the header, footer and
            // load-more state all depend on.
            RecyclerViewBinder recyclerBinder = RecyclerViewBinder.create(adapter);
            // 设置更多布局
            recyclerBinder.withFooterAndOffset(config.isLoadMoreEnabled(), config.getSpacing());
            // 设置更多事件
            recyclerBinder.withLoadMoreListener(loadMoreListener);
            // 设置下拉刷新事件
            recyclerBinder.withEndVisible(config.isPullRefreshEnabled());
            // 设置缺省视图
            recyclerBinder.withEndView(config.getEmptyView());
            // 绑定数据
            recyclerHelper = recyclerBinder.attachTo(recyclerView);
            // 监听列表项点击事件
            adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<M>() {
                @Override
                public void onItemClicked(int position, M data) {
                    // Clicks reach the callback only if one is set; the position and item come
                    // straight from the adapter.
                    if (getPageCallback(ListPresenter.this) != null) {
                        getPageCallback(ListPresenter.this).onItemClicked(position, data);
                    }
                }
            });
        }
        return this;
    }

    /**
     * 创建线性布局
     */
    public static RecyclerView.LayoutManager createLayoutManager(boolean isVertical) {
        // Built from the application context, so the layout manager holds no Activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(SdkContext.getAppContext());
        layoutManager.setOrientation(isVertical ? LinearLayoutManager.VERTICAL
                : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    public static int getPageSize() {
        return ResourceLookup.Layout.ppxFragmentCommonList;
    }

    /**
     * 列表配置项
     */
    public interface ListConfig {
        // 返回空视图
        View getEmptyView();

        // 返回加载视图
        View getLoadingView();

        // 返回页脚视图
        View getFooterView();

        // 返回头布局
        View getHeaderView();

        // 返回错误视图
        View getErrorView();

        // 返回加载更多配置
        boolean isLoadMoreEnabled();

        // 返回下拉刷新配置
        boolean isPullRefreshEnabled();

        // 是否一开始就加载数据
        boolean isAutoLoadFirstPage();

        // 返回列表布局器
        RecyclerView.LayoutManager getLayoutManager();

        // 返回列表数据分割线
        RecyclerView.ItemDecoration getItemDecoration();

        // 返回间距配置
        int getSpacing();
    }

    /**
     * These accessors read the field at call time, so the anonymous listeners see the presenter's
     * current loader and callback.
     */
    public static BaseListPresenter getPageLoader(ListPresenter listPresenter) {
        return listPresenter.pageLoader;
    }

    public static BaseListPresenter.BaseListView getPageCallback(ListPresenter listPresenter) {
        return listPresenter.pageCallback;
    }
}
