/*
 * Binds game activity notice rows the same way as the game activity adapter, but always with one
 * notice layout: the activity title, an optional tag label, and a tag background tinted from the
 * tag's color string.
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

/**
 * 游戏活动列表
 *
 */
public class GameActivityItemAdapter
        extends BaseRecyclerAdapter<GameActivityInfo, GameActivityItemAdapter.GameActivityItemViewHolder> {

    /**
     * titleView, from tvLabel, holds the tag name, while countView, from tvTitle, holds the
     * activity title.
     */
    public static class GameActivityItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView countView;
        public View badgeView;

        public static View getBadgeView(GameActivityItemViewHolder holder) {
            return holder.badgeView;
        }

        public static TextView getCountView(GameActivityItemViewHolder holder) {
            return holder.countView;
        }

        public static TextView getTitleView(GameActivityItemViewHolder holder) {
            return holder.titleView;
        }

        public GameActivityItemViewHolder(View view) {
            super(view);

            titleView = view.findViewById(ResourceLookup.Id.tvLabel);
            countView = view.findViewById(ResourceLookup.Id.tvTitle);
            badgeView = view.findViewById(ResourceLookup.Id.viewDivider);
        }
    }

    @Override
    public GameActivityItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the row uses the host's theme.
        return new GameActivityItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(ResourceLookup.Layout.ppxItemGameActivityNotice, parent, false));
    }

    @Override
    public void onBindViewHolder(GameActivityItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        GameActivityInfo data = getDataAtIndex(position);
        if (data != null) {
            // Draws the divider view with a software layer instead of hardware acceleration.
            GameActivityItemViewHolder.getBadgeView(holder).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            GameActivityItemViewHolder.getCountView(holder).setText("" + data.getTitle());
            TagInfo tagInfo = data.getTagInfo();
            // A missing tag hides the label but keeps its space, so the title stays in place.
            if (tagInfo == null) {
                GameActivityItemViewHolder.getTitleView(holder).setVisibility(View.INVISIBLE);
            } else {
                GameActivityItemViewHolder.getTitleView(holder).setVisibility(View.VISIBLE);
                GameActivityItemViewHolder.getTitleView(holder).setText("" + tagInfo.getName());

                // A bad color string or a non-gradient background throws; the exception is printed
                // and the default color is kept. mutate() stops the tint from spreading to other
                // rows that share the drawable.
                if (!TextUtils.isEmpty(tagInfo.getColor())) {
                    try {
                        GradientDrawable gradientDrawable =
                                (GradientDrawable) GameActivityItemViewHolder.getTitleView(holder).getBackground().mutate();
                        gradientDrawable.setColor(Color.parseColor(tagInfo.getColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
