/*
 * Renders the MsgButtonInfo buttons of one message as a vertical list of HTML-labelled text views.
 * MessageListAdapter creates it with its own click listener and fills it with addDatas. Each
 * button with a JumpInfo carries it as the tag of its text view, which is also the click target.
 * The last button gets a different background selector from the ones above it.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgButtonInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class MsgButtonListAdapter extends BaseRecyclerAdapter<MsgButtonInfo, MsgButtonListAdapter.MsgButtonViewHolder>
{
    public View.OnClickListener clickListener;
    public Activity activity;

    public MsgButtonListAdapter(View.OnClickListener clickListener)
    {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public MsgButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only the first parent's context is kept and reused for inflating later rows.
        if (activity == null)
        {
            activity = (Activity) parent.getContext();
        }
        return new MsgButtonViewHolder(LayoutInflater.from(activity).inflate(ResourceLookup.Layout.ppxItemMsgButton, parent, false));
    }

    /**
     * The last row (position == getItemCount() - 1) gets ppxSelectorMsgBtn and every earlier row
     * gets ppxSelectorMsgBtnOther; with three buttons, position 2 takes the first selector and
     * positions 0 and 1 the second.
     */
    @Override
    public void onBindViewHolder(MsgButtonViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        //设置背景
        MsgButtonViewHolder.getText(holder).setBackgroundResource(position == getItemCount() - 1 ?
                ResourceLookup.Drawable.ppxSelectorMsgBtn : ResourceLookup.Drawable.ppxSelectorMsgBtnOther);
        //设置文案
        MsgButtonInfo msgButtonInfo = getDataAtIndex(position);
        // The button text is parsed as HTML straight from the entry, with no empty-text fallback.
        MsgButtonViewHolder.getText(holder).setText(Html.fromHtml(msgButtonInfo.getButtonTxt()));
        //设置点击事件
        final JumpInfo jumpInfo = msgButtonInfo.getJumpInfo();
        // Without a JumpInfo no tag or listener is set on this bind.
        if (jumpInfo != null)
        {
            MsgButtonViewHolder.getText(holder).setTag(jumpInfo);
            MsgButtonViewHolder.getText(holder).setOnClickListener(clickListener);
        }
    }


    public static class MsgButtonViewHolder extends RecyclerView.ViewHolder
    {
        public TextView text;

        public MsgButtonViewHolder(View itemView)
        {
            super(itemView);
            text = itemView.findViewById(ResourceLookup.Id.ppxTv);
        }

        public static TextView getText(MsgButtonViewHolder viewHolder)
        {
            return viewHolder.text;
        }
    }
}
