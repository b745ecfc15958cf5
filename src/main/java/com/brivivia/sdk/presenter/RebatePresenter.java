/*
 * Forwards the APPLY_REBATE_SUCCESS broadcast to the view. setupActions adds that action to the
 * subscribed list, and handleBroadcast calls onRebateSuccess when an intent with that action
 * arrives.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;

import java.util.ArrayList;

/**
 * 申请返利
 */
public class RebatePresenter extends BaseWorkerPresenter<RebatePresenter.RebateView> {

    public interface RebateView {
        void onRebateSuccess();
    }

    public RebatePresenter(RebateView view) {
        super(view);
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // After the base handling, intents with any other action are ignored here.
        if (TextUtils.equals(intent.getAction(), SDKActions.APPLY_REBATE_SUCCESS)) {
            mView.onRebateSuccess();
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.APPLY_REBATE_SUCCESS);
    }
}
