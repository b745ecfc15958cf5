/*
 * Main-thread follow-up to ConfigLoadTask. It always dismisses the task's progress dialog first.
 * If the status request succeeded, login continues through SdkCommonUtils.loginWithAgreementCheck;
 * otherwise a failure toast is shown and SDKApi.sIsLogining is cleared.
 */
package com.brivivia.sdk.common.utils;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.data.remote.task.UserStatusTask;

// 用于处理UI更新的类
public class ConfigLoadCallback implements Runnable {
  public final ConfigLoadTask task;
  public final UserStatusTask statusTask;

  public ConfigLoadCallback(ConfigLoadTask task, UserStatusTask statusTask) {
    this.task = task;
    this.statusTask = statusTask;
  }

  @Override
  public void run() {
    // 关闭进度对话框
    task.dialog.dismiss();
    // 检查任务是否成功
    if (statusTask != null && statusTask.isSuccess()) {
      // 继续处理登录流程
      SdkCommonUtils.loginWithAgreementCheck(task.activity, task.listener);
    } else {
      // 用户状态任务失败
      ToastUtil.show("登录失败(load config error)");
      // Resets the flag that SdkCommonUtils.runStartupFlow sets to true, so the login attempt ends
      // here.
      SDKApi.sIsLogining = false;
    }
  }
}
