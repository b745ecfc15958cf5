package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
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

    public ListPresenter<M> listHelper;

    public BaseRecyclerAdapter adapter;

    /**
     * 创建列表适配器，由子类实现
     */
    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs the layout from getLayoutResId, which initList needs before it
        // looks up views.
        super.onCreate(savedInstanceState);

        initList();
    }

    @Override
    public void onItemClicked(int position, M item) {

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
    public View getHeaderView() {
        return null;
    }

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
    public void onLoadMoreSuccess(PageData<M> pageData, boolean isFirstPage) {
        // A result that arrives while listHelper is still null is dropped.
        if (listHelper != null) {
            listHelper.onLoadMoreSuccess(pageData, isFirstPage);
        }
    }

    @Override
    public void onRefreshSuccess(PageData<M> pageData, boolean isFirstPage) {
        if (listHelper != null) {
            listHelper.onRefreshSuccess(pageData, isFirstPage);
        }
    }

    @Override
    public void onRefreshFailed() {
        if (listHelper != null) {
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public void onLoadMoreFailed() {
        if (listHelper != null) {
            listHelper.onRefresh2();
        }
    }

    @Override
    public int getLayoutResId() {
        // Subclasses that replace this layout must keep the ids that initList looks up.
        return ResourceLookup.Layout.ppxActivityCommonList;
    }

    public void initList() {
        recyclerView = (RecyclerView) findViewById(ResourceLookup.Id.ppxRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceLookup.Id.layoutRefresh);
        // The adapter must exist before ListPresenter is built, because the presenter receives it.
        adapter = createAdapter();

        int styleId = getStateViewStyle();
        // The style id is passed to the list presenter here and to each state view separately.
        // listHelper holds the value returned by loadFirstPageIfAllowed.
        listHelper = new ListPresenter<>(this, this, this, mPresenter,
                recyclerView, adapter, refreshLayout, styleId).loadFirstPageIfAllowed();
    }

    /**
     * The default -1 is passed to every state view built by this class.
     */
    public int getStateViewStyle() {
        return -1;
    }

    public String getLoadingText() {
        return null;
    }

    @Override
    public View getInitialLoadingView() {
        // 状态0：加载中
        return LoadStateHelper.StateViewBuilder.createWithBgColor(0, getStateViewStyle())
                .setText(getLoadingText())
                .build();
    }

    @Override
    public View getLoadingView() {
        // 状态2：加载失败，点击重试
        return LoadStateHelper.StateViewBuilder.createWithBgColor(2, getStateViewStyle())
                .setText(getActionText())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry goes through listHelper, which initList assigns.
                        listHelper.loadFirstPageIfEmpty();
                    }
                }).build();
    }

    @Override
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onPageRequested(int page) {
        // Page requests made before initList are ignored.
        if (listHelper != null) {
            listHelper.onPageRequested(page);
        }
    }

    public String getEmptyText() {
        return null;
    }

    public String getActionText() {
        return null;
    }
}
