/*
 * Handles the HTTP result of an event report. A zero status counts as success and goes to the
 * shared result listener. A transport failure is logged, sent to the error log endpoint and
 * reported as failed. The device info and event are kept so both paths can use them.
 */
package com.baidu.mobads.action.report;

import android.text.TextUtils;

import com.baidu.mobads.action.net.HttpResponse;
import com.baidu.mobads.action.net.ResponseCallback;
import com.baidu.mobads.action.util.Logger;

import org.json.JSONObject;

final class ActivateReportCallback implements ResponseCallback {
    final JSONObject deviceInfo;
    final JSONObject event;

    ActivateReportCallback(JSONObject event, JSONObject deviceInfo) {
        this.event = event;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void onResponse(HttpResponse response) {
        response.readBody();
        // A nonzero status reaches neither the success nor the failure listener.
        if (response.getStatus() == 0) {
            ResultHelper.onSuccess(event);
            if ("ACTIVATE_APP".equals(event.optString("action_type"))) {
                Logger.info("激活行为上报成功");
                String hash_imei = deviceInfo.optString("hash_imei");
                // For activation events only, an empty hash_imei adds a logged checklist about the
                // phone-state permission and identifier use.
                if (TextUtils.isEmpty(hash_imei)) {
                    Logger.info("imei为空，检查项：\n"
                            + "1、是否申请READ_PHONE_STATE权限，且申请之后调用百度的权限回调接口。\n"
                            + "2、android10及以上设备，且target sdk版本使用28及以上，请使用oaid。\n"
                            + "3、是否READ_PHONE_STATE权限选择了拒绝。\n");
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        Logger.error("上报行为数据时发生错误：" + throwable.getMessage());
        ErrorReporter.sendErrorLog(throwable, deviceInfo, event);
        ResultHelper.onFailed(event);
    }
}
