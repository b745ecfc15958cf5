/*
 * Fetches red-point badges. requestRedPoints sends code 16, and the background handler gathers
 * stored times and asks RedPointListTask for types "1,2,13,14,15". It keeps the list in
 * redPointList and sends 32, and the UI handler then shows that list. A logout broadcast clears
 * the badges.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.RedPointInfo;
import com.brivivia.sdk.common.helper.RedPointHelper;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.RedPointListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取红点信息
 */
public class RedPointPresenter extends BaseWorkerPresenter<RedPointPresenter.RedPointView> {
    /**
     * Hands the fetched list from the background handler to the UI handler, and keeps the last
     * successful result.
     */
    public List<RedPointInfo> redPointList;

    public interface RedPointView {
        void clearRedPoints();

        void showRedPoints(List<RedPointInfo> redPointList);
    }

    public RedPointPresenter(RedPointView view) {
        super(view);
    }

    public void requestRedPoints() {
        sendEmptyBackgroundMessage(16);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 16) {
            long consumeLastTime = RedPointHelper.getRedPointTime(1);
            long msgTime = RedPointHelper.getRedPointTime(13);
            long noticeTime = RedPointHelper.getRedPointTime(14);
            long activityTime = RedPointHelper.getRedPointTime(15);

            long systemMsgTime = SettingPreferences.getDefaultInstance().getSystemMsgLastTime();
            // The rebate time is read as a String, unlike the other long times, and is passed
            // through unchanged.
            String rebateTime = SettingPreferences.getDefaultInstance().getRebateListLastPayTime();

            RedPointListTask task = new RedPointListTask().requestRedPoints("1,2,13,14,15"
                    , consumeLastTime
                    , msgTime
                    , noticeTime
                    , activityTime
                    , systemMsgTime
                    , rebateTime
            );
            // On failure no UI message is sent, so the view keeps whatever points it already
            // shows.
            if (task.isSuccess()) {
                redPointList = task.getRedPointList();
                sendEmptyUiMessage(32);
            }
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        if (TextUtils.equals(intent.getAction(), SDKActions.LOGOUT_SUCCESS)) {
            if (mView != null) {
                mView.clearRedPoints();
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == 32) {
            // Shows the list stored by the last successful background fetch.
            mView.showRedPoints(redPointList);
        }
    }

    @Override
    public void setupActions(ArrayList<String> actions) {
        super.setupActions(actions);
        actions.add(SDKActions.LOGOUT_SUCCESS);
    }
}
