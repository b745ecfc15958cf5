/*
 * Side-panel variant of the recharge record list (充值记录). It uses the side-list base activity, its
 * own content layout and PayRecordListAdapter rows. It builds its ListDataLoader with the same
 * arguments as the full-screen screen, so both screens load the same kind of PayRecordInfo list.
 */
package com.brivivia.sdk.ui.activity;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.PayRecordListAdapter;

/**
 * 充值记录
 */
public class ChargeHistorySideActivity extends BaseSideListActivity<ListDataLoader<PayRecordInfo>, PayRecordInfo> {

    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivityChargeHistorySide;
    }

    @Override
    public BaseRecyclerAdapter<PayRecordInfo, ?> createAdapter() {
        return new PayRecordListAdapter();
    }

    @Override
    public void initViews() {
        // super.initViews runs first so the title bar exists; then the title is set, the back
        // button shown and the version label hidden.
        super.initViews();
        setTitleText("充值记录");
        setBackButtonVisible(true);
        setVersionVisible(false);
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
