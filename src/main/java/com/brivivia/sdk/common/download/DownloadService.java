/*
 * Runs downloads as a service on BaseDownloadService. It supplies a DownloadConfig, a
 * DownloadFileOperator for record storage, and a fixed log path with log saving turned off. When
 * the number of active or finished downloads changes, it does one of two things. It shows a
 * foreground notification that lists the active downloads' names, or it leaves the foreground
 * state once both counts are zero.
 */
package com.brivivia.sdk.common.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.brivivia.framework.download.BaseDownloadService;
import com.brivivia.framework.download.DownloadConfig;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.util.ArrayList;

/**
 * 下载服务
 */
public class DownloadService extends BaseDownloadService {

    /**
     * The same id is reused, so each call replaces the one notification instead of adding another.
     */
    public final int foregroundNotificationId = 1;

    @Override
    public IConfig createConfig() {
        return new DownloadConfig(this);
    }

    @Override
    public IOperator createOperator() {
        return new DownloadFileOperator(this);
    }

    @Override
    public boolean needSaveLog() {
        return false;
    }

    @Override
    public String getLogFilePath() {
        return StoragePaths.logFile;
    }

    @Override
    public void onDownloadingCountChange(int count, int successCount, int fileClassId) {
        super.onDownloadingCountChange(count, successCount, fileClassId);
        // Example: count 0 with successCount 2 still shows the notification. Only 0 and 0 call
        // stopForeground(true), which also removes the notification.
        if (count + successCount > 0) {
            StringBuilder title = new StringBuilder();
            // The names are joined with a full-width comma and no separator after the last one,
            // for example "A，B". A null list leaves the message empty.
            ArrayList<DownloadFile> downloads = DownloadServiceHelper.getActiveDownloads();
            if (downloads != null) {
                int downloadsLength = downloads.size();
                for (int i = 0; i < downloadsLength; i++) {
                    title.append(downloads.get(i).getDisplayName());
                    if (i + 1 < downloadsLength) {
                        title.append("，");
                    }
                }
            }
            showForegroundNotification("正在下载", title.toString(), fileClassId);
        } else {
            stopForeground(true);
        }
    }

    public final void showForegroundNotification(String title, String message, int fileClassId) {
        Notification.Builder builder = new Notification.Builder(this);
        // A positive fileClassId is used directly as the small-icon resource id. Zero or negative
        // falls back to the SDK's notice drawable.
        builder.setSmallIcon(fileClassId <= 0 ? ResourceLookup.Drawable.ppxIcNotice : fileClassId);
        builder.setContentTitle(title);
        builder.setContentText(message);

        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not add a second channel, so repeating this on every update is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "btgo_chl_01";// 自定义的渠道id
            String channelName = "btgo_chl_download";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }

        // Called on every count change, so the foreground notification's text and icon are
        // refreshed each time.
        startForeground(foregroundNotificationId, builder.build());
    }
}
