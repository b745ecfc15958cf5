/*
 * Binds one row per app that has alternate accounts, showing its icon, app name, an action button
 * and a nested list of its accounts. The nested list shows at most two accounts until the user
 * taps the expand view, and that choice is stored on the OpAltAccountInfo item itself. Because the
 * choice lives on the item, a row that scrolls away and is bound again keeps its expanded or
 * collapsed look. The mode field picks both the button label and the JumpInfo type. Tapping the
 * button hands that JumpInfo first to SdkNavigator and then to EventTracker.
 */
package com.brivivia.sdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.entity.OpAltAccountInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.statistic.thinking.event.EventTracker;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

import java.util.ArrayList;
import java.util.List;

public class AltAccountAdapter extends BaseRecyclerAdapter<OpAltAccountInfo, AltAccountViewHolder> {
    public ImageLoader imageLoader = new ImageLoader();

    /**
     * Besides the label, mode also picks the jump type: 0 gives type 42, and any other value gives
     * type 63.
     */
    public int mode = 0; // 模式，0 前往出售，其他 前往回收

    /**
     * This does not refresh rows that are already bound, so their labels change only when they are
     * bound again. The button listener reads mode when it is clicked, so the jump type always
     * follows the current value.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public AltAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AltAccountViewHolder(LayoutInflater.from(SdkContext.getAppContext()).inflate(
                ResourceLookup.Layout.ppxItemSubaccountCommon, parent, false));
    }

    @Override
    public void onBindViewHolder(final AltAccountViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final OpAltAccountInfo accountInfo = getDataAtIndex(position);
        imageLoader.display(AltAccountViewHolder.getIconView(holder), ResourceLookup.Drawable.ppxImgDefaultIcon,
                ResourceLookup.Drawable.ppxImgDefaultIcon, accountInfo.getIcon());
        AltAccountViewHolder.getTitleView(holder).setText(accountInfo.getAppName());
        AltAccountViewHolder.getActionButton(holder).setText(mode == 0 ? "前往出售" : "前往回收");
        final List allList = accountInfo.getAltAccountList();
        if (allList != null && allList.size() > 0) {
            // A copy of at most the first two entries. With five accounts it holds entries 0 and
            // 1, and the expand view is shown. With two or fewer accounts it holds the whole list,
            // and the expand view is hidden.
            List releaseList = new ArrayList<>(allList.size() > 2 ? allList.subList(0, 2) : allList);
            if (accountInfo.getExpandState() == 0) {
                AltAccountViewHolder.getAccountList(holder).setDatas(releaseList);
                AltAccountViewHolder.getMoreLayout(holder).setVisibility(allList.size() > 2 ? View.VISIBLE : View.GONE);
            } else {
                AltAccountViewHolder.getAccountList(holder).setDatas(allList);
                AltAccountViewHolder.getMoreLayout(holder).setVisibility(View.GONE);
            }
            // The listener is set again on every bind, so a recycled row always expands the item
            // it currently shows. Setting expandState to 1 makes later binds of this item show the
            // full list.
            AltAccountViewHolder.getMoreLayout(holder).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AltAccountViewHolder.getAccountList(holder).setDatas(allList);
                    accountInfo.setExpandState(1);
                    AltAccountViewHolder.getMoreLayout(holder).setVisibility(View.GONE);
                }
            });
        } else {
            // With a null or empty account list, the nested list is cleared and the click handler
            // is removed. Otherwise a recycled row would keep the previous item's accounts and
            // expand action.
            AltAccountViewHolder.getAccountList(holder).setDatas(new ArrayList<>());
            AltAccountViewHolder.getMoreLayout(holder).setVisibility(View.GONE);
            AltAccountViewHolder.getMoreLayout(holder).setOnClickListener(null);
        }
        AltAccountViewHolder.getActionButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpInfo jumpInfo = new JumpInfo();
                jumpInfo.setType(mode == 0 ? 42 : 63);
                SdkNavigator.handleJump(jumpInfo); // 跳转界面
                EventTracker.trackJumpInfo(jumpInfo);
            }
        });
    }
}
