/*
 * Shows a paged list of rebates the user can apply for, with a header of intro text and tips above
 * it. The nested RebateEmptyHelper builds the list config, inflates the header and writes its two
 * views back into this fragment's public fields, which showRebateHeader then fills. After page 1
 * loads or a refresh, the first item's pay time is either saved to preferences or held in a static
 * field, depending on the current activity. onCombineRebate either asks the user whether to merge
 * several claims from the same day or opens the apply screen directly.
 */
package com.brivivia.sdk.ui.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.base.BaseListFragment;
import com.brivivia.sdk.common.base.list.ListController;
import com.brivivia.sdk.common.base.list.hepler.DefaultListConfig;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.entity.RebateIntroInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.presenter.CombineRebatePresenter;
import com.brivivia.sdk.ui.activity.SdkRebateMainActivity;
import com.brivivia.sdk.ui.adapter.RebateAdapter;
import com.brivivia.sdk.ui.dialog.TextMessageDialog;
import com.brivivia.sdk.ui.widget.container.RebateTipsCollectionView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class RebateListFragment extends BaseListFragment<CombineRebatePresenter, RebateInfo> implements CombineRebatePresenter.RebateView {

    /**
     * Assigned by RebateEmptyHelper.createHeaderView and null until that runs with a live
     * activity, so showRebateHeader must only be called after the header exists.
     */
    public TextView tipsTitleView;
    public RebateTipsCollectionView tipsView;

    public static RebateListFragment newInstance() {
        return new RebateListFragment();
    }

    /**
     * 当前界面来自返利主界面时，列表首条返利的支付时间写入本地配置；
     * 否则暂存于此静态变量中。
     */
    public static Long pendingRebateId;

    @Override
    public BaseRecyclerAdapter<RebateInfo, ?> createAdapter() {
        return new RebateAdapter(mPresenter);
    }

    @Override
    public ListController.ListConfig createPageConfig() {
        // The helper supplies the empty-list text and the custom header in addition to the list
        // wiring.
        return new RebateEmptyHelper(this);
    }

    @Override
    public CombineRebatePresenter initPresenter() {
        return new CombineRebatePresenter(this);
    }

    @Override
    public void onLoadData(PageData<RebateInfo> data, boolean loadMore) {
        super.onLoadData(data, loadMore);
        // Checked after super.onLoadData, so only loads of page 1 update the stored value; loading
        // further pages leaves it alone.
        if (adapter.getPageIndex() == 1) {
            saveTopRebateId(data.getList());
        }
    }

    @Override
    public void onRefreshData(PageData<RebateInfo> data, boolean loadMore) {
        super.onRefreshData(data, loadMore);
        // Unlike onLoadData, a refresh records the first item without checking the page index.
        saveTopRebateId(data.getList());
    }

    /**
     * Despite the name, the value stored is the first item's pay time. A null or empty list
     * changes neither store. When the tracked current activity is SdkRebateMainActivity, the value
     * is written to preferences as a string; otherwise it only replaces the static
     * pendingRebateId.
     */
    public final void saveTopRebateId(List<RebateInfo> infos) {
        if (infos != null && infos.size() > 0) {
            RebateInfo item = infos.get(0);
            if (ActivityHolder.getInstance().getCurrentActivity() instanceof SdkRebateMainActivity) {
                SettingPreferences.getDefaultInstance().setRebateListLastPayTime(String.valueOf(item.getPayTime()));
            } else {
                pendingRebateId = item.getPayTime();
            }
        }
    }

    @Override
    public void showRebateHeader(ArrayList<String> tips) {
        // The intro text comes from global config and is rendered as HTML; a missing config or
        // empty content hides the title view.
        RebateIntroInfo info = SdkGlobalConfig.getInstance().getRebateIntroInfo();
        if (info != null && !TextUtils.isEmpty(info.getContent())) {
            tipsTitleView.setVisibility(View.VISIBLE);
            tipsTitleView.setText(Html.fromHtml(info.getContent()));
        } else {
            tipsTitleView.setVisibility(View.GONE);
        }

        // The tips view is shown only when at least one tip is passed in.
        if (tipsView != null && tips != null && tips.size() > 0) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setDatas(tips);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClicked(int type, RebateInfo item) {
    }

    @Override
    public void onCombineRebate(int type, RebateInfo item, final RebateInfo pendingItem) {
        // Type 1 prompts first: "否" applies the clicked item alone with combineType 0, and "合并申请"
        // applies pendingItem with combineType 1. Any other type applies the clicked item alone at
        // once.
        if (type == 1) {
            String promptAccount = "您";
            if (item.getSubAccountInfo() != null && !TextUtils.isEmpty(item.getSubAccountInfo().getName())) {
                // The sub-account name is wrapped in a font tag coloured with the link colour.
                // setUseHtml(true) below lets the dialog render that markup instead of printing
                // it.
                promptAccount = "<font color='" + getResources().getColor(ResourceLookup.Color.ppxTextLink) + "'>" + item.getSubAccountInfo().getName() + "</font>";
            }
            TextMessageDialog dialog = new TextMessageDialog(ActivityHolder.getInstance().getCurrentActivity(), String.format("检测到%s当天在《%s》中有多笔可申请的返利，是否合并一起申请返利？", promptAccount, item.getAppName()));
            dialog.setUseHtml(true);
            dialog.setCancelButton("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyRebate(item, 0);
                }
            });
            dialog.setConfirmButton("合并申请", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyRebate(pendingItem, 1);
                }
            });
            dialog.show();
        } else {
            applyRebate(item, 0);
        }
    }

    public void applyRebate(RebateInfo item, int combineType) {
        //申请返利
        SdkNavigator.openSdkApplyRebateWithOpt(item, combineType);
    }

    /**
     * Holds the fragment through a SoftReference, so the config does not keep the fragment
     * strongly reachable. The constructor reads recyclerView and listener from the page, so both
     * must already be set when createPageConfig runs.
     */
    public static class RebateEmptyHelper extends DefaultListConfig<RebateInfo> {

        public final SoftReference<RebateListFragment> pageRef;

        public RebateEmptyHelper(RebateListFragment page) {
            super(page.recyclerView, page.listener);
            setEmptyText("暂无可申请的返利");
            this.pageRef = new SoftReference<>(page);
        }

        @Override
        public View createHeaderView() {
            // Falls back to the default header if the fragment has been collected or is not
            // attached to an activity.
            final RebateListFragment page = pageRef.get();
            if (page == null) {
                return super.createHeaderView();
            }
            if (page.getActivity() == null) {
                return super.createHeaderView();
            }
            // Inflated with no parent, so the header is sized by the list that adds it.
            View view = LayoutInflater.from(page.getActivity()).inflate(ResourceLookup.Layout.ppxViewHeaderSdkRebateList, null);
            page.tipsTitleView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvRebateIntro);
            page.tipsView = (RebateTipsCollectionView) view.findViewById(ResourceLookup.Id.ppxCollectionRebateTips);
            return view;
        }
    }
}
