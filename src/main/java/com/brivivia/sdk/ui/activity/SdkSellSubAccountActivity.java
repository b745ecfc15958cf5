/*
 * Lists alternate accounts on sale. A ListDataLoader fetches OpAltAccountInfo items with request
 * code 816, and an AltAccountAdapter in mode 0 renders them. The list config class supplies a
 * loading view that sets only the underlined description, so the tip text stays as the layout
 * defines it. Tapping that view jumps with type 42 and records the jump.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.adapter.AltAccountAdapter;

import java.lang.ref.SoftReference;

/**
 * 功能：出售小号账号
 */

public class SdkSellSubAccountActivity extends BaseSideListActivity<ListDataLoader<OpAltAccountInfo>, OpAltAccountInfo> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("出售小号");
        setVersionVisible(false);
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // The provider reads recyclerView and listener in its constructor, so those must already
        // exist when this is called.
        return new SellEmptyViewProvider(this);
    }

    //在售小号数据
    @Override
    public ListDataLoader<OpAltAccountInfo> initPresenter() {
        // The class, the code 816 and the flag are passed to the loader unchanged. The Recycle
        // screen differs only in using 817.
        return new ListDataLoader<>(this, OpAltAccountInfo.class, 816, true);
    }

    @Override
    public void onItemClicked(int position, OpAltAccountInfo data) {
    }

    @Override
    public BaseRecyclerAdapter<OpAltAccountInfo, ?> createAdapter() {
        AltAccountAdapter adapter = new AltAccountAdapter();
        // Mode 0 separates this adapter from the Recycle screen's mode 1.
        adapter.setMode(0);
        return adapter;
    }

    public static class SellEmptyViewProvider extends DefaultListConfig<OpAltAccountInfo> {
        /**
         * A SoftReference lets the activity be collected while this config is still referenced.
         */
        private final SoftReference<SdkSellSubAccountActivity> activityRef;

        /**
         * Requires the activity's recyclerView and listener to already exist when
         * createPageConfig is called.
         */
        public SellEmptyViewProvider(SdkSellSubAccountActivity activity) {
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createLoadingView() {
            // If the activity is gone, the base loading view is returned so the list still has
            // something to show.
            SdkSellSubAccountActivity activity = activityRef.get();
            if (activity == null)
                return super.createLoadingView();
            LinearLayout loadingView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                    .inflate(ResourceLookup.Layout.ppxViewSdkSubAccountLoadEmpty, activity.recyclerView, false);
            // Unlike the Recycle screen, tvTips is not changed here, so it keeps whatever text the
            // shared layout gives it.
            TextView tvDesc = loadingView.findViewById(ResourceLookup.Id.tvDesc);
            tvDesc.setText(Html.fromHtml("<u>前往APP了解账号交易规则，立即前往>></u>"));
            // The click is attached to the whole layout. It routes the jump through SdkNavigator
            // and then records it with EventTracker.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setType(42);
                    SdkNavigator.handleJump(jumpInfo);
                    EventTracker.trackJumpInfo(jumpInfo);
                }
            });
            return loadingView;
        }
    }
}
