/*
 * Renders the MsgAppInfo entries of one message as a vertical list of app name, icon and optional
 * suffix label. MessageListAdapter creates it with its own click listener and fills it with
 * addDatas. A row whose entry has a JumpInfo becomes clickable as a whole, with the JumpInfo
 * stored as the row view's tag for the shared listener. The Activity is taken from the first
 * parent context and reused for inflating rows.
 */
package com.brivivia.sdk.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.MsgAppInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class MsgAppListAdapter extends BaseRecyclerAdapter<MsgAppInfo, MsgAppListAdapter.MsgAppViewHolder>
{
    public final ImageLoader imageLoader;
    public final View.OnClickListener clickListener;
    public Activity activity;

    public MsgAppListAdapter(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
        imageLoader = new ImageLoader();
    }

    @Override
    public MsgAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only the first parent's context is kept; later holders reuse it.
        if (activity == null)
        {
            activity = (Activity) parent.getContext();
        }
        return new MsgAppViewHolder(LayoutInflater.from(activity).inflate(ResourceLookup.Layout.ppxItemMsgAppInfo, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgAppViewHolder holder, int position)
    {
        super.onBindViewHolder(holder, position);
        MsgAppInfo msgAppInfo = getDataAtIndex(position);
        // A null entry or an entry without AppInfo returns early, so none of that row's views are
        // written during this bind.
        if (msgAppInfo == null)
        {
            return;
        }
        AppInfo info = msgAppInfo.getAppInfo();
        if (info == null)
        {
            return;
        }
        MsgAppViewHolder.getName(holder).setText(info.getAppName());
        // The icon is loaded from the app's icon URL, with the bundled logo passed as both
        // drawable arguments.
        imageLoader.display(MsgAppViewHolder.getIcon(holder), ResourceLookup.Drawable.ppxIcLogo, ResourceLookup.Drawable.ppxIcLogo, info.getIcon());
        // The suffix label is shown only when non-empty; otherwise it is hidden with GONE so it
        // takes no space in the row.
        if (!TextUtils.isEmpty(info.getGameSuffixLabel()))
        {
            MsgAppViewHolder.getDesc(holder).setVisibility(View.VISIBLE);
            MsgAppViewHolder.getDesc(holder).setText(info.getGameSuffixLabel());
        }
        else
        {
            MsgAppViewHolder.getDesc(holder).setVisibility(View.GONE);
        }
        JumpInfo jumpInfo = msgAppInfo.getJumpInfo();
        // Without a JumpInfo no listener or tag is set here; when present, the whole row view, not
        // one child, is the click target.
        if (jumpInfo != null)
        {
            holder.itemView.setTag(jumpInfo);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Holds the icon, name and suffix-label views found once at creation.
     */
    public static class MsgAppViewHolder extends RecyclerView.ViewHolder
    {
        public final ImageView icon;
        public final TextView name;
        public final TextView desc;

        public MsgAppViewHolder(View itemView)
        {
            super(itemView);
            icon = itemView.findViewById(ResourceLookup.Id.ivAppIcon);
            name = itemView.findViewById(ResourceLookup.Id.tvGameName);
            desc = itemView.findViewById(ResourceLookup.Id.tvSuffixTag);
        }

        public static TextView getName(MsgAppViewHolder viewHolder)
        {
            return viewHolder.name;
        }

        public static ImageView getIcon(MsgAppViewHolder viewHolder)
        {
            return viewHolder.icon;
        }

        public static TextView getDesc(MsgAppViewHolder viewHolder)
        {
            return viewHolder.desc;
        }
    }
}
