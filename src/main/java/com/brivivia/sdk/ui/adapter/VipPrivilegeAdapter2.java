/*
 * Shows VIP privileges as rows, each with an icon, an HTML-formatted title and a description. The
 * holder looks up each row's views once. Binding loads the icon URL through an ImageLoader, using
 * the default icon drawable as both placeholder and error image, and parses the text with
 * Html.fromHtml.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class VipPrivilegeAdapter2 extends
        BaseRecyclerAdapter<VipPrivilegeInfo, VipPrivilegeAdapter2.VipPrivilegeViewHolder> {

    public ImageLoader imageLoader;

    @Override
    public VipPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new loader is created for each created holder, and every later bind uses whichever
        // instance was created last.
        imageLoader = new ImageLoader();
        return new VipPrivilegeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceLookup.Layout.ppxItemVipWelfare, parent, false));
    }

    @Override
    public void onBindViewHolder(VipPrivilegeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        VipPrivilegeInfo itemData = getDataAtIndex(position);

        // A null item skips binding entirely, so a recycled row keeps the content it showed
        // before.
        if (itemData != null) {
            imageLoader.display(holder.getIconView(), ResourceLookup.Drawable.ppxImgDefaultIcon,
                    ResourceLookup.Drawable.ppxImgDefaultIcon, itemData.getIconUrl());

            // Appending "" makes a null title or content parse as the text "null". Tags inside the
            // strings render as styled text.
            holder.getTitleView().setText(Html.fromHtml(itemData.getTitle() + ""));
            holder.getDescView().setText(Html.fromHtml(itemData.getContent() + ""));
        }

    }

    public static class VipPrivilegeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView descView;

        public VipPrivilegeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(ResourceLookup.Id.ppxIvIcon);
            titleView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvTitle);
            descView = (TextView) itemView.findViewById(ResourceLookup.Id.ppxTvContent);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getDescView() {
            return descView;
        }
    }
}
