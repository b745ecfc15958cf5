/*
 * Handles uncaught exceptions by building a text report and sending it as action 2 through
 * StatisReporter. The report holds the app name, SDK config, device details and every chained
 * stack trace. The constructor saves whichever handler was the default at that moment.
 * uncaughtException reports first, then passes the exception to that saved handler, clears the
 * default handler and finishes paused activities. Reporting blocks the crashing thread for one
 * second after the upload is queued.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕捉和上报崩溃日志
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * 系统默认的异常处理者
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter() {
        // Read at construction, so this object must be built before it is set as the default
        // handler; otherwise it would store itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 上报崩溃日志
     *
     * @param cause 异常对象
     */
    public final void reportCrash(Throwable cause) {
        if (cause != null) {
            // 构造日志
            final String crashLog = buildCrashLog(cause);
            // An empty log means building it failed; in that case nothing is sent and there is no
            // delay.
            if (!TextUtils.isEmpty(crashLog)) {
                LogUtil.d("crash", crashLog);

                // 2: 崩溃日志
                StatisReporter.reportActionAsync(2, "0", crashLog);

                // 延迟退出, 确保上报完成
                try {
                    // The upload is asynchronous, so this one-second pause on the crashing thread
                    // gives it time to finish before the saved handler runs.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 构建崩溃日志
     *
     * @param cause 异常对象
     */
    public final String buildCrashLog(final Throwable cause) {
        String logStr = "";
        if (cause != null) {
            try {
                // Log layout: the header from buildReportInfo, then a crash section with the stack
                // traces, then the process id.
                StringBuffer buffer = new StringBuffer();

                Context context = SdkContext.getAppContext();
                // 构造日志头
                String headInfo = buildReportInfo(context);
                buffer.append(headInfo);

                // 构造日志内容
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                cause.printStackTrace(printWriter);
                // Each cause is also printed in full on its own, after the top trace that already
                // lists the chain.
                Throwable csCause = cause.getCause();
                while (csCause != null) {
                    csCause.printStackTrace(printWriter);
                    csCause = csCause.getCause();
                }
                printWriter.close();

                String result = stringWriter.toString();
                buffer.append("--崩溃日志--\n").append(result);
                // PID
                buffer.append("\nPID=").append(Process.myPid());

                logStr = buffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If anything above throws, this stays empty, which reportCrash treats as nothing to send.
        return logStr;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable cause) {
        if (cause != null) {
            try {
                // Reporting comes first, including its one-second wait, before control passes to
                // the saved handler.
                reportCrash(cause);

                // 系统默认处理异常
                defaultHandler.uncaughtException(thread, cause);
                // Once cleared, later uncaught exceptions reach neither this object nor the saved
                // handler through the default handler.
                Thread.setDefaultUncaughtExceptionHandler(null);

                // 退出Activity
                SdkCommonUtils.finishPausedActivities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构造错误报告信息
     */
    public String buildReportInfo(Context context) {
        StringBuilder infos = new StringBuilder();

        // The config text is built first but written after the game name and SDK version.
        String configInfo = buildSdkConfig();

        infos.append("--游戏名称--\n");
        infos.append(DeviceChannelUtils.getAppLabel(context)).append("\n\n");

        infos.append("--SDK版本--\n");
        infos.append("3.1.41\n\n");

        infos.append("--配置信息--\n");
        infos.append(configInfo).append("\n\n");

        infos.append("--手机信息--\n");
        infos.append("机型：").append(DeviceChannelUtils.getModelName()).append("\n");
        infos.append("系统：").append(DeviceChannelUtils.getOsVersion()).append("\n");
        infos.append("sdkInt：").append(DeviceChannelUtils.getSdkVersion()).append("\n");
        infos.append("是否有SD卡：").append(SDCardUtil.hasSDCard()).append("\n");
        infos.append("网络类型：").append(NetWorkUtil.getNetworkType()).append("\n");
        infos.append("分辨率：").append(DeviceChannelUtils.getScreenSizeString()).append("\n");
        infos.append("可用内存：").append(DeviceChannelUtils.getAvailableDataSize()).append("\n");
        infos.append("总内存：").append(SDCardUtil.getTotalInternalMemorySize()).append("\n");
        infos.append("机器码：").append(DeviceChannelUtils.getDeviceUniqueId()).append("\n");

        return infos.toString();
    }

    /**
     * 构造SDK配置信息
     */
    public static String buildSdkConfig() {
        // Values are appended one after another, so if a getter throws, the part already appended
        // is kept; the result is never null.
        StringBuilder buffer = new StringBuilder();
        try {
            // AppId
            buffer.append("AppId=").append(SdkContext.getAppId())
                    // AppKey
                    .append("\n").append("AppKey=").append(SdkContext.getAppKey())
                    // ChannelId
                    .append("\n").append("ChannelId=").append(SdkContext.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }
}
