/*
 * Lists the user's rebate application records through RebateRecordPresenter and
 * RebateRecordAdapter. Tapping a record opens its detail screen. initViews sets the title and adds
 * a customer-service icon. createPageConfig supplies RebateHeaderHelper, which holds the activity
 * through a SoftReference. The helper builds a header with an intro text from the global rebate
 * intro config and stores that TextView back into the activity. The intro is shown as HTML when
 * content exists and hidden otherwise.
 */
package com.brivivia.sdk.ui.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.RebateRecordPresenter;
import com.brivivia.sdk.ui.adapter.RebateRecordAdapter;

import java.lang.ref.SoftReference;

/**
 * 申请记录
 */
public class SdkRebateHistoryActivity
        extends BaseSideListActivity<RebateRecordPresenter, RebateRecordInfo>
        implements RebateRecordPresenter.RebateRecordView {
    /**
     * Null until RebateHeaderHelper.createHeaderView stores the header's intro view here.
     */
    public TextView introText;

    @Override
    public BaseRecyclerAdapter<RebateRecordInfo, ?> createAdapter() {
        return new RebateRecordAdapter();
    }

    @Override
    public RebateRecordPresenter initPresenter() {
        return new RebateRecordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("\u7533\u8bf7\u8bb0\u5f55");
        setVersionVisible(false);

        // 联系客服入口
        setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
    }

    @Override
    public void onItemClicked(int position, RebateRecordInfo rebateRecordInfo) {
        // Passes the tapped record as-is to the detail screen.
        SdkNavigator.openSdkApplyDetail(rebateRecordInfo);
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // Replaces the default list config so the header and the empty-list text come from
        // RebateHeaderHelper.
        return new RebateHeaderHelper(this);
    }

    public static class RebateHeaderHelper extends DefaultListConfig<RebateRecordInfo> {
        /**
         * The soft reference lets the activity be collected while this config lives. Every use
         * must handle get() returning null.
         */
        public final SoftReference<SdkRebateHistoryActivity> activityRef;

        public RebateHeaderHelper(SdkRebateHistoryActivity sdkRebateHistoryActivity) {
            // Takes the activity's recyclerView and listener fields as they are when
            // createPageConfig is called.
            super(sdkRebateHistoryActivity.getRecyclerView(), sdkRebateHistoryActivity.getListHolder());
            // Passes the escaped text to setLoadingText.
            setLoadingText("\u6682\u65e0\u7533\u8bf7\u8bb0\u5f55");
            activityRef = new SoftReference<>(sdkRebateHistoryActivity);
        }

        @Override
        public View createHeaderView() {
            SdkRebateHistoryActivity activity = activityRef.get();
            // If the activity has already been cleared from the reference, the base header is
            // returned instead.
            if (activity == null) {
                return super.createHeaderView();
            }
            // Inflated with a null parent; the list config decides where the header is attached.
            View headerView = LayoutInflater.from(activity).inflate(ResourceLookup.Layout.ppxViewSdkHeaderRebateHistoryList, null);
            // Stored on the activity before use, because the lines below read it back through
            // getIntroText.
            activity.setIntroText((TextView) headerView.findViewById(ResourceLookup.Id.ppxTvIntro));
            RebateIntroInfo rebateIntroInfo = SdkGlobalConfig.getInstance().getRebateIntroInfo();
            // A null intro config or empty content hides the intro. Otherwise the content is
            // parsed as HTML with Html.fromHtml and shown.
            if (rebateIntroInfo != null && !TextUtils.isEmpty(rebateIntroInfo.getContent())) {
                activity.getIntroText().setVisibility(View.VISIBLE);
                activity.getIntroText().setText(Html.fromHtml(rebateIntroInfo.getContent()));
            } else {
                activity.getIntroText().setVisibility(View.GONE);
            }
            return headerView;
        }
    }

    /**
     * Private accessors through which RebateHeaderHelper reads the inherited recyclerView and
     * listener fields and the intro view.
     */
    private RecyclerView getRecyclerView() {
        return recyclerView;
    }

    private ListController.ListListener getListHolder() {
        return listener;
    }

    private TextView getIntroText() {
        return introText;
    }

    /**
     * Stores the view and returns the same instance.
     */
    private TextView setIntroText(TextView introText) {
        this.introText = introText;
        return introText;
    }
}
