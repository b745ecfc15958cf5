/*
 * Combines the side-panel shell with a pull-to-refresh, paged RecyclerView and builds its state
 * views with the plain builder. During super.onCreate, the side base inflates
 * getContentLayoutResId into its container and the title base binds its views. initViews then
 * finds the list views, builds the adapter and creates a ListController. The controller forwards
 * refresh and page requests to the presenter, and presenter callbacks come back through the
 * BaseListView methods to the controller. Subclasses override the ListConfig defaults and the
 * three text hooks.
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
 * 全局侧边栏列表页面基类
 */

public abstract class BaseSideListActivity<P extends BaseListPresenter, M>
        extends BaseSideTitleActivity<P>
        implements BaseListPresenter.BaseListView<M>, ListPresenter.ListConfig {

    public SwipeRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public BaseRecyclerAdapter adapter;

    public ListController<M> listHelper;

    /**
     * 列表事件：刷新、分页交给 Presenter，点击交给页面
     */
    public ListController.ListListener<M> listener = new ListController.ListListener<M>() {
        // The listener is invoked only by the controller, so mPresenter is read at event time
        // rather than at construction.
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
            BaseSideListActivity.this.onItemClicked(position, item);
        }
    };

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
    public int getContentLayoutResId() {
        // Subclasses replacing this layout must keep the ids that initViews looks up.
        return ResourceLookup.Layout.ppxSideActivityCommonList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must follow super.onCreate, because initSideViews inflates the list layout into the side
        // content container there.
        initViews();
    }

    public void initViews () {
        recyclerView = (RecyclerView) findViewById(ResourceLookup.Id.ppxRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceLookup.Id.layoutRefresh);
        // The adapter must exist before ListController is built, because the controller receives it.
        adapter = createAdapter();

        listHelper = new ListController<M>(recyclerView, adapter, listener,
                refreshLayout, createPageConfig());
    }

    //----------------------------- ListConfig BEGIN -----------------------------//

    @Override
    public void onItemClicked(int position, M item) {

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
    public RecyclerView.LayoutManager getLayoutManager() {
        // Uses the same layout manager factory, with the same argument, as the non-side list base.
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

    @Override
    public int getSpacing() {
        return 20;
    }

    @Override
    public boolean isAutoLoadFirstPage() {
        return true;
    }


    //-----------List Callback BEGIN--------------//

    @Override
    public View getErrorView() {
        // 状态0：加载中
        return LoadStateHelper.StateViewBuilder.create(0)
                .setText(getLoadingText())
                .build();
    }

    /**
     * Builds a state-2 view with the action text using create rather than the colored builder.
     * getErrorView above likewise builds a state-0 view with the loading text.
     */
    @Override
    public View getLoadingView() {
        // 状态2：加载失败，点击重试
        return LoadStateHelper.StateViewBuilder.create(2)
                .setText(getActionText())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through listHelper, which initViews assigns.
                        listHelper.loadIfEmpty();
                    }
                }).build();
    }

    /**
     * Builds the state-1 empty view, parented to the recyclerView, with getEmptyText.
     */
    @Override
    public View getFooterView() {
        // 状态1：空数据
        return LoadStateHelper.StateViewBuilder.create(1)
                .setParent(recyclerView)
                .setText(getEmptyText())
                .build();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onLoadFailed(int page) {
        // Page requests made before initViews are ignored.
        if (listHelper != null) {
            listHelper.onRetry(page);
        }
    }


    @Override
    public void onLoadData(PageData<M> pageData, boolean isFirstPage) {
        if (listHelper != null) {
            // A loaded page goes to onLoadMoreSuccess. Refresh results go through onRefreshSuccess
            // instead.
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
            // The controller shows its loading view when the presenter reports that loading has
            // started.
            listHelper.showLoadingView();
        }
    }

    //-----------List Callback END--------------//

    public String getLoadingText() {
        // These text hooks return null by default. Subclasses override them to supply the strings
        // shown in the state views.
        return null;
    }

    public String getEmptyText() {
        return null;
    }

    public String getActionText() {
        return null;
    }
}
