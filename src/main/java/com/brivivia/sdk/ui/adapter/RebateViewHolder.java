/*
 * Holds the views of one rebate row, looked up once from the inflated layout. RebateAdapter
 * reaches four of them through static getters. The divider view is looked up but has no getter.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

public class RebateViewHolder extends RecyclerView.ViewHolder {

    public View divider;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    /**
     * RebateAdapter stores the row's RebateInfo as this button's tag. Its shared click listener
     * reads that tag back.
     */
    public AlphaButton actionButton;

    public RebateViewHolder(View itemView) {
        super(itemView);
        actionButton = itemView.findViewById(ResourceLookup.Id.ppxBtnApply);
        iconView = itemView.findViewById(ResourceLookup.Id.ppxIvIcon);
        titleView = itemView.findViewById(ResourceLookup.Id.ppxTvTitle);
        // RebateAdapter puts the item's time string here.
        descView = itemView.findViewById(ResourceLookup.Id.ppxTime);
        divider = itemView.findViewById(ResourceLookup.Id.ppxViewLine);
    }

    public static ImageView getIconView(RebateViewHolder holder) {
        return holder.iconView;
    }

    public static TextView getTitleView(RebateViewHolder holder) {
        return holder.titleView;
    }

    public static TextView getDescView(RebateViewHolder holder) {
        return holder.descView;
    }

    public static AlphaButton getActionButton(RebateViewHolder holder) {
        return holder.actionButton;
    }
}
