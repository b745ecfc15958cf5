/*
 * Shows the list of opening servers, loaded page by page by a ListDataLoader of ServerInfo and
 * rendered by ServerAdapter. onCreate first gives the adapter an AppInfo built from the SDK app id
 * and app name. After each load or refresh, the base handling runs first. The adapter then gets
 * the page's server time when positive, and an AppInfo parsed from the page's ext text when that
 * text is present, which replaces the initial one.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.AppInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.entity.ServerInfo;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.ui.adapter.ServerAdapter;

/**
 * 开服列表
 *
 */
public class SdkOpenServerActivity
        extends BaseSideListActivity<ListDataLoader<ServerInfo>, ServerInfo> {
    @Override
    public BaseRecyclerAdapter<ServerInfo, ?> createAdapter() {
        return new ServerAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("\u5f00\u670d\u8868");

        // Initial app details used by the adapter until a page brings its own ext data.
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId(String.valueOf(SdkContext.getAppId()));
        appInfo.setAppName(SdkCommonUtils.getAppName());
        ((ServerAdapter) adapter).setAppInfo(appInfo);
    }

    @Override
    public ListDataLoader<ServerInfo> initPresenter() {
        // Passes this activity as the view, the item class, and the fixed values 813 and true
        // unchanged to the loader.
        return new ListDataLoader<>(this, ServerInfo.class, 813, true);
    }

    /**
     * Tapping a server row triggers no action.
     */
    @Override
    public void onItemClicked(int pos, ServerInfo serverInfo) {
    }

    @Override
    public void onLoadData(PageData<ServerInfo> data, boolean isRefresh) {
        // The base class handles the page first. Only afterwards is the extra adapter state
        // updated.
        super.onLoadData(data, isRefresh);
        if (data != null && adapter != null && adapter instanceof ServerAdapter) {
            // Only a positive server time replaces the adapter's current time. A value of 0 or
            // less leaves the previous time in place.
            if (data.getServerTime() > 0) {
                ((ServerAdapter) adapter).setCurrentTime(data.getServerTime());
            }
            // A non-empty ext string is parsed into a new AppInfo that replaces the one set in
            // onCreate. An empty ext keeps the existing AppInfo.
            if (!TextUtils.isEmpty(data.getExt())) {
                AppInfo appInfo = AppInfo.parseAppInfo(data.getExt());
                ((ServerAdapter) adapter).setAppInfo(appInfo);
            }
        }
    }

    @Override
    public void onRefreshData(PageData<ServerInfo> data, boolean isRefresh) {
        // Refreshes apply the same server-time and AppInfo updates as onLoadData, after the base
        // handling.
        super.onRefreshData(data, isRefresh);
        if (data != null && adapter != null && adapter instanceof ServerAdapter) {
            if (data.getServerTime() > 0) {
                ((ServerAdapter) adapter).setCurrentTime(data.getServerTime());
            }
            if (!TextUtils.isEmpty(data.getExt())) {
                AppInfo appInfo = AppInfo.parseAppInfo(data.getExt());
                ((ServerAdapter) adapter).setAppInfo(appInfo);
            }
        }
    }
}
