/*
 * Binds service message rows. The row's time string goes into the title view, and its content is
 * shown as HTML. When a message carries a JumpInfo, the row also shows a divider and an action
 * text. That JumpInfo is stored as the tag of the action view, and clicks go to the listener
 * passed to the constructor. The adapter handles no clicks itself, so the listener must read the
 * JumpInfo back with getTag.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class MessageAdapter extends BaseRecyclerAdapter<MessageInfo, MessageViewHolder> {

    /**
     * One instance is shared by every row. It finds out which message was tapped only through the
     * view tag set during bind.
     */
    public View.OnClickListener clickListener;

    public MessageAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Public and called from onCreateViewHolder, so a subclass can inflate another layout, as long
     * as that layout has the same view ids.
     */
    public int getLayoutId() {
        return ResourceLookup.Layout.ppxItemServiceMsg;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageInfo msg = getDataAtIndex(position);
        MessageViewHolder.getTitleView(holder).setText(msg.getTimeStr());
        // When the content is empty the view is cleared, so a recycled row does not keep its
        // previous text.
        if (!TextUtils.isEmpty(msg.getContent())) {
            MessageViewHolder.getContentView(holder).setText(Html.fromHtml(msg.getContent()));
        } else {
            MessageViewHolder.getContentView(holder).setText("");
        }
        JumpInfo jumpInfo = msg.getActObj();
        // With no JumpInfo, the divider and action view are set to GONE. Their tag and listener
        // from an earlier bind stay on them, but a GONE view receives no clicks.
        if (jumpInfo != null) {
            MessageViewHolder.getDividerView(holder).setVisibility(View.VISIBLE);
            MessageViewHolder.getActionView(holder).setVisibility(View.VISIBLE);
            MessageViewHolder.getActionView(holder).setTag(jumpInfo);
            MessageViewHolder.getActionView(holder).setOnClickListener(clickListener);
            // Uses the message's own HTML button text when it is present, and otherwise falls back
            // to a fixed default label.
            if (!TextUtils.isEmpty(msg.getButtonTxt())) {
                MessageViewHolder.getActionView(holder).setText(Html.fromHtml(msg.getButtonTxt()));
            } else {
                MessageViewHolder.getActionView(holder).setText("点击查看");
            }
        } else {
            MessageViewHolder.getDividerView(holder).setVisibility(View.GONE);
            MessageViewHolder.getActionView(holder).setVisibility(View.GONE);
        }
    }
}
