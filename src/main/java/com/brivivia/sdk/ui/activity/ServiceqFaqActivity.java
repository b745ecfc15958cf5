/*
 * Shows the FAQ list with FaqAdapter, filled by a ListDataLoader for FaqInfo with the numeric
 * argument 806 and an optype parameter taken from FaqListTask.currentPage. initList adds the title
 * and makes the title-bar service icon open the service center.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListActivity;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup.StringRes;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter;

/**
 * 常见问题
 */
public class ServiceqFaqActivity extends BaseListActivity<ListDataLoader<FaqInfo>, FaqInfo> {

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityListGrayBg;
    }

    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        return new FaqAdapter();
    }

    @Override
    public void initList() {
        super.initList();
        setTitleText(getString(StringRes.ppxFaq));
        // Wired after super.initList so the layout's title views already exist.
        bindClick(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
    }

    @Override
    public ListDataLoader<FaqInfo> initPresenter() {
        ListDataLoader<FaqInfo> presenter = new ListDataLoader<>(this, FaqInfo.class, 806, true);
        // The optype parameter is read from FaqListTask.currentPage each time the loader is
        // created.
        presenter.putParam("optype", Integer.valueOf(FaqListTask.currentPage));
        return presenter;
    }

    @Override
    public void onItemClicked(int position, FaqInfo itemData) {
    }
}
