/*
 * Binds a list of MessageInfo rows, each showing the channel icon, title, time, HTML content and
 * at most one kind of action area. For each row, onBindViewHolder picks the action area in
 * priority order: a nested list of MsgButtonInfo buttons, otherwise a nested list of MsgAppInfo
 * entries, otherwise a single jump text when the message has a JumpInfo. The one click listener
 * given to the constructor is handed to both nested adapters and set on the jump text. Wherever it
 * is set, the clicked view carries its JumpInfo as the tag. The Activity is taken from the first
 * parent seen in onCreateViewHolder and reused for inflating rows and for the nested layout
 * managers.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MessageInfo;
import com.brivivia.sdk.common.entity.MsgAppInfo;
import com.brivivia.sdk.common.entity.MsgButtonInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.ui.widget.LinkTextView;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageInfo, MessageListAdapter.MessageViewHolder>
{
    /**
     * Shared with every nested adapter and the jump text; a receiver finds the target by reading
     * the JumpInfo tag of the clicked view.
     */
    public View.OnClickListener clickListener;
    public ImageLoader imageLoader;
    /**
     * Set from the first parent context in onCreateViewHolder and kept afterwards;
     * onBindViewHolder uses it for the nested layout managers, so it must already be set when a
     * row is bound.
     */
    public Activity activity;

    public MessageListAdapter(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
        this.imageLoader = new ImageLoader();
    }

    public int getLayoutId()
    {
        return ResourceLookup.Layout.ppxItemPersonalMsg;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only the first parent's context is kept, so later holders are inflated with that same
        // Activity.
        if (activity == null)
        {
            activity = (Activity) parent.getContext();
        }
        return new MessageViewHolder(LayoutInflater.from(activity).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        //设置头像
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        // The channel icon is the same for every row; when no icon URL is configured, the bundled
        // logo is set directly so that every bind writes the icon view.
        if (chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getIcon()))
        {
            String url = chlConfInfo.getIcon();
            imageLoader.display(MessageViewHolder.getIcon(holder), ResourceLookup.Drawable.ppxIcLogo,
                    ResourceLookup.Drawable.ppxIcLogo, url);
        }
        else
        {
            MessageViewHolder.getIcon(holder).setImageResource(ResourceLookup.Drawable.ppxIcLogo);
        }
        //设置标题
        MessageInfo msgInfo = getDataAtIndex(position);
        MessageViewHolder.getTitle(holder).setText(msgInfo.getTitle());
        //设置时间
        MessageViewHolder.getTime(holder).setText(msgInfo.getTimeStr());
        // 设置内容
        if (!TextUtils.isEmpty(msgInfo.getContent()))
        {
            MessageViewHolder.getContent(holder).setText(Html.fromHtml(msgInfo.getContent()));
        }
        else
        {
            MessageViewHolder.getContent(holder).setText("");
        }
        //设置按钮
        List<MsgButtonInfo> mbList = msgInfo.getMsgButtons();
        // Buttons take precedence: app entries are read only when the message has no buttons, so a
        // message with both shows only its buttons.
        if (mbList != null && mbList.size() > 0)
        {
            MessageViewHolder.getButtonList(holder).setVisibility(View.VISIBLE);
            // A fresh nested adapter and layout manager are built on every bind, so nothing from
            // the message previously bound to this holder remains in the inner list.
            BaseRecyclerAdapter<MsgButtonInfo, MsgButtonListAdapter.MsgButtonViewHolder> adapter
                    = new MsgButtonListAdapter(clickListener);
            adapter.addDatas(mbList);
            MessageViewHolder.getButtonList(holder).setLayoutManager(new LinearLayoutManager(activity));
            MessageViewHolder.getButtonList(holder).setHasFixedSize(false);
            // Nested scrolling is switched off for the inner list, which sits inside the outer
            // scrolling list.
            MessageViewHolder.getButtonList(holder).setNestedScrollingEnabled(false);
            MessageViewHolder.getButtonList(holder).setAdapter(adapter);
        }
        else
        {
            List<MsgAppInfo> appInfoList = msgInfo.getMsgAppInfos();
            if (appInfoList != null && appInfoList.size() > 0)
            {
                MessageViewHolder.getButtonList(holder).setVisibility(View.VISIBLE);
                BaseRecyclerAdapter<MsgAppInfo, MsgAppListAdapter.MsgAppViewHolder> adapter
                        = new MsgAppListAdapter(clickListener);
                adapter.addDatas(appInfoList);
                MessageViewHolder.getButtonList(holder).setLayoutManager(new LinearLayoutManager(activity));
                MessageViewHolder.getButtonList(holder).setHasFixedSize(true);
                MessageViewHolder.getButtonList(holder).setNestedScrollingEnabled(false);
                MessageViewHolder.getButtonList(holder).setAdapter(adapter);
            }
            else
            {
                // With neither buttons nor apps the inner list is hidden; this GONE state is what
                // the jump-text check below reads.
                MessageViewHolder.getButtonList(holder).setVisibility(View.GONE);
            }
        }
        //设置跳转内容
        final JumpInfo jumpInfo = msgInfo.getActObj();
        // The jump text appears only when no inner list is shown and the message has a JumpInfo.
        // This test reads the visibility set just above, so the button/app branch must run first.
        // For example, a message with two buttons and a JumpInfo shows the buttons and hides the
        // jump text.
        if ((MessageViewHolder.getButtonList(holder).getVisibility() == View.GONE)
                && jumpInfo != null)
        {
            MessageViewHolder.getButtonContainer(holder).setVisibility(View.VISIBLE);
            MessageViewHolder.getJumpText(holder).setVisibility(View.VISIBLE);
            // The JumpInfo is stored as the tag so the shared listener can tell which target was
            // tapped.
            MessageViewHolder.getJumpText(holder).setTag(jumpInfo);
            MessageViewHolder.getJumpText(holder).setOnClickListener(clickListener);
            // HTML button text is used when present; otherwise the fixed default label is shown.
            if (!TextUtils.isEmpty(msgInfo.getButtonTxt()))
            {
                MessageViewHolder.getJumpText(holder).setText(Html.fromHtml(msgInfo.getButtonTxt()));
            }
            else
            {
                MessageViewHolder.getJumpText(holder).setText("点击查看");
            }
        }
        else
        {
            // Both the container and the jump text are hidden together whenever the jump-text
            // condition fails.
            MessageViewHolder.getButtonContainer(holder).setVisibility(View.GONE);
            MessageViewHolder.getJumpText(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once when the holder is created; the static getters return those
     * fields unchanged.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public LinkTextView content;
        public RecyclerView buttonList;
        public View buttonContainer;
        public TextView jumpText;

        public MessageViewHolder(View itemView)
        {
            super(itemView);
            this.icon = itemView.findViewById(ResourceLookup.Id.ppxIvLogo);
            this.title = itemView.findViewById(ResourceLookup.Id.ppxTvName);
            this.time = itemView.findViewById(ResourceLookup.Id.ppxTvTime);
            this.content = itemView.findViewById(ResourceLookup.Id.ppxTvMsg);
            this.buttonContainer = itemView.findViewById(ResourceLookup.Id.ppxViewLine);
            this.jumpText = itemView.findViewById(ResourceLookup.Id.ppxTvDetail);
            this.buttonList = itemView.findViewById(ResourceLookup.Id.ppxRecyclerView);
        }

        public static ImageView getIcon(MessageViewHolder viewHolder)
        {
            return viewHolder.icon;
        }

        public static TextView getTitle(MessageViewHolder viewHolder)
        {
            return viewHolder.title;
        }

        public static TextView getTime(MessageViewHolder viewHolder)
        {
            return viewHolder.time;
        }

        public static LinkTextView getContent(MessageViewHolder viewHolder)
        {
            return viewHolder.content;
        }

        public static RecyclerView getButtonList(MessageViewHolder viewHolder)
        {
            return viewHolder.buttonList;
        }

        public static View getButtonContainer(MessageViewHolder viewHolder)
        {
            return viewHolder.buttonContainer;
        }

        public static TextView getJumpText(MessageViewHolder viewHolder)
        {
            return viewHolder.jumpText;
        }
    }
}
