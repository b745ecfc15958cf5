/*
 * Lists game activities through ListDataLoader and a GameActivityAdapter. Tapping an item hands
 * its jump info to SdkNavigator. The "acttime" value from each page's ext JSON is stored in both
 * local settings and the red-point store, on every refresh but only on loads where the adapter's
 * page index is 1. Each time the screen stops, it broadcasts a request to refetch the user's info.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideListActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.base.list.hepler.ListDataLoader;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.ui.adapter.GameActivityAdapter;

import org.json.JSONObject;

/**
 * 游戏活动
 */
public class SdkGameHdActivity extends BaseSideListActivity<ListDataLoader<GameActivityInfo>, GameActivityInfo> {

    @Override
    public ListDataLoader<GameActivityInfo> initPresenter() {
        return new ListDataLoader<GameActivityInfo>(this, GameActivityInfo.class, 814, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("游戏活动");
    }

    @Override
    public BaseRecyclerAdapter<GameActivityInfo, ?> createAdapter() {
        return new GameActivityAdapter();
    }

    @Override
    public void onItemClicked(int position, GameActivityInfo itemData) {
        // Items without jump info are ignored when tapped.
        if (itemData.getJumpInfo() != null) {
            SdkNavigator.handleJump(itemData.getJumpInfo());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 发送广播-获取用户信息请求
        Intent intent = new Intent(SDKActions.GET_MINE_INFO);
        BroadcastUtil.sendBroadcast(intent);
    }

    @Override
    public void onRefreshData(PageData<GameActivityInfo> pageData, boolean isReload) {
        super.onRefreshData(pageData, isReload);
        saveActivityTime(pageData.getExt());
    }

    @Override
    public void onLoadData(PageData<GameActivityInfo> pageData, boolean isReload) {
        super.onLoadData(pageData, isReload);
        // The page index is read after the base handling. Loads of later pages therefore leave the
        // saved time unchanged.
        if (adapter.getPageIndex() == 1) {
            saveActivityTime(pageData.getExt());
        }
    }

    /**
     * 保存最新的活动时间
     */
    public void saveActivityTime(String ext) {
        try {
            // A null or malformed ext throws and is caught below, so neither store is written. A
            // missing "acttime" key makes optLong return 0, and that 0 is written to both.
            JSONObject extJSON = new JSONObject(ext);
            long activityTime = extJSON.optLong("acttime");

            // 写入本地设置
            SettingPreferences.getDefaultInstance().setSdkGameHdRedDotLastTime(activityTime);

            // 记录红点时间
            RedPointHelper.saveRedPointTime(14, activityTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
