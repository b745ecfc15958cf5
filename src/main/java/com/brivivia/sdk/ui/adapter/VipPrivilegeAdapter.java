/*
 * Binds VIP privilege rows, each with an icon loaded from a URL, an HTML title and an HTML
 * description. The image loader is created when the first holder is made, so every bind finds it
 * already set.
 */
package com.brivivia.sdk.ui.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.VipPrivilegeInfo;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class VipPrivilegeAdapter extends BaseRecyclerAdapter<VipPrivilegeInfo, VipPrivilegeViewHolder> {
    public ImageLoader imageLoader;

    @Override
    public VipPrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced each time a holder is created, which always happens before that holder's first
        // bind.
        imageLoader = new ImageLoader();
        return new VipPrivilegeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceLookup.Layout.ppxItemSdkVipWelfare, parent, false));
    }

    @Override
    public void onBindViewHolder(VipPrivilegeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        VipPrivilegeInfo vipInfo = getDataAtIndex(position);
        // A null item skips the bind entirely, so a recycled row would keep the previous item's
        // icon and text.
        if (vipInfo != null) {
            imageLoader.display(VipPrivilegeViewHolder.getIconView(holder), ResourceLookup.Drawable.ppxImgDefaultIcon, ResourceLookup.Drawable.ppxImgDefaultIcon, vipInfo.getIconUrl());
            // Appending "" avoids passing null to Html.fromHtml, so a null title or content shows
            // up as the text "null".
            VipPrivilegeViewHolder.getTitleView(holder).setText(Html.fromHtml(vipInfo.getTitle() + ""));
            VipPrivilegeViewHolder.getDescView(holder).setText(Html.fromHtml(vipInfo.getContent() + ""));
        }
    }
}
