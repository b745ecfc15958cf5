/*
 * Holds the four views of one message row, which MessageAdapter reaches through static getters.
 * The divider and action view are shown or hidden together, depending on whether the message
 * carries a JumpInfo.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.LinkTextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public LinkTextView contentView;
    public View dividerView;
    public TextView actionView;

    /**
     * The explicit casts throw ClassCastException if the layout puts a different view type under
     * one of these ids.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTime);
        contentView = (LinkTextView) itemView.findViewById(ResourceLookup.Id.ppxTvMsg);
        dividerView = itemView.findViewById(ResourceLookup.Id.ppxViewLine);
        actionView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvDetail);
    }

    public static TextView getTitleView(MessageViewHolder holder) {
        return holder.titleView;
    }

    public static LinkTextView getContentView(MessageViewHolder holder) {
        return holder.contentView;
    }

    public static View getDividerView(MessageViewHolder holder) {
        return holder.dividerView;
    }

    public static TextView getActionView(MessageViewHolder holder) {
        return holder.actionView;
    }
}
