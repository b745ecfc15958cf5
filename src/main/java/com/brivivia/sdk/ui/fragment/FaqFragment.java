/*
 * Shows FAQ entries as a list: the loader built in initPresenter fetches FaqInfo records with an
 * optype parameter set to FaqListTask.defaultPage, FaqAdapter2 renders them inside the layout
 * named by getLayoutResId, and item taps do nothing.
 */
package com.brivivia.sdk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter2;

public class FaqFragment extends BaseListFragment<ListDataLoader<FaqInfo>, FaqInfo> {

    public static Fragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public ListDataLoader<FaqInfo> initPresenter() {
        // The loader is built with this fragment and FaqInfo.class as the item type, and the
        // optype parameter is set on it before the base class receives it.
        ListDataLoader<FaqInfo> presenter = new ListDataLoader<>(this, FaqInfo.class, 806, true);
        presenter.putParam("optype", FaqListTask.defaultPage);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentListSdkRebateFaq;
    }

    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        return new FaqAdapter2();
    }

    @Override
    public void onItemClicked(int pos, FaqInfo faqInfo) {
    }
}
