/*
 * Shows rebate application records, one row each with app name, role name, credited amount, time
 * and review status. onBindViewHolder fills the texts from the RebateRecordInfo at the position.
 * It then styles the status label and its icon by the status code, with colors resolved from the
 * row's own context.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class RebateRecordAdapter extends BaseRecyclerAdapter<RebateRecordInfo, RebateRecordAdapter.RebateRecordViewHolder> {
    /**
     * The status label is the view with the apply-button id and the status icon is the arrow view;
     * each is looked up once per holder.
     */
    public static class RebateRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView statusText;
        public ImageView statusIcon;
        public TextView titleText;
        public TextView roleNameText;
        public TextView amountText;

        public RebateRecordViewHolder(View view) {
            super(view);
            timeText = view.findViewById(ResourceLookup.Id.ppxTvTime);
            statusText = view.findViewById(ResourceLookup.Id.ppxBtnApply);
            statusIcon = view.findViewById(ResourceLookup.Id.ppxIvArrow);
            titleText = view.findViewById(ResourceLookup.Id.ppxTvTitle);
            roleNameText = view.findViewById(ResourceLookup.Id.ppxTvRoleName);
            amountText = view.findViewById(ResourceLookup.Id.ppxTvMoney);
        }

        public static TextView getTimeText(RebateRecordViewHolder viewHolder) {
            return viewHolder.timeText;
        }

        public static TextView getStatusText(RebateRecordViewHolder viewHolder) {
            return viewHolder.statusText;
        }

        public static ImageView getStatusIcon(RebateRecordViewHolder viewHolder) {
            return viewHolder.statusIcon;
        }

        public static TextView getTitleText(RebateRecordViewHolder viewHolder) {
            return viewHolder.titleText;
        }

        public static TextView getRoleNameText(RebateRecordViewHolder viewHolder) {
            return viewHolder.roleNameText;
        }

        public static TextView getAmountText(RebateRecordViewHolder viewHolder) {
            return viewHolder.amountText;
        }
    }

    @Override
    public RebateRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RebateRecordViewHolder(LayoutInflater.from(SdkContext.getAppContext())
                .inflate(ResourceLookup.Layout.ppxItemSdkRebateHistoryList, parent, false));
    }

    @Override
    public void onBindViewHolder(RebateRecordViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        RebateRecordInfo rebateRecordInfo = getDataAtIndex(position);
        RebateRecordViewHolder.getTitleText(viewHolder).setText(rebateRecordInfo.getAppName());
        // A null role name shows as the text null, since string concatenation writes null that
        // way.
        RebateRecordViewHolder.getRoleNameText(viewHolder).setText(("角色名称：" + rebateRecordInfo.getRoleName()));
        // The amount always gets a leading plus sign and a trailing 元, and the number's own format
        // comes from getFormattedMoney.
        RebateRecordViewHolder.getAmountText(viewHolder).setText(("+" + rebateRecordInfo.getFormattedMoney() + "元"));
        RebateRecordViewHolder.getTimeText(viewHolder).setText(rebateRecordInfo.getTimeStr());
        // Status 2 is shown as rejected in the highlight color, and status 1 as applied in white.
        // Any other status shows the layout's own look: 已申请 in the title color, the icon untinted.
        if (rebateRecordInfo.getStatus() == 2) {
            RebateRecordViewHolder.getStatusText(viewHolder).setText("驳回");
            // Each branch uses one color for both the label text and the icon tint, so the two
            // always match.
            int color = viewHolder.itemView.getContext().getResources().getColor(ResourceLookup.Color.ppxTextHighlight);
            RebateRecordViewHolder.getStatusText(viewHolder).setTextColor(color);
            RebateRecordViewHolder.getStatusIcon(viewHolder).setColorFilter(color);
        } else if (rebateRecordInfo.getStatus() == 1) {
            RebateRecordViewHolder.getStatusText(viewHolder).setText("已申请");
            int color = viewHolder.itemView.getContext().getResources().getColor(ResourceLookup.Color.ppxTextWhite92);
            RebateRecordViewHolder.getStatusText(viewHolder).setTextColor(color);
            RebateRecordViewHolder.getStatusIcon(viewHolder).setColorFilter(color);
        } else {
            // This branch takes its label from a string resource, while the other two branches set
            // literal text.
            RebateRecordViewHolder.getStatusText(viewHolder).setText(ResourceLookup.StringRes.ppxApplied);
            int color = viewHolder.itemView.getContext().getResources().getColor(ResourceLookup.Color.ppxTextTitle);
            RebateRecordViewHolder.getStatusText(viewHolder).setTextColor(color);
            // The tint is cleared rather than left alone, because a recycled row may still carry
            // the tint from a status 1 or 2 record.
            RebateRecordViewHolder.getStatusIcon(viewHolder).clearColorFilter();
        }
    }
}
