/*
 * Shows payment records in the side layout's rows, each with a detail section that a tap opens or
 * closes. Whether a row is open is kept in the PayRecordInfo's expand flag rather than in the
 * holder, so recycled holders pick up the right state on the next bind. Binding fills the texts
 * and syncs the detail section through updateStatusView. A tap flips the flag and reaches the same
 * method through updateRecord.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.PayRecordInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class PayRecordListAdapter extends BaseRecyclerAdapter<PayRecordInfo, PayRecordListAdapter.PayRecordListHolder> {

    @Override
    public PayRecordListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the side variant of the charge history row layout, inflated with the SDK
        // application context and left for the RecyclerView to attach.
        return new PayRecordListHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(ResourceLookup.Layout.ppxItemChargeHistorySide, parent, false));
    }

    @Override
    public void onBindViewHolder(final PayRecordListHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PayRecordInfo info = getDataAtIndex(position);
        // A null entry ends binding early, so the holder's views are not touched.
        if (info == null) {
            return;
        }
        // 更新底部状态信息是否展开
        updateStatusView(info, holder);
        // Texts go by field: the time string to titleView, the pay type description to timeView,
        // and the target description to amountView.
        PayRecordListHolder.getTitleView(holder).setText(info.getTimeStr());
        PayRecordListHolder.getPriceView(holder).setText(info.formatMoney());
        PayRecordListHolder.getTimeView(holder).setText(info.getPayTypeDesc());
        PayRecordListHolder.getAmountView(holder).setText(info.getTargetDesc());
        PayRecordListHolder.getStateText(holder).setText(info.getTip());
        // Fixed label plus order id, e.g. "B7" becomes 订单号：B7.
        PayRecordListHolder.getOrderNoText(holder).setText("订单号：" + info.getOrderId());
        PayRecordListHolder.getItemLayout(holder).setTag(holder);
        // Set again on each bind so it holds the info and holder of the row's current entry; the
        // toggle redraws only this holder.
        PayRecordListHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = info.getIsExpand();
                info.setIsExpand(!isExpand);
                updateRecord(PayRecordListAdapter.this, info, holder);
            }
        });
    }

    /**
     * 更新底部状态信息是否展开
     */
    public final void updateStatusView(PayRecordInfo info, PayRecordListHolder holder) {
        // Both branches run on every call, since a reused holder may still show another record's
        // state. Collapsed means hidden detail and a down arrow; expanded means shown detail and
        // an up arrow.
        if (!info.getIsExpand()) {
            PayRecordListHolder.getStatusLayout(holder).setVisibility(View.GONE);
            PayRecordListHolder.getStatusImage(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowDown);
        } else {
            PayRecordListHolder.getStatusLayout(holder).setVisibility(View.VISIBLE);
            PayRecordListHolder.getStatusImage(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowUp);
        }
    }

    /**
     * 更新充值记录
     */
    public static void updateRecord(PayRecordListAdapter adapter, PayRecordInfo info, PayRecordListHolder holder) {
        // Delegates to the given adapter's updateStatusView and does nothing else.
        adapter.updateStatusView(info, holder);
    }

    public static class PayRecordListHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView titleView;
        public TextView priceView;
        public TextView timeView;
        public TextView amountView;
        public LinearLayout statusLayout;
        public TextView stateText;
        public TextView orderNoText;
        public ImageView statusImage;

        /**
         * Finds each view once per row; the casts require matching widget types in the side
         * layout.
         */
        public PayRecordListHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(ResourceLookup.Id.ppxLayoutInfo);
            titleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTime);
            priceView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvMoney);
            timeView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvPayType);
            amountView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTargetType);
            statusImage = (ImageView) itemView.findViewById(ResourceLookup.Id.ppxIvExpand);
            statusLayout = (LinearLayout) itemView.findViewById(ResourceLookup.Id.ppxLayoutDetail);
            stateText = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTarget);
            orderNoText = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvOrder);
        }

        public static TextView getTitleView(PayRecordListHolder holder) {
            return holder.titleView;
        }

        public static TextView getPriceView(PayRecordListHolder holder) {
            return holder.priceView;
        }

        public static TextView getTimeView(PayRecordListHolder holder) {
            return holder.timeView;
        }

        public static TextView getAmountView(PayRecordListHolder holder) {
            return holder.amountView;
        }

        public static TextView getStateText(PayRecordListHolder holder) {
            return holder.stateText;
        }

        public static TextView getOrderNoText(PayRecordListHolder holder) {
            return holder.orderNoText;
        }

        public static RelativeLayout getItemLayout(PayRecordListHolder holder) {
            return holder.itemLayout;
        }

        public static LinearLayout getStatusLayout(PayRecordListHolder holder) {
            return holder.statusLayout;
        }

        public static ImageView getStatusImage(PayRecordListHolder holder) {
            return holder.statusImage;
        }
    }
}
