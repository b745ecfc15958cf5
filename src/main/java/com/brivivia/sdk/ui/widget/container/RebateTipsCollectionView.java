/*
 * Lists rebate tip strings that may contain HTML markup, one row each, with no click behaviour.
 * Whether the app is in app mode decides both the row layout inflated and, at bind time, whether
 * the icon and text are shrunk for the SDK presentation. Layout and decoration come from the base
 * class defaults.
 */
package com.brivivia.sdk.ui.widget.container;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

public class RebateTipsCollectionView extends ItemCollectionView<String, RebateTipsCollectionView.RebateTipsViewHolder> {


    public RebateTipsCollectionView(Context context) {
        super(context);
    }

    public RebateTipsCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RebateTipsCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onItemClicked(int position, String o) {

    }

    @Override
    public BaseRecyclerAdapter<String, RebateTipsViewHolder> createAdapter() {
        return new BaseRecyclerAdapter<String, RebateTipsViewHolder>() {
            @Override
            public RebateTipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // App mode is read again in onBindViewHolder. Both reads must agree for the
                // bind-time adjustments to match the inflated layout.
                int res = SdkCommonUtils.getAppMode() ? ResourceLookup.Layout.ppxItemRebateTips : ResourceLookup.Layout.ppxSdkItemRebateTips;
                View itemView = LayoutInflater.from(RebateTipsCollectionView.this.getContext()).inflate(res, parent, false);
                return new RebateTipsViewHolder(itemView);
            }

            @Override
            public void onBindViewHolder(RebateTipsViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                String tips = getDataAtIndex(position);
                // In SDK mode every bind forces a 12dp square icon, the SDK tip drawable and 10sp
                // text, overriding what the SDK layout defines.
                if (!SdkCommonUtils.getAppMode()) {
                    ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
                    layoutParams.width = layoutParams.height = DeviceChannelUtils.dpToPx(12.0F);
                    holder.icon.setLayoutParams(layoutParams);
                    holder.icon.setImageResource(ResourceLookup.Drawable.ppxIcSdkRebateTips);
                    holder.text.setTextSize(10);
                }
                // Html.fromHtml turns markup in the tip, such as bold or font tags, into styled
                // text instead of showing the tags literally.
                holder.text.setText(Html.fromHtml(tips));
            }
        };
    }


    public static class RebateTipsViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;

        public RebateTipsViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceLookup.Id.ppxIvIcon);
            text = itemView.findViewById(ResourceLookup.Id.ppxTvText);
        }
    }
}
