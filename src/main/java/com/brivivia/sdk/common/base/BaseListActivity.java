/*
 * Sets up a pull-to-refresh, paged RecyclerView screen on top of the title activity and routes
 * list events between a ListController and the presenter. After super.onCreate, initList finds the
 * list views, asks the subclass for an adapter and builds the controller with an optional page
 * config. Refresh and page requests go from the controller to the presenter. Presenter results
 * come back through the BaseListView callbacks and are forwarded to the controller. The ListConfig
 * methods supply defaults for the layout manager, state views and paging flags, and subclasses can
 * override any of them.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.ListPresenter;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * 带有下拉刷新的列表基类
 */

public abstract class BaseListActivity<P extends BaseListPresenter, M>
        extends BaseTitleActivity<P>
        implements BaseListPresenter.BaseListView<M>, ListPresenter.ListConfig {

    public RecyclerView recyclerView;

    public SwipeRefreshLayout refreshLayout;

    public ListController<M> listHelper;

    /**
     * 列表事件：刷新、分页交给 Presenter，点击交给页面
     */
    public ListController.ListListener<M> listener = new ListController.ListListener<M>() {
        @Override
        public void onRefresh() {
            mPresenter.refresh();
        }

        @Override
        public void loadPage(int page) {
            mPresenter.loadPage(page);
        }

        @Override
        public void onItemClicked(int position, M item) {
            BaseListActivity.this.onItemClicked(position, item);
        }
    };

    public BaseRecyclerAdapter adapter;

    /**
     * 创建列表适配器，由子类实现
     */
    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * 列表配置，由子类按需提供；为空时用默认配置
     */
    public ListController.ListConfig createPageConfig() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initList looks views up with findViewById, so it runs only after super.onCreate has
        // returned.
        initList();
    }

    @Override
    public void onItemClicked(int position, M item) {

    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Passes true to the shared layout manager factory. Subclasses override this for other
        // layouts.
        return ListPresenter.createLayoutManager(true);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * Builds the empty-state view in state 1, using the style from getStateViewStyle and the text
     * from getEmptyText, with the recyclerView as its parent.
     */
    @Override
    public View getFooterView() {
        // 状态1：空数据
        return LoadStateHelper.StateViewBuilder.createWithBgColor(1, getStateViewStyle())
                .setParent(recyclerView)
                .setText(getEmptyText())
                .build();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return true;
    }

    @Override
    public int getSpacing() {
        return 20;
    }

    @Override
    public boolean isAutoLoadFirstPage() {
        return true;
    }

    @Override
    public void onLoadData(PageData<M> pageData, boolean isFirstPage) {
        // Presenter callbacks may arrive while listHelper is still null. The guard drops them
        // instead of failing.
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(pageData, isFirstPage);
        }
    }

    @Override
    public void onRefreshData(PageData<M> pageData, boolean isFirstPage) {
        if (listHelper != null) {
            listHelper.onRefreshSuccess(pageData, isFirstPage);
        }
    }

    @Override
    public void onEmptyResult() {
        if (listHelper != null) {
            // An empty result is reported to the controller as a failed refresh.
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public void showLoading() {
        if (listHelper != null) {
            listHelper.showLoadingView();
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityCommonList;
    }

    public void initList() {
        recyclerView = (RecyclerView) findViewById(ResourceLookup.Id.ppxRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceLookup.Id.layoutRefresh);
        // The adapter must exist before ListController is built, because the controller receives it.
        adapter = createAdapter();

        listHelper = new ListController<M>(recyclerView, adapter, listener,
                refreshLayout, createPageConfig());
    }

    public int getStateViewStyle() {
        // -1 is passed to createWithBgColor for every state view built here. Subclasses return
        // another style value to change all of them.
        return -1;
    }

    public String getLoadingText() {
        return null;
    }

    /**
     * Builds a state-0 view with the loading text and no parent.
     */
    @Override
    public View getErrorView() {
        // 状态0：加载中
        return LoadStateHelper.StateViewBuilder.createWithBgColor(0, getStateViewStyle())
                .setText(getLoadingText())
                .build();
    }

    /**
     * Builds a state-2 view with getActionText. Tapping it asks the controller to load again if
     * the list is empty.
     */
    @Override
    public View getLoadingView() {
        // 状态2：加载失败，点击重试
        return LoadStateHelper.StateViewBuilder.createWithBgColor(2, getStateViewStyle())
                .setText(getActionText())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listHelper.loadIfEmpty();
                    }
                }).build();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onLoadFailed(int page) {
        if (listHelper != null) {
            // The failed page number goes to the controller's retry handling.
            listHelper.onRetry(page);
        }
    }

    public String getEmptyText() {
        return null;
    }

    public String getActionText() {
        return null;
    }
}
