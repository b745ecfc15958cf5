/*
 * Shows server-provided entrance entries as a two-column grid in which each cell gets an icon, a
 * title that can be recolored, and a description. Clicking a cell opens a module guide and, for
 * one jump type, records a tracking event. The inherited setup runs inside the superclass
 * constructor and calls the overridden hooks for the layout manager, the spacing decoration and
 * the adapter, in that order. The decoration reads the span count back from the grid layout
 * manager, so the two must stay paired.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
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
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class AppEntranceListView extends ItemCollectionView<ServerEntranceInfo, AppEntranceListView.AppEntranceViewHolder> {

    /**
     * The adapter is built during the superclass constructor, before this field is assigned. That
     * works only because the field is read inside onBindViewHolder, which runs after construction
     * has finished.
     */
    public final ImageLoader imageLoader = new ImageLoader();

    public AppEntranceListView(Context context) {
        super(context);
    }

    public AppEntranceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppEntranceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The span count of 2 decides which cells GridSpacingDecoration treats as right-hand
        // cells.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // The first value becomes every item's bottom gap (6dp), and the second becomes the inner
        // horizontal gap on each side of the column split (3dp).
        return new GridSpacingDecoration(DeviceChannelUtils.dpToPx(6.0F), DeviceChannelUtils.dpToPx(3.0F));
    }

    @Override
    public BaseRecyclerAdapter<ServerEntranceInfo, AppEntranceViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<ServerEntranceInfo, AppEntranceViewHolder>() {

            @Override
            public AppEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(AppEntranceListView.this.getContext()).inflate(ResourceLookup.Layout.ppxItemPcAppEntrance, parent, false);
                return new AppEntranceViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(AppEntranceViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                ServerEntranceInfo info = getDataAtIndex(position);
                imageLoader.display(holder.icon, ResourceLookup.Drawable.ppxImgDefaultIcon, ResourceLookup.Drawable.ppxImgDefaultIcon, info.getIcon());
                holder.title.setText(info.getTitle());
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on anything else, so the server value must be well
                // formed. Empty or null values keep the layout's color.
                if (!TextUtils.isEmpty(info.getTitleColor())) {
                    holder.title.setTextColor(Color.parseColor(info.getTitleColor()));
                }
                holder.subtitle.setText(info.getDesc());
            }
        };
    }

    @Override
    public void onItemClicked(int position, ServerEntranceInfo info) {
        // Navigation always happens first. The tracking call below fires only when the entry
        // carries jump info of type 97.
        SdkNavigator.openModuleGuide(info.getTitle(), info.getImgUrl(), info.getActTitle(), info.getJumpInfo());
        // 入口点击埋点
        JumpInfo jumpInfo = info.getJumpInfo();
        if (jumpInfo != null && jumpInfo.getType() == 97) {
            EventTracker.trackSaveMoneyCardClick("浮窗首页");
        }
    }

    /**
     * Gives every item a bottom gap and splits the horizontal gap between neighbouring columns, so
     * two adjacent cells end up separated by twice horizontalSpacing.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int verticalSpacing;

        public int horizontalSpacing;

        public GridSpacingDecoration(int vSpacing, int hSpacing) {
            this.verticalSpacing = vSpacing;
            this.horizontalSpacing = hSpacing;
        }

        /**
         * Requires a GridLayoutManager, because it casts the layout manager without checking. With
         * 2 spans: position 0 gets right = h, position 1 gets left = h because (1+1) % 2 == 0,
         * position 2 gets right = h because 3 % 2 != 0, and position 3 gets left = h. The result
         * is that left-column cells pad their right side and right-column cells pad their left
         * side.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int position = parent.getChildAdapterPosition(view);
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = verticalSpacing;

            if (position == 0) {
                outRect.right = horizontalSpacing;
                return;
            }

            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                if ((position + 1) % layoutManager.getSpanCount() == 0) {
                    outRect.left = horizontalSpacing;
                }
                return;
            }

            outRect.right = horizontalSpacing;
        }
    }

    /**
     * Looks up its child views once per inflated item, so binding does not repeat findViewById.
     */
    public static class AppEntranceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView badge;

        public AppEntranceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceLookup.Id.itemIcon);
            title = itemView.findViewById(ResourceLookup.Id.itemName);
            subtitle = itemView.findViewById(ResourceLookup.Id.itemDesc);
            badge = itemView.findViewById(ResourceLookup.Id.tvTag);
        }

    }
}
