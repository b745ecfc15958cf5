/*
 * Shows server-provided entrance entries as a four-column grid of icons with titles and optional
 * red badges. The badge depends on both the entry's count and its jump type: a number for some
 * types, a plain dot for another. Clicking an entry passes its jump info to
 * SdkNavigator.handleJump. No decoration is overridden, so the base class's vertical divider
 * applies.
 */
package com.brivivia.sdk.ui.widget.container;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.ServerEntranceInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class SdkEntranceListView extends ItemCollectionView<ServerEntranceInfo, SdkEntranceListView.SdkEntranceViewHolder> {

    /**
     * Used only at bind time. The adapter that captures it is created before this field is
     * assigned, during the superclass constructor.
     */
    public final ImageLoader imageLoader = new ImageLoader();

    public Activity activity;

    public SdkEntranceListView(Context context) {
        super(context);
    }

    public SdkEntranceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkEntranceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Four entries per row.
        return new GridLayoutManager(getContext(), 4);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecyclerAdapter<ServerEntranceInfo, SdkEntranceViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<ServerEntranceInfo, SdkEntranceViewHolder>() {
            @Override
            public SdkEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(SdkEntranceListView.this.getContext()).inflate(ResourceLookup.Layout.ppxItemPcSdkEntrance, parent, false);
                return new SdkEntranceViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(SdkEntranceViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ServerEntranceInfo info = getDataAtIndex(position);
                imageLoader.display(holder.icon, ResourceLookup.Drawable.ppxImgDefaultIcon, ResourceLookup.Drawable.ppxImgDefaultIcon, info.getIcon());
                holder.title.setText(info.getTitle());
                // Holders are recycled, so both badges are hidden before any decision. Otherwise a
                // badge from a previously bound entry would remain visible.
                holder.badgeIcon.setVisibility(GONE);
                holder.badgeText.setVisibility(GONE);
                JumpInfo jumpInfo = info.getJumpInfo();
                // Worked cases: type 78 or 19 with count 5 shows the text "5"; type 23 with count
                // 3 shows only the dot; a count of 0, no jump info, or any other type leaves both
                // badges hidden.
                if(jumpInfo != null && info.getCount() > 0){
                    if (jumpInfo.getType() == 78
                            || jumpInfo.getType() == 19) {
                        holder.badgeText.setVisibility(VISIBLE);
                        holder.badgeText.setText(String.valueOf(info.getCount()));
                    } else if (jumpInfo.getType() == 23) {
                        holder.badgeIcon.setVisibility(VISIBLE);
                    }
                }
            }
        };
    }

    @Override
    public void onItemClicked(int position, ServerEntranceInfo info) {
        JumpInfo jumpInfo = info.getJumpInfo();
        // Entries without jump info are not clickable targets, so the click is ignored.
        if(jumpInfo == null){
            return;
        }
        SdkNavigator.handleJump(jumpInfo);
    }

    /**
     * Holds the icon, the title and the two badge views, which the adapter toggles between GONE
     * and VISIBLE.
     */
    public static class SdkEntranceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public ImageView badgeIcon;
        public TextView badgeText;

        public SdkEntranceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceLookup.Id.itemIcon);
            title = itemView.findViewById(ResourceLookup.Id.itemName);
            badgeIcon = itemView.findViewById(ResourceLookup.Id.ivRedDotNormal);
            badgeText = itemView.findViewById(ResourceLookup.Id.ivRedDotNum);
        }

    }
}
