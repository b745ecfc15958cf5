/*
 * Loads rebate record pages through ListDataLoader and parses each one into RebateRecordInfo
 * objects. setupActions adds APPLY_REBATE_SUCCESS to the observed actions. handleBroadcast then
 * calls refresh() whenever that action arrives, so a successful application reloads the records
 * from the start.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RebateRecordInfo;

import java.util.ArrayList;

public class RebateRecordPresenter extends BaseListPresenter<RebateRecordPresenter.RebateRecordView, RebateRecordInfo> {


    public RebateRecordPresenter(RebateRecordView view) {
        super(view);
    }

    @Override
    public void requestPage(final String loadTarget, final int page, String refreshTarget) {
        ListDataLoader.requestData(loadTarget, page, refreshTarget, 703, 10, RebateRecordInfo.class, true);

    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        String action = intent.getAction();
        // Only the apply-success action triggers a reload; login and logout changes are not
        // handled here.
        if (TextUtils.equals(action, SDKActions.APPLY_REBATE_SUCCESS)) {
            refresh();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
    }

    public interface RebateRecordView extends BaseListView<RebateRecordInfo> {

    }
}
