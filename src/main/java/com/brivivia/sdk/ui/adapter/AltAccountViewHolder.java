/*
 * Holds the views of one alternate-account row. They are looked up once from the inflated item
 * layout when the holder is built. AltAccountAdapter reaches them through static getters that take
 * the holder as an argument, so each bind avoids repeating view lookups.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.container.SdkSubAccountInerListView;

/**
 * 游戏小号列表项ViewHolder
 */
public class AltAccountViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public ImageView iconView;
    public TextView titleView;
    public Button actionButton;
    /**
     * AltAccountAdapter fills this through setDatas, with either the first two accounts or all of
     * them, depending on the item's expand state.
     */
    public SdkSubAccountInerListView accountList; // 小号列表
    /**
     * Visible only while an item is collapsed and has more than two accounts. Its click listener
     * is replaced or cleared on every bind.
     */
    public LinearLayout moreLayout; // 展开更多

    /**
     * findViewById returns null when the layout lacks an id, and the matching getter then returns
     * null. The container view has no getter.
     */
    public AltAccountViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(ResourceLookup.Id.rlGame);
        iconView = itemView.findViewById(ResourceLookup.Id.ivGameIcon);
        titleView = itemView.findViewById(ResourceLookup.Id.tvGameName);
        actionButton = itemView.findViewById(ResourceLookup.Id.btnGo);
        accountList = itemView.findViewById(ResourceLookup.Id.rvSubAccounts);
        moreLayout = itemView.findViewById(ResourceLookup.Id.llLookMore);
    }

    public static ImageView getIconView(AltAccountViewHolder holder) {
        return holder.iconView;
    }

    public static TextView getTitleView(AltAccountViewHolder holder) {
        return holder.titleView;
    }

    public static Button getActionButton(AltAccountViewHolder holder) {
        return holder.actionButton;
    }

    public static SdkSubAccountInerListView getAccountList(AltAccountViewHolder holder) {
        return holder.accountList;
    }

    public static LinearLayout getMoreLayout(AltAccountViewHolder holder) {
        return holder.moreLayout;
    }
}
