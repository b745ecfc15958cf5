/*
 * Holds the icon, title and description views of one privilege row. They are looked up once from
 * the inflated layout, and VipPrivilegeAdapter reaches them through static getters.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;

public class VipPrivilegeViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleView;
    public TextView descView;

    /**
     * Each field is null if the layout lacks its id, and the matching getter then returns null.
     */
    public VipPrivilegeViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ResourceLookup.Id.ppxIvIcon);
        titleView = itemView.findViewById(ResourceLookup.Id.ppxTvTitle);
        descView = itemView.findViewById(ResourceLookup.Id.ppxTvContent);
    }

    public static ImageView getIconView(VipPrivilegeViewHolder holder) {
        return holder.iconView;
    }

    public static TextView getTitleView(VipPrivilegeViewHolder holder) {
        return holder.titleView;
    }

    public static TextView getDescView(VipPrivilegeViewHolder holder) {
        return holder.descView;
    }
}
