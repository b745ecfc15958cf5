/*
 * Shows the server-opening list: ServerListPresenter, with this fragment as its view, loads pages
 * of ServerInfo that ServerListAdapter displays. Before each first or further page reaches the
 * base class, the adapter is given the page's server time and, if the page carries extra text, an
 * AppInfo parsed from it. onViewCreated seeds the adapter with an AppInfo built from the running
 * game's id and name, which a page's extra data can later replace.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseRecyclerListFragment;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.presenter.ServerListPresenter;
import com.brivivia.sdk.ui.activity.ChooseSubAccountActivity;
import com.brivivia.sdk.ui.adapter.ServerListAdapter;

/**
 * 开服表
 */
public class ServerListFragment extends BaseRecyclerListFragment<ServerListPresenter, ServerInfo> implements ServerListPresenter.ServerListView {

    public static Fragment newInstance() {
        return new ServerListFragment();
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        return new ServerListAdapter();
    }

    @Override
    public void onLoadMoreSuccess(PageData<ServerInfo> pageResult, boolean isFirstPage) {
        // Mirrors onLoadSuccess for later pages; the adapter is updated before super runs, so it
        // already holds the time and app info when the base class handles the page.
        if (pageResult != null && adapter != null && adapter instanceof ServerListAdapter) {
            // A server time of zero or less is skipped, keeping whatever time the adapter had
            // before.
            if (pageResult.getServerTime() > 0) {
                ((ServerListAdapter) adapter).setCurrentTime(pageResult.getServerTime());
            }
            // Null or empty extra text leaves the current AppInfo in place, for example the one
            // set in onViewCreated.
            if (!TextUtils.isEmpty(pageResult.getExt())) {
                AppInfo appInfo = AppInfo.parseAppInfo(pageResult.getExt());
                ((ServerListAdapter) adapter).setAppInfo(appInfo);
            }
        }
        super.onLoadMoreSuccess(pageResult, isFirstPage);
    }

    @Override
    public void onLoadSuccess(PageData<ServerInfo> pageResult, boolean isFirstPage) {
        if (pageResult != null && adapter != null && adapter instanceof ServerListAdapter) {
            if (pageResult.getServerTime() > 0) {
                ((ServerListAdapter) adapter).setCurrentTime(pageResult.getServerTime());
            }
            if (!TextUtils.isEmpty(pageResult.getExt())) {
                AppInfo appInfo = AppInfo.parseAppInfo(pageResult.getExt());
                ((ServerListAdapter) adapter).setAppInfo(appInfo);
            }
        }
        super.onLoadSuccess(pageResult, isFirstPage);
    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.Layout.ppxFragmentPopViewList;
    }

    @Override
    public ServerListPresenter initPresenter() {
        return new ServerListPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Same 80dp bottom padding as the game activity list gets in ChooseSubAccountActivity;
        // left, top and right padding are reset to zero.
        if (getActivity() instanceof ChooseSubAccountActivity) {
            recyclerView.setPadding(
                    0,
                    0,
                    0,
                    DeviceChannelUtils.dpToPx(80.0F)
            );
        }

        //设置当前游戏信息
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(String.valueOf(SdkContext.getAppId()));
        appInfo.setAppName(SdkCommonUtils.getAppName());
        ((ServerListAdapter) adapter).setAppInfo(appInfo);
    }

}
