/*
 * Lists alternate accounts that can be recycled. A ListDataLoader fetches OpAltAccountInfo items
 * with request code 817, and an AltAccountAdapter in mode 1 renders them. The list config class
 * replaces the base loading view with a layout that holds a tip and an underlined link. Tapping
 * that layout jumps with type 63 and records the jump. Item clicks do nothing.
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
 * 功能：收购回收的小号
 */

public class SdkRecycleSubAccountActivity extends BaseSideListActivity<ListDataLoader<OpAltAccountInfo>, OpAltAccountInfo> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("回收小号");
        setVersionVisible(false);
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // The list config supplies the custom empty view below; it needs recyclerView and
        // listener, so the base setup must have created them first.
        return new RecycleEmptyViewProvider(this);
    }

    //收购回收的小号
    @Override
    public ListDataLoader<OpAltAccountInfo> initPresenter() {
        // The class, the code 817 and the flag are passed to the loader unchanged. The Sell screen
        // uses the same loader with 816.
        return new ListDataLoader<>(this, OpAltAccountInfo.class, 817, true);
    }

    @Override
    public void onItemClicked(int position, OpAltAccountInfo data) {
    }

    @Override
    public BaseRecyclerAdapter<OpAltAccountInfo, ?> createAdapter() {
        AltAccountAdapter adapter = new AltAccountAdapter();
        // Mode 1 separates this adapter from the Sell screen's mode 0.
        adapter.setMode(1);
        return adapter;
    }

    public static class RecycleEmptyViewProvider extends DefaultListConfig<OpAltAccountInfo> {
        /**
         * The activity is held through a SoftReference, so this config object does not keep the
         * activity alive by itself.
         */
        private final SoftReference<SdkRecycleSubAccountActivity> activityRef;

        public RecycleEmptyViewProvider(SdkRecycleSubAccountActivity activity) {
            super(activity.recyclerView, activity.listener);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createLoadingView() {
            // If the activity has already been collected, the base loading view is used instead,
            // so nothing inflates against a missing recyclerView.
            SdkRecycleSubAccountActivity activity = activityRef.get();
            if (activity == null)
                return super.createLoadingView();
            // The layout is inflated with the recyclerView as parent and attachToRoot set to
            // false. The parent supplies the layout params, and the list code decides where the
            // view goes.
            LinearLayout loadingView = (LinearLayout) LayoutInflater.from(FwManager.getContext())
                    .inflate(ResourceLookup.Layout.ppxViewSdkSubAccountLoadEmpty, activity.recyclerView, false);
            TextView tipsText = loadingView.findViewById(ResourceLookup.Id.tvTips);
            TextView tvDesc = loadingView.findViewById(ResourceLookup.Id.tvDesc);
            tipsText.setText("您暂无可回收的小号");
            // Html.fromHtml turns the u tag into underlined text, so the description looks like a
            // link.
            tvDesc.setText(Html.fromHtml("<u>前往APP了解小号回收规则，立即前往>></u>"));
            // The whole layout is clickable, not just the description text. The jump is handed to
            // SdkNavigator first and then recorded by EventTracker.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpInfo jumpInfo = new JumpInfo();
                    jumpInfo.setType(63);
                    SdkNavigator.handleJump(jumpInfo);
                    EventTracker.trackJumpInfo(jumpInfo);
                }
            });
            return loadingView;
        }
    }
}
