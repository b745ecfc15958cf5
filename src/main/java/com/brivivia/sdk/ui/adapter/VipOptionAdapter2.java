/*
 * Renders a selectable list of VIP purchase options, one row per VipOptionInfo, and tracks which
 * row is chosen. Each bind stores the row's position as a tag on its container, keyed by the
 * container's own id. The shared click listener reads that tag back into selectedPosition and
 * redraws every row, so only the matching row shows as selected. getSelectedItem returns the item
 * at that index. The view holder looks up each row's child views once, so binding only sets text,
 * visibility and images.
 */
package com.brivivia.sdk.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

public class VipOptionAdapter2 extends
        BaseRecyclerAdapter<VipOptionInfo, VipOptionAdapter2.VipOptionViewHolder> {
    /**
     * Index of the chosen row. As an int field it starts at 0, so the first row shows as selected
     * until a click changes it.
     */
    public int selectedPosition;

    public ImageLoader imageLoader;

    /**
     * One listener serves every row. It depends on onBindViewHolder having stored an Integer tag
     * under the clicked view's own id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag(v.getId());
            selectedPosition = pos;
            // A full refresh is used so that the previously selected row and the new one both
            // rebind their selected state.
            notifyDataSetChanged();
        }
    };

    /**
     * Returns whatever getDataAtIndex gives for selectedPosition, and null when that lookup yields
     * null.
     */
    public VipOptionInfo getSelectedItem() {
        if (getDataAtIndex(selectedPosition) != null) {
            return getDataAtIndex(selectedPosition);
        }
        return null;
    }

    @Override
    public VipOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder creates a fresh ImageLoader that replaces the field, so every bind uses
        // the most recently created instance.
        imageLoader = new ImageLoader();
        return new VipOptionViewHolder(LayoutInflater.from(SdkContext.getAppContext())
                .inflate(ResourceLookup.Layout.ppxItemVipOptions, parent, false));
    }

    @Override
    public void onBindViewHolder(VipOptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        VipOptionInfo itemData = getDataAtIndex(position);

        //设置标题
        holder.getTitleView().setText(itemData.getTitle());

        //设置价格
        holder.getPriceView().setText(itemData.getMoneyStr() + "");

        // The duration view shows the rebate coin value. Appending "" turns any value into text,
        // so a null value displays as "null".
        holder.getDurationView().setText(itemData.getRebateCoin() + "");

        // The tag key is the container's id, which matches the lookup in clickListener. The stored
        // position is the one current at bind time.
        holder.getContainer().setTag(holder.getContainer().getId(), Integer.valueOf(position));
        holder.getContainer().setOnClickListener(clickListener);

        // Only the row whose position equals selectedPosition is marked selected. For example, a
        // selectedPosition of 2 highlights only the third row.
        holder.getContainer().setSelected(position == selectedPosition);

        // recommendView is driven by isDiscount and tagView by isRecommend, matching the
        // ppxIvDiscount and ppxIvRecommend view ids in the holder.
        holder.getRecommendView().setVisibility(itemData.isDiscount() ? View.VISIBLE : View.GONE);
        holder.getTagView().setVisibility(itemData.isRecommend() ? View.VISIBLE : View.GONE);

        //原价
        holder.getOldPriceView().setVisibility(TextUtils.isEmpty(itemData.getOldPrice()) ? View.GONE : View.VISIBLE);
        // Visibility is decided from the raw old price first, so an empty or null old price hides
        // the view even though a null text would read "null".
        holder.getOldPriceView().setText(itemData.getOldPrice() + "");
        //中划线
        holder.getOldPriceView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The grade icon appears only when the session flag is non-zero. Its placeholder and error
        // images both come from getButtonTextRes for the user's VIP state, and its URL comes from
        // the item.
        if (UserSession.getShowVipIcon() != 0) {
            holder.getIconView().setVisibility(View.VISIBLE);
            imageLoader.display(holder.getIconView(),
                    SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                    SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                    itemData.getVipGradeIcon());
        } else {
            holder.getIconView().setVisibility(View.GONE);
        }

    }

    public static class VipOptionViewHolder extends RecyclerView.ViewHolder {

        public View container;
        public TextView titleView;
        public TextView durationView;
        public TextView priceView;
        public ImageView tagView;
        public TextView oldPriceView;
        public ImageView iconView;
        public ImageView recommendView;

        public VipOptionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceLookup.Id.ppxLayoutContainer);
            titleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvVipGrade);
            durationView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvRebate);
            priceView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvPrice);
            tagView = (ImageView) itemView.findViewById(ResourceLookup.Id.ppxIvRecommend);
            oldPriceView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvOldPrice);
            iconView = (ImageView) itemView.findViewById(ResourceLookup.Id.ppxIvGrade);
            recommendView = (ImageView) itemView.findViewById(ResourceLookup.Id.ppxIvDiscount);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public TextView getDurationView() {
            return durationView;
        }

        public View getContainer() {
            return container;
        }

        public ImageView getRecommendView() {
            return recommendView;
        }

        public ImageView getTagView() {
            return tagView;
        }

        public TextView getOldPriceView() {
            return oldPriceView;
        }

        public ImageView getIconView() {
            return iconView;
        }
    }

}
