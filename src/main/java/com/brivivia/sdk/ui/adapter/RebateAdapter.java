/*
 * Binds rebate rows with an icon, content text, a time string and an apply button. Every button
 * shares one click listener. Each bind stores the row's RebateInfo as the button tag, and the
 * listener reads it back and passes it to CombineRebatePresenter.setRebateInfo. Apart from that
 * call, the adapter does no rebate handling.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.RebateInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.presenter.CombineRebatePresenter;

public class RebateAdapter extends BaseRecyclerAdapter<RebateInfo, RebateViewHolder> {
    public ImageLoader imageLoader;
    public CombineRebatePresenter mPresenter;
    public Activity activity;
    /**
     * Does nothing when the tag is missing or the presenter is null, so a click on an unbound
     * button is ignored.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RebateInfo info = (RebateInfo) v.getTag();
            if (info != null && mPresenter != null) {
                mPresenter.setRebateInfo(info);
            }
        }
    };

    public RebateAdapter(CombineRebatePresenter presenter) {
        this.mPresenter = presenter;
        imageLoader = new ImageLoader();
    }

    @Override
    public RebateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The Activity is taken from the first parent's context and then reused for every later
        // inflation. The cast throws ClassCastException if that context is not an Activity.
        if (activity == null) {
            activity = (Activity) parent.getContext();
        }
        return new RebateViewHolder(LayoutInflater.from(activity).inflate(ResourceLookup.Layout.ppxItemSdkRebateList, parent, false));
    }

    @Override
    public void onBindViewHolder(RebateViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RebateInfo info = getDataAtIndex(position);
        String iconurl = info.getIcon();
        // The same empty-square drawable is used both while the icon loads and when it fails.
        imageLoader.display(RebateViewHolder.getIconView(holder), ResourceLookup.Drawable.ppxIcRebateSquareEmpty, ResourceLookup.Drawable.ppxIcRebateSquareEmpty, iconurl);
        RebateViewHolder.getTitleView(holder).setText(info.getContent());
        RebateViewHolder.getDescView(holder).setText(info.getTimeStr());
        // The tag must be set before the listener can use it. Because both are set on every bind,
        // a recycled button always refers to its current item.
        RebateViewHolder.getActionButton(holder).setTag(info);
        RebateViewHolder.getActionButton(holder).setOnClickListener(clickListener);
    }
}
