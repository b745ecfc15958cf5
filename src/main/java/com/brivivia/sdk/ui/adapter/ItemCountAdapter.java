/*
 * Lists gift items one row each, showing the item's content with its total and an icon chosen by
 * the item's type. onBindViewHolder skips null items and otherwise fills the row through bindText
 * and bindIcon.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GiftItem;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class ItemCountAdapter extends BaseRecyclerAdapter<GiftItem,
        ItemCountAdapter.ItemCountViewHolder> {
    @Override
    public ItemCountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the row from the parent's own context, whereas the other adapters here use the
        // SDK's application context.
        return new ItemCountViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(ResourceLookup.Layout.ppxItemSdkExchangeCode,
                        viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ItemCountViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // Null entries are skipped below, so such a row keeps whatever text and icon it last
        // showed.
        GiftItem giftItem = getDataAtIndex(i);
        // 兑换码信息
        if (giftItem != null) {
            bindText(viewHolder, giftItem);
            bindIcon(viewHolder, giftItem);
        }
    }

    /**
     * Joins content and total with " * ": content 金币 with total 3 shows as 金币 * 3.
     */
    public final void bindText(ItemCountViewHolder viewHolder, GiftItem giftItem) {
        ItemCountViewHolder.getNameText(viewHolder).setText(
                giftItem.getContent() + " * " + giftItem.getTotal());
    }

    public final void bindIcon(ItemCountViewHolder viewHolder, GiftItem giftItem) {
        // The coin icon is both the start value and the one for type 3, so any type outside 1 to 6
        // also shows the coin.
        int iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeCoin;
        switch (giftItem.getType()) {
            case 3:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeCoin;
                break;
            case 2:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeIntegral;
                break;
            case 1:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeSaveMoneyCard;
                break;
            case 6:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeWelfare;
                break;
            case 5:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeVip;
                break;
            case 4:
                iconResId = ResourceLookup.Drawable.ppxIcSdkExchangeCoupons;
                break;
        }
        ItemCountViewHolder.getIconView(viewHolder).setImageResource(iconResId);
    }

    public static class ItemCountViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;

        public ItemCountViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ResourceLookup.Id.tvName);
            iconView = itemView.findViewById(ResourceLookup.Id.ivIcon);
        }

        public static TextView getNameText(ItemCountViewHolder viewHolder) {
            return viewHolder.nameText;
        }

        public static ImageView getIconView(ItemCountViewHolder viewHolder) {
            return viewHolder.iconView;
        }
    }
}
