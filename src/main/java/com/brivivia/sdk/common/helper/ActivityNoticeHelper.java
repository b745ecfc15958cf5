/*
 * Decides which popup to show, in a fixed chain. showActivityNotice fetches the first page of
 * activity entries in the background and, when it has entries and the notice reminder has expired,
 * opens the notice screen; otherwise it falls to showVipServicePopup. That method shows the VIP
 * dialog when its conditions hold, and otherwise falls to showActivityPopup, which fetches one
 * popup in the background and shows it on the current Activity. Each call of showActivityNotice
 * therefore leads to at most one of the three being shown.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ActivityPopup;
import com.brivivia.sdk.common.entity.GameActivityInfo;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.ActivityPopupTask;
import com.brivivia.sdk.data.remote.task.PagedListTask;
import com.brivivia.sdk.ui.activity.GameActivityNoticeActivity;
import com.brivivia.sdk.ui.dialog.ActivityPopupDialog;
import com.brivivia.sdk.ui.dialog.VipFloatDialog;

import java.util.List;

/**
 * 游戏活动弹窗控制
 */
public class ActivityNoticeHelper {

    /**
     * 显示活动预告
     */
    public static void showActivityNotice() {
        TaskRunner.runTask(new TaskRunner.Task<Boolean>() {
            @Override
            public Boolean call() {
                // Runs on a TaskRunner pool thread; a failed request, a null list or an empty list
                // all give false.
                PagedListTask<GameActivityInfo> task = new PagedListTask<GameActivityInfo>().
                        requestPage(814, 1, "0", 1, GameActivityInfo.class);
                if (task.isSuccess()) {
                    List<GameActivityInfo> list = task.getResult().getList();
                    return list != null && list.size() > 0;
                }
                return false;
            }
        }, new TaskRunner.Callback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Runs on the main thread after the request; the notice screen needs both a
                // non-empty list and an expired reminder.
                boolean isfirst = SettingPreferences.getDefaultInstance().isActivityNoticeReminderExpired();
                if (result && isfirst) {
                    GameActivityNoticeActivity.launch();
                }
                else {
                    // The float-view broadcast is sent only on this path, not when the notice
                    // screen is launched.
                    showVipServicePopup();
                    BroadcastUtil.sendBroadcast(new Intent("ACTION_FLOAT_VIEW_SET_HALF"));
                }
            }
        });

    }

    public static void showActivityPopup() {
        TaskRunner.runTask(new TaskRunner.Task<ActivityPopup>() {
            @Override
            public ActivityPopup call() {
                ActivityPopupTask task = new ActivityPopupTask().requestActivityPopup();
                if (task.isSuccess()) {
                    return task.getPopup();
                }
                return null;
            }
        }, new TaskRunner.Callback<ActivityPopup>() {
            @Override
            public void onResult(ActivityPopup result) {
                if (result != null) {
                    String title = result.getTitle();
                    // A null title is replaced by an empty string before it is handed to the
                    // dialog.
                    if (title == null) {
                        title = "";
                    }
                    Activity activity = SdkContext.getCurrentActivity();
                    // With no current Activity the fetched popup is dropped and not retried.
                    if (activity == null) {
                        return;
                    }
                    new ActivityPopupDialog(activity)
                            .setTexts(title, result.getIcon())
                            .setJumpInfo(result.getActObj())
                            .show();
                }
            }
        });
    }

    /**
     * 展示vip专属客服，不满足条件时展示活动弹窗
     */
    public static void showVipServicePopup() {
        VipServiceConfigInfo vipServiceConfigInfo = null;
        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            vipServiceConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }
        // The VIP dialog needs a config, a relation status other than 1, and both the daily and
        // the general VIP reminders expired; if any of these fails, the activity popup is tried
        // instead.
        if (vipServiceConfigInfo != null && vipServiceConfigInfo.getRelationStatus() != 1
                && SettingPreferences.getDefaultInstance().isVipDialogTodayReminderExpired()
                && SettingPreferences.getDefaultInstance().isVipDialogReminderExpired()) {
            VipFloatDialog.downloadAndShow(vipServiceConfigInfo.getServiceQrBackground());
        }
        else {
            showActivityPopup();
        }
    }

}
