/*
 * Provides the default list settings and views: state views from LoadStateHelper's builder, an end
 * view inflated from a layout with optional text, and a vertical LinearLayoutManager, with no
 * header, footer or item decoration. The listener is held weakly, so the error view's click can
 * request page 1 without keeping the listener alive.
 */
package com.brivivia.sdk.common.base.list.hepler;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.helper.ListPresenter;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtils;

import java.lang.ref.WeakReference;

/**
 * 默认列表设置
 */
public class DefaultListConfig<M> extends ListController.ListConfig {

    /**
     * Static and set once, from ListPresenter's page size, when the class loads.
     */
    public static int defaultSpacing = ListPresenter.getPageSize();
    public static int loadingLayoutRes = ResourceLookup.Layout.ppxActivityCommonList;

    public final RecyclerView recyclerView;
    public final WeakReference<ListController.ListListener<M>> listenerRef;

    public DefaultListConfig(RecyclerView recyclerView, ListController.ListListener<M> listener) {
        this.listenerRef = new WeakReference<>(listener);
        this.recyclerView = recyclerView;
        // Same value as ListConfig's default pageSize.
        setPageSize(20);
    }

    @Override
    public View createLoadingView() {
        // Parented to the RecyclerView; the text is null unless setLoadingText was called.
        LoadStateHelper.StateViewBuilder builder = LoadStateHelper.StateViewBuilder.createWithBgColor(1, getListTypeValue());
        builder.setParent(recyclerView);
        builder.setText(getLoadingText());
        return builder.build();
    }

    @Override
    public View createErrorView() {
        LoadStateHelper.StateViewBuilder builder = LoadStateHelper.StateViewBuilder.createWithBgColor(2, getListTypeValue());
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads from page 1; nothing happens once the listener has been collected.
                ListController.ListListener<M> listener = listenerRef.get();
                if (listener != null) {
                    listener.loadPage(1);
                }
            }
        });
        builder.setText(getErrorText());
        return builder.build();
    }

    @Override
    public View createFooterView() {
        // Null means the getter never caches a footer and calls this again on every request.
        return null;
    }

    @Override
    public View createHeaderView() {
        // With no header, the controller skips the delayed setup and initAdapter adds no header
        // row.
        return null;
    }

    @Override
    public View createEmptyView() {
        // The text is replaced only when getEmptyText is non-empty and the layout contains tvTips;
        // otherwise the layout's own text stays.
        View view = RecyclerViewUtils.inflate(recyclerView, ResourceLookup.Layout.ppxViewFooterBaseNoMore);
        String text = getEmptyText();
        if (!TextUtils.isEmpty(text)) {
            TextView tvTips = (TextView) view.findViewById(ResourceLookup.Id.tvTips);
            if (tvTips != null) {
                tvTips.setText(text);
            }
        }
        return view;
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Built with the application context from SdkContext, not with the RecyclerView's context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SdkContext.getAppContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return linearLayoutManager;
    }

    @Override
    public View createNoMoreView() {
        // The text is null unless noMoreText was set.
        LoadStateHelper.StateViewBuilder builder = LoadStateHelper.StateViewBuilder.createWithBgColor(0, getListTypeValue());
        builder.setText(getNoMoreText());
        return builder.build();
    }
}
