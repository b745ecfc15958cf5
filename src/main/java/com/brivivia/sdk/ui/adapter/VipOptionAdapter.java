/*
 * Binds a single-choice list of VIP options. selectedPosition holds the chosen index and starts at
 * 0, so the first option is selected until the user taps another. A tap reads the row position
 * from its container's tag, stores it, and rebinds every row so that only the matching container
 * is selected. getSelectedItem returns the item at that index. The extra grade icon is shown only
 * when UserSession.getShowVipIcon is non-zero.
 */
package com.brivivia.sdk.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.VipOptionInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * VIP充值
 */
public class VipOptionAdapter extends BaseRecyclerAdapter<VipOptionInfo, VipOptionViewHolder> {

    public ImageLoader imageLoader;
    public int selectedPosition;

    /**
     * The tag key is the container's own id, and the value is set in onBindViewHolder. The int
     * cast unboxes the tag, so a container with no tag throws NullPointerException.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(v.getId());
            selectedPosition = position;
            // A full refresh rebinds both the old and the new row, so the old one loses its
            // selected state.
            notifyDataSetChanged();
        }
    };

    /**
     * Returns null when getDataAtIndex gives null for the stored index.
     */
    public VipOptionInfo getSelectedItem() {
        if (getDataAtIndex(selectedPosition) != null) {
            return getDataAtIndex(selectedPosition);
        }
        return null;
    }

    @Override
    public VipOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new loader is made for each holder created and replaces the previous one. Creation
        // always comes before the first bind, so the field is set when onBindViewHolder uses it.
        imageLoader = new ImageLoader();
        View layout = LayoutInflater.from(SdkContext.getAppContext()).inflate(ResourceLookup.Layout.ppxItemSdkVipOptions, parent, false);
        return new VipOptionViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(VipOptionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipOptionInfo vipInfo = getDataAtIndex(position);
        VipOptionViewHolder.getTitleView(holder).setText(vipInfo.getTitle());
        // Appending "" turns the value into a String, so setText takes it as text and never as a
        // resource id.
        VipOptionViewHolder.getDurationView(holder).setText(vipInfo.getRebateCoin() + "");
        VipOptionViewHolder.getPriceView(holder).setText(vipInfo.getPrice() + "");
        VipOptionViewHolder.getContainer(holder).setTag(VipOptionViewHolder.getContainer(holder).getId(), position);
        VipOptionViewHolder.getContainer(holder).setOnClickListener(itemClickListener);
        // Every row is rebound after a tap, so exactly one row with the matching position shows as
        // selected.
        VipOptionViewHolder.getContainer(holder).setSelected(position == selectedPosition ? true : false);

        //VIP版本显示VIP角标
        VipOptionViewHolder.getVipIcon(holder).setVisibility(vipInfo.isRecommend() ? View.VISIBLE : View.GONE);

        //VIP打折角标
        VipOptionViewHolder.getDiscountIcon(holder).setVisibility(vipInfo.isDiscount() ? View.VISIBLE : View.GONE);

        //VIP原价
        VipOptionViewHolder.getOriginalPriceView(holder).setVisibility(TextUtils.isEmpty(vipInfo.getOldPrice()) ? View.GONE : View.VISIBLE);
        VipOptionViewHolder.getOriginalPriceView(holder).setText(vipInfo.getOldPrice() + "");
        // setFlags replaces every paint flag, leaving strike-through and anti-alias as the only
        // ones set.
        VipOptionViewHolder.getOriginalPriceView(holder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //VIP中显示VIP角标
        if (UserSession.getShowVipIcon() != 0) {
            VipOptionViewHolder.getExtraIcon(holder).setVisibility(View.VISIBLE);
            imageLoader.display(VipOptionViewHolder.getExtraIcon(holder),
                    SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                    SdkCommonUtils.getButtonTextRes(UserSession.getIsVip()),
                    vipInfo.getVipGradeIcon());
        } else {
            VipOptionViewHolder.getExtraIcon(holder).setVisibility(View.GONE);
        }
    }
}
