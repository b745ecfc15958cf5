/*
 * Sends numbered events to the server through ErrorReportTask on one shared cached thread pool.
 * reportActionAsync sends once with no retry. reportAppActive sends action 23, records success in
 * SettingPreferences, and on failure posts message 1001 to retryHandler after 5 s; the handler
 * then calls reportAppActive again.
 */
package com.brivivia.sdk.common.statistic;

import android.os.Handler;
import android.os.Message;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.remote.task.ErrorReportTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计上报类
 */
public class StatisReporter {

	public static ExecutorService executor = Executors.newCachedThreadPool();
	public static int retryCount = 0;

	public static int nextRetryCount(){
		// Post-increment returns the old value, so 0, 1 and 2 pass the check against 3, which
		// allows three retries; the counter is class-wide and never reset here, so that limit
		// covers all calls together.
		return retryCount ++;
	}

	private static final int MAX_RETRY_COUNT = 3;

	public static final Handler retryHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if(message.what == 1001){
				reportAppActive();
				return true;
			}
			return false;
		}
	});

	public static Handler getRetryHandler(){
		return retryHandler;
	}

	/** 上报激活 */
	public static void reportAppActive(){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ErrorReportTask task = new ErrorReportTask();
					if(task.requestErrorLog(23, "0", "").isSuccess()){
						LogUtil.d("应用激活上报成功");
						SettingPreferences.getDefaultInstance().setHasReportedActivation(true);
					}else{
						if(nextRetryCount() < MAX_RETRY_COUNT){
							getRetryHandler().sendEmptyMessageDelayed(1001, 5000L);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 上报事件 */
	public static void reportAction(int action){
		reportActionAsync(action, "0", "");
	}

	/** 上报各个事件(异步发送) */
	public static void reportActionAsync(final int action, final String orderId, final String data){
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					ErrorReportTask task = new ErrorReportTask();
					task.requestErrorLog(action, orderId, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
