/*
 * Binds coupon entries to RecyclerView rows, each with a check box that shows checked only when
 * the coupon's id equals selectedCouponId. Each holder wires its box to the shared clickListener.
 * Each bind stores the row's CouponInfo in the box's tag, which is how a click finds its coupon.
 * Checking a box reports that coupon to the registered CouponSelectListener. The click itself
 * leaves selectedCouponId unchanged, so the next bind sets the box from that field again.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class CouponAdapter extends BaseRecyclerAdapter<CouponInfo, CouponAdapter.CouponHolder> {

    public CouponSelectListener listener;
    /**
     * Compared with each coupon's id during binding; null or empty leaves every box unchecked.
     */
    public String selectedCouponId;

    public static View.OnClickListener getClickListener(CouponAdapter adapter) {
        return adapter.clickListener;
    }

    public static CouponSelectListener getListener(CouponAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the id; rows already on screen keep their check state until they are bound
     * again.
     */
    public void setSelectedId(String couponId) {
        this.selectedCouponId = couponId;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the SDK's application context rather than the parent's, and not attached,
        // since the RecyclerView adds the row itself.
        return new CouponHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(ResourceLookup.Layout.ppxItemCouponChoose, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CouponInfo info = getDataAtIndex(position);
        // The subtitle copies the title's color list and the value text gets a fixed color on
        // every bind, so a recycled row keeps no colors from an earlier entry.
        CouponHolder.getSubtitleView(holder).setTextColor(CouponHolder.getTitleView(holder).getTextColors());
        CouponHolder.getValueView(holder).setTextColor(CouponHolder.getValueView(holder).getContext().getResources().getColor(ResourceLookup.Color.ppxTextWhite92));
        CouponHolder.getSubtitleView(holder).setText(info.getValueText());
        // The limit text fills the template, so a limit text of "100" shows as 满100可用.
        CouponHolder.getDetailView(holder).setText(String.format("满%s可用", info.getLimitValueText()));
        CouponHolder.getValueView(holder).setText(info.getContent());
        CouponHolder.getInfoView(holder).setText(info.getTime());
        // A null range shows as empty. Otherwise the label 适用范围： goes in front only when the
        // coupon has no share info, e.g. range "All" without share info gives 适用范围：All.
        CouponHolder.getRangeView(holder).setText(info.getRange() != null ? ((info.getShareInfo() == null ? "适用范围：" : "") + info.getRange()) : "");

        // 类型为 "4" 时显示角标并使用红色背景
        if (TextUtils.equals(info.getType(), "4")) {
            CouponHolder.getIconView(holder).setVisibility(View.VISIBLE);
            CouponHolder.getRootView(holder).setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponRed);
        } else {
            CouponHolder.getIconView(holder).setVisibility(View.GONE);
            CouponHolder.getRootView(holder).setBackgroundResource(ResourceLookup.Drawable.ppxBgSdkCouponBlue);
        }

        // Both branches set the box because holders are reused; a row for another coupon would
        // otherwise keep the old check.
        if (!TextUtils.isEmpty(selectedCouponId) && selectedCouponId.equals(info.getCouponId())) {
            CouponHolder.getCheckBox(holder).setChecked(true);
        } else {
            CouponHolder.getCheckBox(holder).setChecked(false);
        }
        // The tag is how clickListener later learns which coupon the tapped box belongs to.
        CouponHolder.getCheckBox(holder).setTag(info);
    }

    /**
     * One listener serves every row's check box. A CheckBox toggles itself before its click
     * listener runs, so isChecked here is the new state. Only a change to checked reports the
     * coupon, and unchecking reports nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox checkBox = (CheckBox) v;
            boolean isChecked = checkBox.isChecked();
            if (isChecked) {
                CouponInfo info = (CouponInfo) v.getTag();
                if (info != null && listener != null) {
                    listener.onCouponSelected(info);
                }
            }
        }
    };

    public interface CouponSelectListener {
        void onCouponSelected(CouponInfo info);
    }

    /**
     * Inner rather than static, so its constructor can reach the adapter's clickListener; it looks
     * up the row's views once per inflated row.
     */
    public class CouponHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView amountView;
        public TextView valueView;
        public TextView rangeView;
        public TextView infoView;
        public CheckBox checkBox;

        public CouponHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(ResourceLookup.Id.ppxLayoutContainer);
            iconView = (ImageView) itemView.findViewById(ResourceLookup.Id.ivCornerTag);
            titleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvCoin);
            subtitleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvValue);
            amountView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvLimit);
            valueView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTitle);
            rangeView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvRange);
            infoView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTime);
            checkBox = (CheckBox) itemView.findViewById(ResourceLookup.Id.ppxCbChoose);
            checkBox.setOnClickListener(clickListener);
        }

        public static CheckBox getCheckBox(CouponHolder holder) {
            return holder.checkBox;
        }

        public static TextView getTitleView(CouponHolder holder) {
            return holder.titleView;
        }

        public static TextView getSubtitleView(CouponHolder holder) {
            return holder.subtitleView;
        }

        public static TextView getValueView(CouponHolder holder) {
            return holder.valueView;
        }

        public static TextView getDetailView(CouponHolder holder) {
            return holder.amountView;
        }

        public static TextView getInfoView(CouponHolder holder) {
            return holder.infoView;
        }

        public static TextView getRangeView(CouponHolder holder) {
            return holder.rangeView;
        }

        public static ImageView getIconView(CouponHolder holder) {
            return holder.iconView;
        }

        public static View getRootView(CouponHolder holder) {
            return holder.rootView;
        }
    }
}
