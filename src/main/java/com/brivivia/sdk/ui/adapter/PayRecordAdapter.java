/*
 * Shows payment records as RecyclerView rows whose detail section opens and closes when the row is
 * tapped. The open state lives on each PayRecordInfo through its expand flag, not on the holder,
 * so a row keeps its state when it scrolls away and comes back. Binding fills the texts and calls
 * updateStatusView to match the detail section and arrow to that flag. A tap flips the flag and
 * calls the same method through updateRecord.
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

public class PayRecordAdapter extends BaseRecyclerAdapter<PayRecordInfo, PayRecordAdapter.PayRecordHolder> {

    @Override
    public PayRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecordHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(ResourceLookup.Layout.ppxItemChargeHistory, parent, false));
    }

    @Override
    public void onBindViewHolder(final PayRecordHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PayRecordInfo info = getDataAtIndex(position);
        // Null entries are skipped, leaving the holder's views as they were.
        if (info == null) {
            return;
        }
        // 更新底部状态信息是否展开
        updateStatusView(info, holder);
        // Texts are assigned by field: the time string goes to titleView, the pay type description
        // to timeView, and the target description to amountView.
        PayRecordHolder.getTitleView(holder).setText(info.getTimeStr());
        PayRecordHolder.getPriceView(holder).setText(info.formatMoney());
        PayRecordHolder.getTimeView(holder).setText(info.getPayTypeDesc());
        PayRecordHolder.getAmountView(holder).setText(info.getTargetDesc());
        PayRecordHolder.getStateText(holder).setText(info.getTip());
        // The order id follows a fixed label, e.g. id "A1" shows as 订单号：A1.
        PayRecordHolder.getOrderNoText(holder).setText("订单号：" + info.getOrderId());
        PayRecordHolder.getItemLayout(holder).setTag(holder);
        // A new listener replaces the last one on every bind, capturing this row's info and
        // holder. It redraws only this holder's views; no item refresh is requested from the
        // adapter.
        PayRecordHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = info.getIsExpand();
                info.setIsExpand(!isExpand);
                updateRecord(PayRecordAdapter.this, info, holder);
            }
        });
    }

    /**
     * 更新底部状态信息是否展开
     */
    public final void updateStatusView(PayRecordInfo info, PayRecordHolder holder) {
        // Both states set visibility and arrow because holders are reused: collapsed hides the
        // detail layout with a down arrow, and expanded shows it with an up arrow.
        if (!info.getIsExpand()) {
            PayRecordHolder.getStatusLayout(holder).setVisibility(View.GONE);
            PayRecordHolder.getStatusImage(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowDown);
        } else {
            PayRecordHolder.getStatusLayout(holder).setVisibility(View.VISIBLE);
            PayRecordHolder.getStatusImage(holder).setImageResource(ResourceLookup.Drawable.ppxIcArrowUp);
        }
    }

    /**
     * 更新充值记录
     */
    public static void updateRecord(PayRecordAdapter adapter, PayRecordInfo info, PayRecordHolder holder) {
        // Static entry point used by the click listener; it only delegates to updateStatusView on
        // the given adapter.
        adapter.updateStatusView(info, holder);
    }

    public static class PayRecordHolder extends RecyclerView.ViewHolder {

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
         * Looks up each view once per inflated row; the casts assume the layout's views have these
         * widget types.
         */
        public PayRecordHolder(View itemView) {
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

        public static TextView getTitleView(PayRecordHolder holder) {
            return holder.titleView;
        }

        public static TextView getPriceView(PayRecordHolder holder) {
            return holder.priceView;
        }

        public static TextView getTimeView(PayRecordHolder holder) {
            return holder.timeView;
        }

        public static TextView getAmountView(PayRecordHolder holder) {
            return holder.amountView;
        }

        public static TextView getStateText(PayRecordHolder holder) {
            return holder.stateText;
        }

        public static TextView getOrderNoText(PayRecordHolder holder) {
            return holder.orderNoText;
        }

        public static RelativeLayout getItemLayout(PayRecordHolder holder) {
            return holder.itemLayout;
        }

        public static LinearLayout getStatusLayout(PayRecordHolder holder) {
            return holder.statusLayout;
        }

        public static ImageView getStatusImage(PayRecordHolder holder) {
            return holder.statusImage;
        }
    }
}
