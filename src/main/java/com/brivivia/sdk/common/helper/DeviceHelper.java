/*
 * Tracks whether the app runs under the MessageSdkHelper cloud SDK and keeps the data that SDK
 * hands over when it starts. init starts the SDK once; on success it parses the init message into
 * cloudGameInitInfo and, when parsing yields an object, records the cloud flag and channel id
 * before marking the helper inited. The query methods only read these static fields, so their
 * answers depend on init having finished. sendPayResult wraps a payment result with the current
 * session user and sends it over the same message channel.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;

import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ApiResponse;
import com.brivivia.sdk.common.entity.H5CloudGameInitInfo;
import com.brivivia.sdk.common.entity.SendH5PayInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.JsonUtil;
import com.xcloudplay.messagesdk.CallbackListener;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceHelper {

    /**
     * Set only through setInited; once true, later init calls return at once.
     */
    public static boolean inited;
    public static boolean runningOnCloud;  // 表示是否运行在云端
    public static H5CloudGameInitInfo cloudGameInitInfo;

    /**
     * 设置 SDK 是否已初始化
     */
    public static boolean setInited(boolean inited) {
        // Returns the value just stored so the call can be used as an expression; the other
        // setters do the same.
        DeviceHelper.inited = inited;
        return inited;
    }

    /**
     * 设置 runningOnCloud 的值
     */
    public static boolean setRunningOnCloud(boolean runningOnServer) {
        DeviceHelper.runningOnCloud = runningOnServer;
        return runningOnServer;
    }

    /**
     * 是否有云游戏入口
     */
    public static boolean hasCloudGameEntry() {
        boolean hasEntry = false;
        // Opens the installed APK itself as a zip archive at sourceDir and scans its entry names
        // for the marker path.
        String apkPath = SdkContext.getAppContext().getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // contains rather than equals, so any entry name that includes the marker path
                // also counts.
                if (entry.getName().contains("META-INF/btgo_cloud_game")) {
                    hasEntry = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Any read failure is printed and counted as no entry.
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    // Closing in finally releases the APK file handle whether the scan finished or
                    // failed.
                    zipFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasEntry;
    }

    /**
     * sdk是否支持云游戏
     */
    public static boolean isSdkConfigured() {
        return SdkGlobalConfig.getInstance().getGameCloudConfigInfo() != null;
    }

    /**
     * 调用者所在 App 是否有云游戏能力（SDK 配置了云游戏，或安装包内含 META-INF/btgo_cloud_game 条目）
     */
    public static boolean isCloudGameAvailable() {
        // Short-circuits, so the APK scan runs only when no cloud game config is set.
        return isSdkConfigured() || hasCloudGameEntry();
    }

    /**
     * sdk是否运行在云端
     */
    public static boolean isRunningOnCloud() {
        return runningOnCloud;
    }

    /**
     * 云游戏初始化信息存在且其标记为 1
     */
    public static boolean isCloudGameEnabled() {
        // False before init and when the init message did not parse to an object.
        return cloudGameInitInfo != null && cloudGameInitInfo.getNeedPrivacyPolicy() == 1;
    }

    /**
     * 获取云游戏初始化信息
     */
    public static H5CloudGameInitInfo getCloudGameInitInfo() {
        return cloudGameInitInfo;
    }

    /**
     * 云游戏用户信息
     */
    public static UserInfo getCloudGameUser() {
        if (cloudGameInitInfo != null) {
            return cloudGameInitInfo.getUserInfo();
        }
        return null;
    }

    /**
     * 设置云游戏初始化信息
     */
    public static H5CloudGameInitInfo setCloudGameInitInfo(H5CloudGameInitInfo cloudGameInitInfo) {
        DeviceHelper.cloudGameInitInfo = cloudGameInitInfo;
        return cloudGameInitInfo;
    }

    /**
     * 初始化SDK
     */
    public static void init(Activity activity, AgreementCallback callback) {
        // Repeat calls after a successful start report true with a fixed message and do not start
        // the SDK again.
        if (inited) {
            if (callback != null) {
                callback.onResult(true, "ysy-sdk has inited.");
            }
            return;
        }
        MessageSdkHelper.init(activity, null, new CallbackListener() {
            @Override
            public void onError(String msg) {
                // A failed start leaves the flag false so a later init call can retry.
                setInited(false);
                if (callback != null) {
                    callback.onResult(false, msg);
                }
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    // Parse failures are swallowed, so the helper still counts as inited even when
                    // the init message cannot be read.
                    setCloudGameInitInfo(H5CloudGameInitInfo.fromJson(MessageSdkHelper.getInitMessage()));
                    if (getCloudGameInitInfo() != null) {
                        // The cloud flag and channel id change only when the message parsed to an
                        // object.
                        setRunningOnCloud(MessageSdkHelper.isRunningOnCloud());
                        SdkContext.setChannelId(getCloudGameInitInfo().getChannelId());
                    }
                } catch (Exception e) {
                }
                setInited(true);
                if (callback != null) {
                    callback.onResult(true, msg);
                }
            }
        });
    }

    /**
     * 向 Server 端发送支付结果
     */
    public static void sendPayResult(int payType, String paydata) {
        ApiResponse response = new ApiResponse();
        SendH5PayInfo sendH5PayInfo = new SendH5PayInfo();
        sendH5PayInfo.setUserInfo(UserSession.getUserInfo());
        sendH5PayInfo.setPayType(payType);
        sendH5PayInfo.setPaydata(paydata);
        response.setData(sendH5PayInfo);
        // The envelope fields are fixed at code 200, an empty message and cmd 10000; only the
        // payload, which carries the session user, pay type and raw pay data, changes between
        // calls.
        response.setCode(200);
        response.setMessage("");
        response.setCmd(10000);
        MessageSdkHelper.sendMessage(JsonUtil.toJson(response));
    }

    public interface AgreementCallback {
        void onResult(boolean success, String message);
    }
}
