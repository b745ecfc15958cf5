/*
 * Holds the views of one sub-account row, looked up once from the inflated layout.
 * SubAccountAdapter reaches five of them through static getters on every bind. The container and
 * row divider are looked up but have no getters.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;

public class SubAccountViewHolder extends RecyclerView.ViewHolder {

    public View container;
    public TextView indexView;
    public View rowDivider;
    public TextView nameView;
    /**
     * SubAccountAdapter sets both the text and the visibility of this view on every bind, so a
     * recycled row never keeps the previous account's tag.
     */
    public TextView loginTagView;
    /**
     * Set to VISIBLE only for status 1, and to INVISIBLE otherwise.
     */
    public ImageView selectedIcon;
    /**
     * Shows the sale status text, and its color also depends on whether the status is 1.
     */
    public TextView statusView;

    public SubAccountViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(ResourceLookup.Id.ppxLayoutContainer);
        indexView = itemView.findViewById(ResourceLookup.Id.ppxTvPos);
        loginTagView = itemView.findViewById(ResourceLookup.Id.ppxTvLastLogin);
        nameView = itemView.findViewById(ResourceLookup.Id.ppxTvName);
        statusView = itemView.findViewById(ResourceLookup.Id.ppxTvEnterGame);
        rowDivider = itemView.findViewById(ResourceLookup.Id.ppxViewDivider);
        selectedIcon = itemView.findViewById(ResourceLookup.Id.ppxIvArrowRight);
    }

    public static TextView getIndexView(SubAccountViewHolder holder) {
        return holder.indexView;
    }

    public static TextView getNameView(SubAccountViewHolder holder) {
        return holder.nameView;
    }

    public static TextView getLoginTagView(SubAccountViewHolder holder) {
        return holder.loginTagView;
    }

    public static ImageView getSelectedIcon(SubAccountViewHolder holder) {
        return holder.selectedIcon;
    }

    public static TextView getStatusView(SubAccountViewHolder holder) {
        return holder.statusView;
    }
}
