/*
 * Holds the views of one VIP option row, which VipOptionAdapter reaches through static getters.
 * The field names do not match the id names one to one. priceView is the ppxTvRebate view, and
 * durationView is the ppxTvPrice view. discountIcon is the ppxIvRecommend view, and vipIcon is the
 * ppxIvDiscount view. When changing the layout, go by this id mapping.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;

public class VipOptionViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView; //VIP档次
    public TextView priceView; //折扣
    /**
     * VipOptionAdapter writes the rebate coin value here, in the view with id ppxTvPrice.
     */
    public TextView durationView;
    /**
     * Carries the row position as a tag keyed by its own id, along with the shared click listener
     * and the selected state.
     */
    public View container;
    /**
     * Shown when the option is recommended.
     */
    public ImageView vipIcon;
    /**
     * Shown when the option is discounted.
     */
    public ImageView discountIcon;
    public ImageView extraIcon;
    /**
     * Drawn with strike-through, and hidden when the old price is empty.
     */
    public TextView originalPriceView;

    public VipOptionViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(ResourceLookup.Id.ppxLayoutContainer);
        titleView = itemView.findViewById(ResourceLookup.Id.ppxTvVipGrade);
        priceView = itemView.findViewById(ResourceLookup.Id.ppxTvRebate);
        durationView = itemView.findViewById(ResourceLookup.Id.ppxTvPrice);
        discountIcon = itemView.findViewById(ResourceLookup.Id.ppxIvRecommend);
        originalPriceView = itemView.findViewById(ResourceLookup.Id.ppxTvOldPrice);
        extraIcon = itemView.findViewById(ResourceLookup.Id.ppxIvGrade);
        vipIcon = itemView.findViewById(ResourceLookup.Id.ppxIvDiscount);
    }

    public static TextView getTitleView(VipOptionViewHolder holder) {
        return holder.titleView;
    }

    public static TextView getDurationView(VipOptionViewHolder holder) {
        return holder.durationView;
    }

    public static TextView getPriceView(VipOptionViewHolder holder) {
        return holder.priceView;
    }

    public static View getContainer(VipOptionViewHolder holder) {
        return holder.container;
    }

    public static ImageView getVipIcon(VipOptionViewHolder holder) {
        return holder.vipIcon;
    }

    public static ImageView getDiscountIcon(VipOptionViewHolder holder) {
        return holder.discountIcon;
    }

    public static TextView getOriginalPriceView(VipOptionViewHolder holder) {
        return holder.originalPriceView;
    }

    public static ImageView getExtraIcon(VipOptionViewHolder holder) {
        return holder.extraIcon;
    }
}
