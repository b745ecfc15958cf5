/*
 * Binds game activity rows, each showing the activity title and, when present, a tag label whose
 * background is tinted with the tag's color string. The row layout depends on SDK app mode when
 * the holder is created, and both layouts use the same view ids. When the item is null, the row
 * keeps what the recycled holder last showed.
 */
package com.brivivia.sdk.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.TagInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

/**
 * 游戏活动列表
 *
 */
public class GameActivityAdapter extends BaseRecyclerAdapter<GameActivityInfo, GameActivityAdapter.GameActivityViewHolder> {


    /**
     * titleView, bound to tvLabel, shows the tag name, while countView, bound to tvTitle, shows
     * the activity title.
     */
    public static class GameActivityViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView countView;
        public View badgeView;

        public static View getBadgeView(GameActivityViewHolder holder) {
            return holder.badgeView;
        }

        public static TextView getCountView(GameActivityViewHolder holder) {
            return holder.countView;
        }

        public static TextView getTitleView(GameActivityViewHolder holder) {
            return holder.titleView;
        }

        public GameActivityViewHolder(View view) {
            super(view);

            titleView = view.findViewById(ResourceLookup.Id.tvLabel);
            countView = view.findViewById(ResourceLookup.Id.tvTitle);
            badgeView = view.findViewById(ResourceLookup.Id.viewDivider);
        }
    }

    @Override
    public GameActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // App mode and SDK mode inflate different item layouts, and the mode is checked for each
        // holder created.
        if (SdkCommonUtils.getAppMode()) {
            return new GameActivityViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(ResourceLookup.Layout.ppxItemGameActivities, parent, false));
        } else {
            return new GameActivityViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(ResourceLookup.Layout.ppxSdkItemGameActivities, parent, false));

        }

    }

    @Override
    public void onBindViewHolder(GameActivityViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GameActivityInfo data = getDataAtIndex(position);
        if (data != null) {
            // Draws the divider view with a software layer instead of hardware acceleration.
            GameActivityViewHolder.getBadgeView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            GameActivityViewHolder.getCountView(holder).setText("" + data.getTitle());
            TagInfo tagInfo = data.getTagInfo();
            // Without a tag the label is made INVISIBLE rather than GONE, so it keeps its space
            // and the title does not shift.
            if (tagInfo == null) {
                GameActivityViewHolder.getTitleView(holder).setVisibility(View.INVISIBLE);
            } else {
                GameActivityViewHolder.getTitleView(holder).setVisibility(View.VISIBLE);
                GameActivityViewHolder.getTitleView(holder).setText("" + tagInfo.getName());

                // Color.parseColor accepts strings such as "#FF6600". An unparsable string, or a
                // background that is not a GradientDrawable, throws; the exception is printed and
                // the layout's own color stays. mutate() gives this view its own drawable state,
                // so tinting one row does not recolor other views sharing that drawable.
                if (!TextUtils.isEmpty(tagInfo.getColor())) {
                    try {
                        GradientDrawable gradientDrawable =
                                (GradientDrawable) GameActivityViewHolder.getTitleView(holder).getBackground().mutate();
                        gradientDrawable.setColor(Color.parseColor(tagInfo.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
