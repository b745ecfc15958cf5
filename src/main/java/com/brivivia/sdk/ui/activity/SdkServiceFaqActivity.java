/*
 * Shows a pull-to-refresh list of FAQ entries on a side-panel page. The base list activity loads
 * pages through the ListDataLoader built in initPresenter. It renders rows with a FaqAdapter whose
 * row layout depends on the app mode, and shows the empty view built by FaqEmptyHelper. The title
 * bar hides the version label, and its service icon opens the current service center.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.entity.FaqInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.data.remote.task.FaqListTask;
import com.brivivia.sdk.ui.adapter.FaqAdapter;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewUtils;

import java.lang.ref.SoftReference;

/**
 * 页面：Faq
 */
public class SdkServiceFaqActivity extends BaseSideListActivity<ListDataLoader<FaqInfo>, FaqInfo> {
    @Override
    public int getContentLayoutResId() {
        return ResourceLookup.Layout.ppxActivitySdkServiceFaq;
    }

    @Override
    public BaseRecyclerAdapter<FaqInfo, ?> createAdapter() {
        // The anonymous subclass only changes the row layout: when getAppMode is true it keeps the
        // adapter's own layout, otherwise it uses the rebate FAQ item layout.
        return new FaqAdapter() {
            @Override
            public int getLayoutId() {
                if (SdkCommonUtils.getAppMode()) {
                    return super.getLayoutId();
                }

                return ResourceLookup.Layout.ppxSdkItemRebateFaq;
            }
        };
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // The helper reads this activity's recyclerView and listener once, in its constructor, so
        // it keeps whatever those fields hold at the moment the base class calls this method.
        return new FaqEmptyHelper(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitleText(getString(ResourceLookup.StringRes.ppxFaq));
        setVersionVisible(false);
        // A transparent refresh layout lets the page background behind it show through the list
        // area.
        refreshLayout.setBackgroundColor(getResources().getColor(ResourceLookup.Color.ppxViewTransparent));
        // The click listener is bound to the title-bar view with id ivTitleService.
        setActionView(ResourceLookup.Id.ivTitleService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkNavigator.openCurrentServiceCenter();
            }
        });
    }

    @Override
    public ListDataLoader<FaqInfo> initPresenter() {
        // The loader is typed to FaqInfo so responses parse into that class; 806 and true are
        // passed through to ListDataLoader as given.
        ListDataLoader<FaqInfo> loader = new ListDataLoader<>(this, FaqInfo.class, 806, true);
        // The optype parameter takes FaqListTask.currentPage as it is when the presenter is
        // created; reassigning that static later does not update this loader.
        loader.putParam("optype", FaqListTask.currentPage);
        return loader;
    }

    /**
     * Taps on FAQ rows are ignored.
     */
    @Override
    public void onItemClicked(int pos, FaqInfo data) {

    }

    public static class FaqEmptyHelper extends DefaultListConfig<FaqInfo> {
        /**
         * The activity can be cleared from this soft reference, so createEmptyView checks get()
         * for null and falls back to the base empty view.
         */
        public final SoftReference<SdkServiceFaqActivity> activityRef;

        public FaqEmptyHelper(SdkServiceFaqActivity activity) {
            super(getRecyclerView(activity), getListData(activity));
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public View createEmptyView() {
            SdkServiceFaqActivity activity = activityRef.get();
            if (activity == null) {
                return super.createEmptyView();
            }

            View emptyView = RecyclerViewUtils.inflateView(getRecyclerForEmpty(activity), ResourceLookup.Layout.ppxViewFooterBaseNoMore);
            // The custom text is used only when the inflated root is a LinearLayout whose first
            // child is a TextView; any other case (no children, a non-TextView first child, a
            // different root type) drops the inflated view and returns the base empty view.
            if (emptyView instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) emptyView;
                if (parent.getChildCount() <= 0) {
                    return super.createEmptyView();
                }

                View child = parent.getChildAt(0);
                if (child instanceof TextView) {
                    TextView emptyTextView = (TextView) child;
                    emptyTextView.setText("-到底了-");
                    return emptyView;
                }
            }

            return super.createEmptyView();
        }
    }

    /**
     * These accessors return the activity's current field values; getRecyclerView and
     * getRecyclerForEmpty return the same RecyclerView.
     */
    public static RecyclerView getRecyclerView(SdkServiceFaqActivity instance) {
        return instance.recyclerView;
    }

    public static ListController.ListListener getListData(SdkServiceFaqActivity instance) {
        return instance.listener;
    }

    public static RecyclerView getRecyclerForEmpty(SdkServiceFaqActivity instance) {
        return instance.recyclerView;
    }

}
