/*
 * Base RecyclerView adapter holding a list of M items placed after a number of header rows, with
 * lookups by id, paged loading and item click and long-click callbacks. Changes made through
 * addDatas, addData, updateData and deleteData do not notify the view, while clearDatas,
 * deleteItemById, refreshAllData and showMoreData do. Subclasses must call super.onBindViewHolder
 * so the click listeners get attached. Page name calls go to a BasePageNameDelegator that reads
 * them back through this adapter.
 */
package com.brivivia.framework.base;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements BasePageNameSetter {

    /**
     * Count of rows shown before the data; notify positions add it, and click positions subtract
     * it.
     */
    protected int mHeaderNum;

    /**
     * Starts at 0; refreshAllData sets it to 1, and each non-empty showMoreData or incPageIndex
     * adds 1.
     */
    protected int mPageIndex = 0;

    protected List<M> mDatas;

    protected OnItemClickListener mClickListener;

    protected OnItemLongClickListener mLongClickListener;

    /**
     * Cleared on the first payload bind, so the delegator logs once per adapter.
     */
    private boolean hasToShowPageNameLog = true;
    /**
     * Built with this adapter as its setter, so getPageNamePath reads through the adapter's
     * getters, which return the delegator's own fields.
     */
    private final BasePageNameDelegator mPageNameDelegator = new BasePageNameDelegator(this);

    public int getHeaderNum() {
        return mHeaderNum;
    }

    public void setHeaderNum(int headerNum) {
        this.mHeaderNum = headerNum;
    }

    public BaseRecyclerAdapter() {
        mDatas = new ArrayList<>();
    }

    /**
     * 获取数据列表
     */
    public List<M> getDatas() {
        return mDatas;
    }

    /**
     * 添加数组数据
     */
    public void addDatas(List<M> datas) {
        // A null or empty list is ignored, and nothing is notified; the caller must refresh the
        // view.
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
    }

    /**
     * 添加单个数据
     */
    public void addData(M data) {
        if (data != null) {
            mDatas.add(data);
        }
    }

    /**
     * 更新数据
     */
    public void updateData(int index, M data) {
        // An index outside 0 to size minus 1 is ignored; null data is stored as given, with no
        // notify.
        if (mDatas != null && mDatas.size() > 0 && index > -1 && index < mDatas.size()) {
            mDatas.set(index, data);
        }
    }

    /**
     * 根据 id 删除某个item
     */
    public void deleteItemById(String id) {
        // The removed index is a data index, so the header count is added: with one header, data
        // index 2 is notified as position 3.
        int index = deleteDataById(id);
        if (index >= 0) {
            notifyItemRemoved(getHeaderNum() + index);
        }
    }

    /**
     * @return 当前删除列表中的 index
     */
    public int deleteDataById(String id) {
        if (mDatas != null && mDatas.size() > 0) {
            boolean removeState = false;
            int deleteIndex = -1;
            int size = mDatas.size();
            // Stops at the first item whose id equals the given one, and returns its index, or -1
            // when nothing matches or the list is empty.
            for (int index = 0; index < size; index++) {
                M data = mDatas.get(index);
                if (TextUtils.equals(getItemId(data), id)) {
                    removeState = mDatas.remove(data);
                    deleteIndex = index;
                    break;
                }
            }
            if (removeState) {
                return deleteIndex;
            }
        }
        return -1;
    }

    /**
     * 根据 id 获取 Data
     */
    public M getDataById(String id) {
        int index = getIndexById(id);
        if (index >= 0) {
            return getDataAtIndex(index);
        }
        return null;
    }

    /**
     * 根据 id 获取下标
     */
    public int getIndexById(String id) {
        // Linear scan comparing ids with TextUtils.equals, so two null ids count as equal.
        if (mDatas != null && mDatas.size() > 0) {
            int size = mDatas.size();
            for (int index = 0; index < size; index++) {
                M data = mDatas.get(index);
                if (TextUtils.equals(getItemId(data), id)) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * 获取下标为 index 的数据
     */
    public M getDataAtIndex(int index) {
        if (mDatas != null && index >= 0 && index < mDatas.size()) {
            return mDatas.get(index);
        }
        return null;
    }

    /**
     * 获取 data 的下标
     */
    public int getDataIndex(M data) {
        if (data != null) {
            // Relies on M's equals, and returns -1 for null or not found.
            return mDatas.indexOf(data);
        }
        return -1;
    }

    /**
     * 删除某个数据
     */
    public boolean deleteData(M data) {
        if (mDatas != null && data != null) {
            return mDatas.remove(data);
        }
        return false;
    }

    /**
     * Notifies even when the list is null, so the view is redrawn in any case.
     */
    public void clearDatas() {
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (null != mDatas) {
            return mDatas.size();
        }
        return 0;
    }

    /**
     * 按 id 查找、删除数据时使用，默认返回 null
     */
    protected String getItemId(M data) {
        // Without an override every item's id is null, so a null id matches the first item and any
        // other id matches none.
        return null;
    }

    /*===================================================
     * 与分页相关的方法
     ===================================================*/

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getNextPageIndex() {
        return mPageIndex + 1;
    }

    /**
     * 刷新所有数据
     */
    public void refreshAllData(List<M> list) {
        // clearDatas has already notified once; the second notify shows the new items, and the
        // page index restarts at 1 as the first page is loaded.
        clearDatas();
        addDatas(list);
        notifyDataSetChanged();
        mPageIndex = 1;
    }

    /**
     * 加载更多数据
     */
    public void showMoreData(List<M> moreList) {
        if (moreList != null && moreList.size() > 0) {
            // The start is taken before adding: with 1 header, 10 items and 5 more, the range
            // inserted starts at 11 and has count 5.
            int positionStart = getHeaderNum() + mDatas.size();
            addDatas(moreList);
            notifyItemRangeInserted(positionStart, moreList.size());
            ++mPageIndex;
        }
    }

    /**
     * 页码加一
     */
    public void incPageIndex() {
        ++mPageIndex;
    }


    /*===================================================
     * 与 item 相关的方法
     ===================================================*/

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only attaches the click listeners; subclasses bind their views and must call this.
        bindItemClickListener(holder, position);
    }

    /**
     * 绑定 item 监听器
     */
    protected void bindItemClickListener(final VH holder, int position) {
        // Listeners are attached only while set, so a listener set later reaches a holder only
        // when it is bound again.
        if (mClickListener != null) {
            // The position is read when the click happens, less the header rows before the data.
            // The click looks up data by that index, giving null if it is out of range.
            final OnItemClickListener clickListener = mClickListener;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so items inserted or removed after
                    // binding are accounted for; NO_POSITION means the holder no longer maps to
                    // data.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        new ItemOnClickListener(BaseRecyclerAdapter.this, clickListener, current - getHeaderNum()).onClick(v);
                    }
                }
            });
        }
        if (mLongClickListener != null) {
            final OnItemLongClickListener longClickListener = mLongClickListener;
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                    return new ItemOnLongClickListener(BaseRecyclerAdapter.this, longClickListener, current - getHeaderNum()).onLongClick(v);
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.mLongClickListener = longClickListener;
    }

    /**
     * Resolves the data when clicked; a position on a header row is negative, so the listener gets
     * null data.
     */
    protected static class ItemOnClickListener implements View.OnClickListener {

        private BaseRecyclerAdapter mBaseRecyclerAdapter;
        private OnItemClickListener mListener;

        private int mPosition;

        public ItemOnClickListener(BaseRecyclerAdapter baseRecyclerAdapter, OnItemClickListener listener, int position) {
            mBaseRecyclerAdapter = baseRecyclerAdapter;
            mListener = listener;
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClicked(mPosition, mBaseRecyclerAdapter.getDataAtIndex(mPosition));
            }
        }
    }

    public interface OnItemClickListener<M> {

        void onItemClicked(int position, M data);
    }

    protected static class ItemOnLongClickListener implements View.OnLongClickListener {

        private BaseRecyclerAdapter mBaseRecyclerAdapter;
        private OnItemLongClickListener mListener;

        private int mPosition;

        public ItemOnLongClickListener(BaseRecyclerAdapter baseRecyclerAdapter, OnItemLongClickListener listener, int position) {
            mBaseRecyclerAdapter = baseRecyclerAdapter;
            mListener = listener;
            mPosition = position;
        }

        @Override
        public boolean onLongClick(View v) {
            if (mListener != null) {
                // The listener's return value decides whether the long press is consumed.
                return mListener.onItemLongClicked(mPosition, mBaseRecyclerAdapter.getDataAtIndex(mPosition));
            }
            return false;
        }
    }

    public interface OnItemLongClickListener<M> {

        boolean onItemLongClicked(int position, M data);
    }

    /**
     * RecyclerView's default payload version calls the two-argument onBindViewHolder, so click
     * listeners are still attached here.
     */
    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (hasToShowPageNameLog) {
            hasToShowPageNameLog = false;
            mPageNameDelegator.log();
        }
    }

    /**************************************************************
     *************************PageName****************************
     **************************************************************/

    @Override
    public void setPageName(String name) {
        mPageNameDelegator.setPageName(name);
    }

    @Override
    public String getPageName() {
        return mPageNameDelegator.getPageName();
    }

    @Override
    public void setPageSource(String source) {
        mPageNameDelegator.setPageSource(source);
    }

    @Override
    public String getPageSource() {
        return mPageNameDelegator.getPageSource();
    }

    @Override
    public String getPageNamePath() {
        return mPageNameDelegator.getPageNamePath();
    }

    @Override
    public String getSubPageName() {
        return mPageNameDelegator.getSubPageName();
    }

    @Override
    public String getSubPageNamePath() {
        return mPageNameDelegator.getSubPageNamePath();
    }
}
