/*
 * Wraps the TurboAgent statistics SDK in static methods that do nothing until init has built a
 * TurboConfig and started the agent in the main process. init stores the app id, app name and
 * channel in static fields, sets the shared initialized flag, and registers lifecycle callbacks
 * that send each activity's resume and pause to the agent. The app-start, register and pay methods
 * are called from StatisManager, and each one checks initialized first, so a call before init or
 * after a failed init does nothing.
 */
package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import org.json.JSONObject;

/**
 * 快手统计封装类
 */
public class KuaishouStatis {

	/**
	 * Set true only after TurboAgent.init returns without throwing; every event method returns
	 * early while this is false.
	 */
	public static boolean initialized;
	public static Context appContext;
	public static String appId, appName, channelId;

	/**
	 * The fields are stored even when appId or appName is empty, so getConfigJson shows the last
	 * values passed even when the agent was never started; a null context returns before anything
	 * is stored.
	 */
	public static void init(Context context, String appId, String appName, String channelId) {
		if(context == null){
			return;
		}
		KuaishouStatis.appContext = context.getApplicationContext();
		KuaishouStatis.appId = appId;
		KuaishouStatis.appName = appName;
		KuaishouStatis.channelId = channelId;
		try{
			if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)){
				// Outside the main process the agent is not started and initialized keeps its old
				// value, so no lifecycle callbacks are registered there.
				if(SdkCommonUtils.isMainProcess(context)){
					TurboConfig config = TurboConfig.TurboConfigBuilder.create(appContext)
							.setAppId(appId)
							.setAppName(appName)
							.setAppChannel(channelId)
							.setEnableDebug(true)
							.build();
					TurboAgent.init(config);
					LogUtil.d("sdkstatis", "--✔initKuaishouSdk. appId="+appId+", appName="+appName+",channelId="+channelId);
					initialized = true;
					// register activity
					registerLifecycleCallbacks(context);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			// The flag is cleared even if it was already set, for example when callback
			// registration throws after the agent started.
			initialized = false;
		}
	}

	/** 判断当前SDK是否初始化完毕 */
	public static boolean isInitialized(){
		return initialized;
	}

	/** 激活事件 */
	public static void onAppStart(){
		if(!initialized){
			return;
		}
		try {
			TurboAgent.onAppActive();
			LogUtil.d("sdkstatis", "--(快手"+channelId+")激活onAppStart");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 注册事件 */
	public static void onRegister(){
		if(!initialized){
			return;
		}
		try{
			TurboAgent.onRegister();
			LogUtil.d("sdkstatis", "--(快手"+channelId+")注册onEventRegister");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 支付事件 */
	public static void onPay(int payType, int moneyFen){
		if(!initialized){
			return;
		}
		// Integer division drops the remainder: 1999 fen becomes 19 yuan, and anything under 100
		// fen becomes 0, which isPayReportable rejects.
		int moneyYuan = moneyFen/100;
		if(!StatisManager.isPayReportable(payType, moneyYuan)){
			return;
		}
		try {
			TurboAgent.onPay(moneyYuan);
			LogUtil.d("sdkstatis", "--(快手"+channelId+")支付onEventPurchase,(元):"+moneyYuan);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 打开页面 */
	public static void onPageResume(Activity act){
		if(!initialized || act == null){
			return;
		}
		try {
			TurboAgent.onPageResume(act);
			LogUtil.d("sdkstatis", "--(快手"+channelId+")游戏时长onActivityResume");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 关闭页面 */
	public static void onPagePause(Activity act){
		if(!initialized || act == null){
			return;
		}
		try {
			TurboAgent.onPagePause(act);
			LogUtil.d("sdkstatis", "--(快手"+channelId+")游戏时长onActivityPause");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 生成配置文本，包括appId, channelId等参数 */
	public static String getConfigJson(){
		try {
			JSONObject json = new JSONObject();
			// appId
			json.put("appId", appId != null ? appId : "");
			// appName
			json.put("appName", appName != null ? appName : "");
			// channelId
			json.put("channelId", channelId != null ? channelId : "");
			return json.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 注册Activity生命周期监听器 */
	public static void registerLifecycleCallbacks(Context context) {
		// Callbacks are registered only when the passed context is itself an Application;
		// StatisManager passes its stored application context, while an Activity context would
		// register nothing.
		if(context instanceof Application){
			Application app = (Application)context;
			app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityStopped(Activity activity) {
				}
				@Override
				public void onActivityStarted(Activity activity) {
				}
				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
				}
				@Override
				public void onActivityResumed(Activity activity) {
					onPageResume(activity);
				}
				@Override
				public void onActivityPaused(Activity activity) {
					onPagePause(activity);
				}
				@Override
				public void onActivityDestroyed(Activity activity) {
				}
				@Override
				public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				}
			});
		}
	}

}
