/*
 * Builds one tab view per list entry in setDatas and paints them in refresh, both reading the same
 * list the widget keeps. Clicks only report the tapped index; selection state lives in the
 * entries, so the owner must change them and call refresh for the look to follow. Tabs are built
 * once per setDatas call, so adding or removing entries needs another setDatas.
 */
package com.brivivia.sdk.ui.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.sdk.common.entity.SdkIndicatorInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;

import java.util.List;

/**
 * Row of equal-width tabs, one per SdkIndicatorInfo: the title in the entry's selected or normal
 * color and its indicator image under the selected tab. A tap reports the index; the owner marks
 * the selected entry and calls refresh.
 */
public class SdkTabIndicator extends LinearLayout {

    public List<SdkIndicatorInfo> datas;
    public OnTabSelectedListener listener;

    public SdkTabIndicator(Context context) {
        this(context, null);
    }

    public SdkTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Keeps the list itself, so later changes to its entries show on refresh.
     */
    public void setDatas(List<SdkIndicatorInfo> datas) {
        this.datas = datas;
        // Old tabs are dropped so each call rebuilds the row from scratch; a null list leaves it
        // empty.
        removeAllViews();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                View item = LayoutInflater.from(getContext()).inflate(ResourceLookup.Layout.ppxItemSdkTabIndicator, this, false);
                // Width 0 with weight 1 splits the row evenly among the tabs.
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                // A final copy of the loop index lets each click listener report its own tab.
                final int index = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTabSelected(index);
                        }
                    }
                });
                addView(item, params);
            }
        }
        refresh();
    }

    /**
     * Redraws every tab from its entry.
     */
    public void refresh() {
        if (datas == null) {
            return;
        }
        // Both bounds keep list and children paired if the list changed size since setDatas.
        for (int i = 0; i < datas.size() && i < getChildCount(); i++) {
            SdkIndicatorInfo info = datas.get(i);
            View item = getChildAt(i);
            TextView titleView = (TextView) item.findViewById(ResourceLookup.Id.tvTitle);
            ImageView indicatorView = (ImageView) item.findViewById(ResourceLookup.Id.ivIndicator);
            titleView.setText(info.getTitle());
            // Colors are strings for Color.parseColor, which throws on a format it cannot read.
            titleView.setTextColor(Color.parseColor(info.isSelected() ? info.getSelectColor() : info.getNormalColor()));
            indicatorView.setImageResource(info.getImage());
            // INVISIBLE rather than GONE keeps the indicator's space, so tabs do not shift when
            // selection moves.
            indicatorView.setVisibility(info.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setOnSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
