/*
 * Lists the user's gifts through the generic list activity. The ListDataLoader is built for
 * GiftInfo with the constant 601 and the flag true, and it sends qtype set to the primary gift
 * type. The adapter's click listener copies a gift's code to the clipboard when that gift is in
 * the got state.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseListActivity;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.GiftInfo;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.GiftTaskConstants;
import com.brivivia.sdk.ui.adapter.GiftAdapter;

/**
 * 标题：我的礼包-列表
 */

public class MyGiftListActivity extends BaseListActivity<ListDataLoader<GiftInfo>, GiftInfo> {

    @Override
    public BaseRecyclerAdapter<GiftInfo, ?> createAdapter() {
        return new GiftAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gift is read from the clicked view's tag; a missing tag or a gift not yet
                // got is ignored.
                final GiftInfo info = (GiftInfo) v.getTag();
                if (info != null && info.getState() == GiftInfo.STATE_GOT) {
                    SdkCommonUtils.copyToClipboard(info.getGiftCode());
                    ToastUtil.show("已复制");
                }
            }
        });
    }

    @Override
    public void initList() {
        super.initList();

        setTitleText("我的礼包");
    }

    @Override
    public void onItemClicked (final int index,final GiftInfo item){

    }

    @Override
    public ListDataLoader<GiftInfo> initPresenter() {
        ListDataLoader<GiftInfo> presenter = new ListDataLoader<GiftInfo>(this, GiftInfo.class, 601, true);
        presenter.putParam("qtype", Integer.valueOf(GiftTaskConstants.TYPE_PRIMARY));
        return presenter;
    }
}
