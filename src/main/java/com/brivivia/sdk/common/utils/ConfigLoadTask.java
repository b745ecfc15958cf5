/*
 * Worker started on a new thread by SdkCommonUtils.loginWithProgress. It runs the blocking
 * user-status request off the UI thread. It then hands the result to ConfigLoadCallback on the UI
 * thread, but only while the activity is still alive and the progress dialog is still showing.
 */
package com.brivivia.sdk.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.data.remote.task.UserStatusTask;

public class ConfigLoadTask implements Runnable {
  public final Activity activity;
  public final ProgressDialog dialog;
  public final OnLoginListener listener;

  public ConfigLoadTask(Activity activity, ProgressDialog dialog, OnLoginListener listener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Blocks this worker thread until the request returns; the task object carries the success
    // flag that ConfigLoadCallback reads.
    UserStatusTask task = new UserStatusTask().requestStatus();
    // 检查activity的状态，确保它还活着
    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
      // Ensure UI updates are run on the main thread
      activity.runOnUiThread(new ConfigLoadCallback(this, task));
    }
  }
}
