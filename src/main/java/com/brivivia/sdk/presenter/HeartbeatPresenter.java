/*
 * Polls a status loop driven by two message codes. Code 512, handled in handleBackgroundMessage,
 * requests AltIdBindTask for the current user and sub-account; on success it posts the FcmConfig
 * as code 256 for handleUiMessage. That step logs out on a sub-account kickout and opens
 * OnlineControlActivity when a type is set and no related screen is showing. It then queues the
 * next 512 from the returned interval. scheduleHeartbeat starts the loop, and a failed poll
 * retries after five minutes.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.entity.FcmConfig;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.SessionManager;
import com.brivivia.sdk.data.remote.task.AltIdBindTask;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.OfflineForceActivity;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

/**
 * 心跳检测
 */
public class HeartbeatPresenter extends BaseWorkerPresenter {

    public static HeartbeatPresenter instance;

    /**
     * Lazily builds one shared instance on the application context. The method is synchronized so
     * that concurrent first calls create only one instance.
     */
    public static synchronized HeartbeatPresenter getInstance() {
        if (instance == null) {
            instance = new HeartbeatPresenter(SdkContext.getAppContext());
        }
        return instance;
    }

    public HeartbeatPresenter(Context context) {
        super(context);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == 512) {
            String userName = UserSession.getUserName();
            // A missing sub-account is sent as an empty name.
            String subUserName = UserSession.getSubAccount() != null ? UserSession.getSubAccount().getName() : "";
            AltIdBindTask task = new AltIdBindTask().requestAltIdBind(userName, subUserName);
            if (task != null && task.isSuccess()) {
                FcmConfig fcmInfo = task.getAltIdInfo();
                Message message = obtainUiMessage();
                message.what = 256;
                message.obj = fcmInfo;
                message.sendToTarget();
            } else {
                // Removing pending 512 messages first keeps a single poll queued. The retry waits
                // 1000 * 60 * 5 = 300000 ms, which is five minutes.
                removeBackgroundMessages(512);
                sendEmptyBackgroundMessageDelayed(512, 1000 * 60 * 5);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == 256) {
            if (msg.obj == null || !(msg.obj instanceof FcmConfig)) {
                return;
            }
            FcmConfig fcmInfo = (FcmConfig) msg.obj;
            // 处理后台子账号踢人
            if (fcmInfo.getSubAccountKickout() == 1) {
                // A kickout ends the session and returns before the rest. No screen opens and no
                // next poll is queued here.
                SessionManager.getInstance().logoutAndClose();
                if (!TextUtils.isEmpty(fcmInfo.getSubAccountKickoutTip())) {
                    Toast.makeText(mContext, fcmInfo.getSubAccountKickoutTip(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // 防沉迷
            if (fcmInfo.getFcmType() > 0 &&
                    !OnlineControlActivity.isVisible &&
                    !OfflineForceActivity.offlineShowing &&
                    !IdentityCollectActivity.isShowing) {
                Context context = SdkContext.getAppContext();
                Intent intent = new Intent(context, OnlineControlActivity.class);
                intent.putExtra("key_fcminfo", fcmInfo);
                // The context is the application context, not an activity, so the new-task flag is
                // needed to start an activity from it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // 开启检测
            if (fcmInfo.getFcmState() == 1 && fcmInfo.getFcmInterval() > 0) {
                // Polling continues only while the state is 1 and the interval is positive;
                // otherwise no further 512 is queued from this path.
                removeBackgroundMessages(512);
                sendEmptyBackgroundMessageDelayed(512, fcmInfo.getFcmInterval() * 1000L);
            }
        }
    }

    public synchronized void scheduleHeartbeat(int fcmInterval) {
        // The interval is in seconds. Multiplying by 1000L gives milliseconds as a long without
        // int overflow; for example, 60 becomes 60000.
        removeBackgroundMessages(512);
        sendEmptyBackgroundMessageDelayed(512, fcmInterval * 1000L);
    }
}
