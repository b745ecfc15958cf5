/*
 * Full-screen list of recharge records (充值记录). The base list activity supplies the layout returned
 * here and the PayRecordAdapter for rows, and gets its PayRecordInfo items through the
 * ListDataLoader made in initPresenter.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseListActivity;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.PayRecordAdapter;

/**
 * 充值记录
 */
public class ChargeHistoryActivity extends BaseListActivity<ListDataLoader<PayRecordInfo>, PayRecordInfo> {

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxActivityChargeHistory;
    }

    @Override
    public BaseRecyclerAdapter<PayRecordInfo, ?> createAdapter() {
        return new PayRecordAdapter();
    }

    @Override
    public void initList() {
        super.initList();
        // The title is set after super.initList, once the base list setup is done.
        setTitleText("充值记录");
    }

    @Override
    public ListDataLoader<PayRecordInfo> initPresenter() {
        return new ListDataLoader<>(this, PayRecordInfo.class, 207, true);
    }

    /**
     * Rows are display-only, so a tap on a record does nothing.
     */
    @Override
    public void onItemClicked(int position, PayRecordInfo item) {

    }
}
