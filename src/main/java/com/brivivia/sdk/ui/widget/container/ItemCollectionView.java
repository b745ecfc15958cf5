/*
 * Base RecyclerView for the SDK's small embedded lists. Every constructor ends in setup(), which
 * asks the subclass hooks for a layout manager, an optional decoration and an adapter, then
 * registers this view as the adapter's click listener. Because those hooks run during
 * construction, they must not depend on subclass fields being initialized. Callers then hand over
 * items through setDatas, which attaches the adapter and loads the list.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.recyclerview.divider.LinearItemDivider;

import java.util.List;

public abstract class ItemCollectionView<M, VH extends RecyclerView.ViewHolder> extends RecyclerView implements BaseRecyclerAdapter.OnItemClickListener<M> {

    /**
     * Created once in setup() and reused for every later setDatas call.
     */
    public BaseRecyclerAdapter adapter;

    /**
     * 页面来源
     */
    public String pageSource = "";

    public ItemCollectionView(Context context) {
        super(context);
        setup();
    }

    public ItemCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ItemCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * createAdapter must return a non-null adapter, because the listener is set on it right away.
     * The base version returns null, so every subclass has to override it or construction fails
     * with a NullPointerException.
     */
    public void setup() {
        setNestedScrollingEnabled(false);
        setLayoutManager(createLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) {
            addItemDecoration(itemDecoration);
        }
        this.adapter = createAdapter();
        this.adapter.setItemClickListener(this);
    }

    /**
     * Only notifies the adapter, so it suits changes to a list the adapter already holds. A new
     * list goes through setDatas.
     */
    public void refreshData() {
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new LinearItemDivider(LinearLayoutManager.VERTICAL, 0, ContextCompat.getColor(getContext(), ResourceLookup.Color.ppxViewTransparent));
    }

    public BaseRecyclerAdapter<M, VH> createAdapter() {
        return null;
    }

    public String getPageSource() {
        return pageSource;
    }

    /**
     * Detaching first makes RecyclerView drop the views it has already laid out, so reattaching
     * the same adapter binds the new list from scratch.
     */
    public void setDatas(List<M> datas) {
        setAdapter(null);
        setAdapter(adapter);
        adapter.refreshAllData(datas);
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
