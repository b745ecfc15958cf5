/*
 * Base fragment for paged lists. Once the view exists, it looks up a RecyclerView and an optional
 * SwipeRefreshLayout, builds the subclass adapter and hands both to a ListController together with
 * a listener. The controller's refresh and page requests go through that listener to the
 * presenter. The presenter answers through the BaseListView callbacks, which this class forwards
 * back to the controller. The remaining overrides supply the ListConfig values, and subclasses can
 * override any of them. Presenter callbacks that arrive before onViewCreated are dropped because
 * listHelper is still null.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.ListPresenter;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * This is a list page that delegates paging, refresh and state views to a ListController, and acts
 * as the view of its presenter.
 */
public abstract class BaseListFragment<P extends BaseListPresenter, M>
        extends BaseMvpFragment<P>
        implements BaseListPresenter.BaseListView<M>, ListPresenter.ListConfig {

    /**
     * Filled in by initViews. Either field is null if the layout lacks its id, so a list without
     * pull-to-refresh can leave out the refresh layout.
     */
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseRecyclerAdapter<M, ?> adapter;
    public ListController<M> listHelper;

    /**
     * 列表事件：刷新、分页交给 Presenter，点击交给页面
     */
    public ListController.ListListener<M> listener = new ListController.ListListener<M>() {
        @Override
        public void onRefresh() {
            // mPresenter comes from BaseMvpFragment. BaseListPresenter drops a refresh while
            // another load is still in flight.
            mPresenter.refresh();
        }

        @Override
        public void loadPage(int page) {
            mPresenter.loadPage(page);
        }

        @Override
        public void onItemClicked(int position, M item) {
            // The qualified call runs the fragment's overridable onItemClicked, not this anonymous
            // listener's method of the same name.
            BaseListFragment.this.onItemClicked(position, item);
        }
    };

    @Override
    public View getLoadingView() {
        return LoadStateHelper.StateViewBuilder.createWithBgColor(2, getIconResId())
                .setText(getErrorText())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping this state view asks the controller to load again when the list
                        // holds no data.
                        listHelper.loadIfEmpty();
                    }
                })
                .build();
    }

    @Override
    public View getFooterView() {
        return LoadStateHelper.StateViewBuilder.createWithBgColor(1, getIconResId())
                .setParent(recyclerView)
                .setText(getEmptyText())
                .build();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView);
    }

    /**
     * Every lookup reads rootView, so this must run after the root view exists; onViewCreated
     * calls it right after super.
     */
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(ResourceLookup.Id.recyclerView);
        refreshLayout = rootView.findViewById(ResourceLookup.Id.layoutRefresh);
        if (refreshLayout != null && !SdkCommonUtils.getAppMode()) {
            refreshLayout.setBackground(null);
        }
        // The adapter is created first because the ListController takes it in its constructor.
        adapter = createAdapter();
        listHelper = new ListController<M>(recyclerView, adapter, listener,
                refreshLayout, createPageConfig());
    }

    public abstract BaseRecyclerAdapter createAdapter();

    /**
     * 列表配置，由子类按需提供；为空时用默认配置
     */
    public ListController.ListConfig createPageConfig() {
        return null;
    }

    @Override
    public View getErrorView() {
        return LoadStateHelper.StateViewBuilder.createWithBgColor(0, getIconResId())
                .setText(getTitleText())
                .build();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return ListPresenter.getPageSize();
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
    public boolean isAutoLoadFirstPage() {
        return true;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ListPresenter.createLayoutManager(true);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public int getSpacing() {
        return 20;
    }

    @Override
    public void onItemClicked(int viewId, M data) {
    }

    public String getErrorText() {
        return null;
    }

    public String getEmptyText() {
        return null;
    }

    public String getTitleText() {
        return null;
    }

    /**
     * -1 is the icon id given to all three state view builders when a subclass supplies none.
     */
    public int getIconResId() {
        return -1;
    }

    /**
     * finished is true when the presenter saw hasNext equal to 0, so the controller can stop
     * asking for more pages.
     */
    @Override
    public void onLoadData(PageData<M> pageData, boolean finished) {
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(pageData, finished);
        }
    }

    @Override
    public void onRefreshData(PageData<M> pageData, boolean finished) {
        if (listHelper != null) {
            listHelper.onRefreshSuccess(pageData, finished);
        }
    }

    @Override
    public void showLoading() {
        if (listHelper != null) {
            listHelper.showLoadingView();
        }
    }

    @Override
    public void onEmptyResult() {
        if (listHelper != null) {
            listHelper.onRefreshFailed();
        }
    }

    /**
     * targetPage is the page whose request failed, passed on so the controller retries that same
     * page.
     */
    @Override
    public void onLoadFailed(int targetPage) {
        if (listHelper != null) {
            listHelper.onRetry(targetPage);
        }
    }
}
