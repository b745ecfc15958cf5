/*
 * Coordinates the statistics SDKs: it resolves a channel id, loads a JSON config for it, starts
 * the single SDK that config names, and then sends app-start, register, login and purchase events
 * to the SDK wrappers and to the app's server. initStatis must run first to set appContext and the
 * channel ids. loadSdkConfig then fills configStr from a cache, an assets file or the network and
 * sets configLoaded, and startStatisSdk reads configStr and sets started. Each report...Async
 * method starts a thread that checks started every five seconds, so events raised before startup
 * wait until it happens. Payment details set through the setters are shared static state that
 * reportEventDelayed sends with the next server event and then clears.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.ResourceUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.pay.utils.PayState;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.data.loader.VirtualPaidLoader;
import com.brivivia.sdk.data.remote.task.ChannelConfigTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * sdk统计管理类
 */
public class StatisManager {

	/**
	 * Raw config JSON with an adtype string and a params value that is itself a JSON string;
	 * startStatisSdk skips all SDK init while this is empty.
	 */
	public static String configStr = "";
	/**
	 * statisChannelId selects which config is fetched; currentChannelId is copied from it when a
	 * config load finishes and is the channel passed to each SDK init and to server reports.
	 */
	public static String statisChannelId, currentChannelId;
	public static Context appContext;
	// 最简单的统计设计模式：请求渠道号->请求配置->启动sdk->调用统计api
	public static boolean configLoaded, started;
	// 上报事件携带状态
	public static boolean fromSdk;
	/**
	 * reportEventDelayed copies these payment fields into its payload, and resetState clears them
	 * after each send or skip, so a setter call affects only the next server event.
	 */
	public static int realMoneyFromSdk;
	public static int payType;
	public static boolean virtualPay;

	public static boolean isStarted() {
		return started;
	}

	public static void onStatisStarted() {
		onStatisStartedSync();
	}

	public static boolean isConfigLoaded() {
		return configLoaded;
	}

	public static boolean isFromSdk() {
		return fromSdk;
	}

	public static int getRealMoneyFromSdk() {
		return realMoneyFromSdk;
	}

	public static int getPayType() {
		return payType;
	}

	public static boolean isVirtualPay() {
		return virtualPay;
	}

	/** 判断百度sdk是否导入 */
	public static boolean hasBaiduSdk(){
		try {
			// Class.forName also runs the class's static initializer; a thrown exception such as
			// ClassNotFoundException means the SDK is not bundled.
			Class.forName("com.baidu.mobads.action.BaiduAction");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 判断广点通sdk是否导入 */
	public static boolean hasGdtSdk(){
		try {
			Class.forName("com.qq.gdt.action.GDTAction");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 判断快手sdk是否导入 */
	public static boolean hasKuaishouSdk(){
		try {
			Class.forName("com.kwai.monitor.log.TurboAgent");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * 获取统计调试信息
	 * <pre>
	 * 显示参数：(头条部分)appId,appName,channelId
	 * 			(广点通部分)userActionId,key,channelId
	 * 			(快手部分)appId,appName,channelId
	 * </pre>
	 */
	public static String getStatisDebugInfo(){
		// A block is added only for an SDK whose init finished, and the blocks are joined with no
		// separator; if no SDK is initialized the builder stays empty and the fallback text is
		// returned.
		StringBuilder info = new StringBuilder();
		// 头条统计数据
		if(ToutiaoStatistics.isInitialized()){
			info.append("头条买量包");
			try {
				JSONObject json = new JSONObject(ToutiaoStatistics.getHeaderJson());
				info.append("\nappId：" + json.optString("appId"));
				info.append("\nappName：" + json.optString("appName"));
				info.append("\nchannelId：" + json.optString("channelId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 广点通统计数据
		if(GdtStatistic.isInitialized()){
			info.append("广点通买量包");
			try {
				JSONObject json = new JSONObject(GdtStatistic.buildConfigJson());
				info.append("\nuserActionSetID：\n");
				info.append(json.optString("userActionSetID"));
				info.append("\nappSecretKey：\n");
				String key = json.optString("appSecretKey", "");
				// Keys longer than 16 characters are masked to their first and last 8 characters,
				// so a 32-character key shows 8 characters, the ellipsis, then 8 characters; keys
				// of 16 or fewer characters are shown in full.
				if(key.length() > 16){
					key = key.substring(0, 8)+"……"+key.substring(key.length()-8);
				}
				info.append(key);
				info.append("\nchannelId：\n");
				info.append(json.optString("channelId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 百度统计数据
		if(BaiduStatistic.isInitialized()){
			info.append("百度买量包");
			try {
				JSONObject json = new JSONObject(BaiduStatistic.buildInitJson());
				info.append("\nappId：\n");
				info.append(json.optString("appId"));
				info.append("\nappKey：\n");
				String key = json.optString("appKey", "");
				if(key.length() > 16){
					key = key.substring(0, 8)+"……"+key.substring(key.length()-8);
				}
				info.append(key);
				info.append("channelId：\n");
				info.append(json.optString("channelId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 快手统计数据
		if(KuaishouStatis.isInitialized()){
			info.append("快手买量包");
			try {
				JSONObject json = new JSONObject(KuaishouStatis.getConfigJson());
				info.append("\nappId：\n");
				info.append(json.optString("appId"));
				info.append("\nappName：\n");
				String key = json.optString("appName", "");
				// The same 16-character masking is applied to the appName value.
				if(key.length() > 16){
					key = key.substring(0, 8)+"……"+key.substring(key.length()-8);
				}
				info.append(key);
				info.append("channelId：\n");
				info.append(json.optString("channelId"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(info.length() > 0){
			return info.toString();
		}
		return "未配置";
	}

	/** 获得所有SDK状态显示 */
	public static String getSdkStatusText(){
		// Every line reflects only whether the SDK classes are present, not whether any SDK was
		// initialized.
		StringBuilder info = new StringBuilder();
		if(hasToutiaoSdk()){
			info.append("头条sdk √\n");
		}else{
			info.append("头条sdk x\n");
		}
		if(hasGdtSdk()){
			info.append("广点通sdk √\n");
		}else{
			info.append("广点通sdk x\n");
		}
		if(hasBaiduSdk()){
			info.append("百度sdk √");
		}else{
			info.append("百度sdk x");
		}
		if(hasKuaishouSdk()){
			info.append("快手sdk √");
		}else{
			info.append("快手sdk x");
		}
		return info.toString();
    }

	/** 判断头条sdk是否导入 */
	public static boolean hasToutiaoSdk(){
		try {
			// Both classes must load, so if either is missing the SDK counts as absent.
			Class.forName("com.bytedance.applog.InitConfig");
			Class.forName("com.bytedance.applog.R");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/** 获取当前上报渠道号 */
	public static String getCurrentChannelId(){
		return currentChannelId;
	}

	/** 获取头条服务器上报的oaid */
	public static String getOaidByToutiao(){
		return ToutiaoStatistics.getToutiaoOaidOrInit();
	}

	/** 判断是否至少一个sdk初始化 */
	public static boolean hasAnySdk(){
		// Checks init flags, not class presence; this result gates loadSdkConfigAsync and every
		// server event in reportEventDelayed.
		if(ToutiaoStatistics.isInitialized()){
			return true;
		}
		if(GdtStatistic.isInitialized()){
			return true;
		}
		if(BaiduStatistic.isInitialized()){
			return true;
		}
		if(KuaishouStatis.isInitialized()){
			return true;
		}
		return false;
	}

	/** 读取assets中的sdk配置参数 */
	public static String loadAssetsConfig(){
		// Reads through the stored appContext, so initStatis must have run first; the file is used
		// only if it contains both the "adtype" and "params" substrings, and otherwise an empty
		// string sends loadSdkConfig to the network.
		String fileFromAssets = ResourceUtil.getFileFromAssets(appContext, "btgo_statis_sdk.cfg");
		if(!TextUtils.isEmpty(fileFromAssets) && fileFromAssets.contains("adtype") && fileFromAssets.contains("params")){
			return fileFromAssets;
		}
		return "";
	}

	/** 联网获取sdk配置参数，失败时每3秒重试，最多100次 */
	public static String loadNetworkConfig(){
		// The first-load flag is sent with every attempt and is cleared to 0 only after the loop
		// ends, so all retries of a first load carry the same value.
		int firstLoad = SettingPreferences.getDefaultInstance().getFirstLoadSdkConfig();
		LogUtil.d("sdkstatis", "--✔isFirstLoadSdkConfig=" + firstLoad);
		ChannelConfigTask task = new ChannelConfigTask().requestChannelConfig(statisChannelId, firstLoad);
		int retry = 0;
		// One request plus up to 100 retries 3 s apart blocks the calling thread for about 300 s
		// when every attempt fails; after that, the last task's getChannelId value is returned,
		// successful or not, and becomes configStr.
		for(; !task.isSuccess() && retry < 100; task = new ChannelConfigTask().requestChannelConfig(statisChannelId, firstLoad)){
			retry++;
			try {
				Thread.sleep(3000L);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SettingPreferences.getDefaultInstance().setFirstLoadSdkConfig(0);
		return task.getChannelId();
	}

	/**
	 * sdk启动，开始加载配置
	 *
	 * @param startSdk 是否加载后立即启动sdk
	 */
	public static synchronized void loadSdkConfig(boolean startSdk) {
		// 获取sdk配置参数
		if(!TextUtils.isEmpty(statisChannelId)){
			// The method is synchronized, so a second concurrent call waits and can then find the
			// result in the cache. Only non-empty results are cached, so an empty load is tried
			// again on the next call.
			if(configCache.containsKey(statisChannelId)){
				configStr = configCache.get(statisChannelId);
				LogUtil.d("sdkstatis", "--✔渠道号"+statisChannelId+"获取sdk参数(缓存). configStr=" + configStr);
			}else{
				// The assets file takes priority, and the network is asked only when the assets
				// file is missing or fails the substring check.
				configStr = loadAssetsConfig();
				if(TextUtils.isEmpty(configStr)){
					configStr = loadNetworkConfig();
					LogUtil.d("sdkstatis", "--✔渠道号"+statisChannelId+"获取sdk参数(联网), configStr=" + configStr);
				}else{
					LogUtil.d("sdkstatis", "--✔渠道号"+statisChannelId+"获取sdk参数(assets), configStr=" + configStr);
				}
				if(!TextUtils.isEmpty(configStr)){
					configCache.put(statisChannelId, configStr);
				}
			}
		}else{
			LogUtil.d("sdkstatis", "--✔渠道号为null，无法获取sdk参数");
		}
		// This runs even when the channel id was empty or no config was found, so configLoaded
		// becomes true after one call and the threads waiting on it continue.
		currentChannelId = statisChannelId;
		configLoaded = true;
		LogUtil.d("sdkstatis", "--loadSdkConfig success.");
		if(startSdk){
			startStatisSdk();
		}
	}

	/** 缓存加载sdk配置参数 */
	public static HashMap<String, String> configCache = new HashMap<>();

	/** 配置加载完成后启动sdk */
	public static void loadSdkConfigAsync(){
		// If any SDK is already initialized, no thread is started; otherwise the thread checks
		// configLoaded every 5 s with no limit and then calls startStatisSdk, which returns at
		// once if started is already true.
		if(hasAnySdk()){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isConfigLoaded()){
					LogUtil.d("sdkstatis", "--watting for loadSdkConfig...");
					try {
						Thread.sleep(5000L);
					} catch (Exception e) {
					}
				}
				startStatisSdkNow();
			}
		}).start();
	}

	/**
	 * 设置统计渠道号
	 */
	public static void setStatisChannelId(String channelId) {
		StatisManager.statisChannelId = channelId;
	}

	/**
	 * 设置sdk上报时携带是否来自sdk的参数
	 */
	public static void setFromSdk(boolean fromSdk) {
		StatisManager.fromSdk = fromSdk;
	}

	public static void setRealMoneyFromSdk(int realMoney) {
		StatisManager.realMoneyFromSdk = realMoney;
	}

	public static void setPayType(int type) {
		StatisManager.payType = type;
	}

	public static void setVirtualPay(boolean isVirtual) {
		StatisManager.virtualPay = isVirtual;
	}

	/**
	 *  立即设置用户id
	 */
	public static void setToutiaoUserId(String userId){
		ToutiaoStatistics.setUserUniqueId(userId);
	}

	/** 启动SDK */
	public static void startStatisSdk() {
		// started is set at the end on every path, including an empty config, an unknown adtype or
		// a parse exception, so the body runs at most once per process and the waiting report
		// threads are released even when no SDK started.
		if(started){
			return;
		}
		if (!TextUtils.isEmpty(configStr)) {
			try {
				JSONObject json = new JSONObject(configStr);
				// 广告类型
				String type = json.optString("adtype");
				// 广告sdk初始化参数
				String params = json.optString("params");
				// Only one SDK is started per config, chosen by an exact match on the adtype
				// string; each branch parses params as its own JSON and skips init when a required
				// value is empty.
				if ("toutiao".equals(type)) { // 通道1：头条
					JSONObject paramsJson = new JSONObject(params);
					String appId = paramsJson.optString("appId");
					String appName = paramsJson.optString("appName");
					// 获取oaid服务器上报链接
					String oaidCallback = paramsJson.optString("ttoaid_callback");
					// The callback is passed on before the appId and appName check, so it is set
					// even when init is skipped.
					ToutiaoStatistics.setOaidCallback(oaidCallback);
					if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
						ToutiaoStatistics.init(appContext, appId, currentChannelId, appName);
					}
				} else if ("gdt".equals(type)) { // 通道2：广点通
					JSONObject paramsJson = new JSONObject(params);
					String userActionSetID = paramsJson.optString("userActionSetID");
					String appSecretKey = paramsJson.optString("appSecretKey");
					if (!TextUtils.isEmpty(userActionSetID) && !TextUtils.isEmpty(appSecretKey)) {
						GdtStatistic.init(appContext, userActionSetID, appSecretKey, currentChannelId);
					}
				} else if ("baidu".equals(type)) { // 通道3：百度
					JSONObject paramsJson = new JSONObject(params);
					String idstr = paramsJson.optString("appId");
					String key = paramsJson.optString("appKey");
					if (!TextUtils.isEmpty(idstr) && !TextUtils.isEmpty(key)) {
						try {
							// The appId must parse as a long: "12345" becomes 12345L, while a
							// non-numeric value is logged and BaiduStatistic init is skipped
							// without stopping the rest of startup.
							long appId = Long.parseLong(idstr);
							BaiduStatistic.init(appContext, appId, key, currentChannelId);
						} catch (Exception e) {
							LogUtil.d("sdkstatis", "-----解析报错，e=" + e.getMessage());
						}
					}
				} else if ("kuaishou".equals(type)) { // 通道4：快手
					JSONObject paramsJson = new JSONObject(params);
					String appId = paramsJson.optString("appId");
					String appName = paramsJson.optString("appName");
					if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
						KuaishouStatis.init(appContext, appId, appName, currentChannelId);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		started = true;
		LogUtil.d("sdkstatis", "--startStatisSdk success.");
	}

	/** 立即启动sdk */
	public static void startStatisSdkNow(){
		startStatisSdk();

	}

	public static synchronized void onStatisStartedSync(){
	}

	public static void ignoreStatisEvent(boolean chargeByManual, int chargeMoneyFen){
	}

	/** sdk启动后，上报支付事件 */
	public static void reportPurchaseAsync(final int channelCode, final boolean hasPermToReport, final int moneyFen){
		// Waits for started, then, only if hasPermToReport is true, passes the amount in fen to
		// all four wrappers, each of which checks its own init flag, and schedules the server
		// event; when it is false nothing is sent and the payment state stays set.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isStarted()){
					LogUtil.d("sdkstatis", "--watting for startStatisSdk...");
					try {
						Thread.sleep(5000L);
					} catch (Exception e) {
					}
				}
				onStatisStarted();
				// 渠道检查
				if(hasPermToReport){
					// 头条上报
					ToutiaoStatistics.onEventPurchase(channelCode, hasPermToReport, moneyFen);
					// 广点通上报
					GdtStatistic.reportPurchase(channelCode, moneyFen);
					// 百度上报
					BaiduStatistic.reportPurchase(channelCode, moneyFen);
					// 快手上报
					KuaishouStatis.onPay(channelCode, moneyFen);
					// The server event is sent 2.5 s later from another thread and carries
					// whatever payment state the setters hold at that moment.
					reportEvent("event_purchase");
				}
			}
		}).start();
	}

	/** sdk启动后，上报登录事件 */
	public static void reportLoginAsync(final boolean hasPermToReport){
		// 用户id
		setToutiaoUserId(UserSession.getUidToutiao());
		// The user id was handed to ToutiaoStatistics before this thread starts, so it is set even
		// if startup never finishes; login goes to the Toutiao and Baidu wrappers only.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isStarted()){
					LogUtil.d("sdkstatis", "--watting for startStatisSdk...");
					try {
						Thread.sleep(5000L);
					} catch (Exception e) {
					}
				}
				onStatisStarted();
				// 渠道检查
				if(hasPermToReport){
					// 头条上报
					ToutiaoStatistics.onEventLogin(hasPermToReport);
					// 百度上报
					BaiduStatistic.reportLogin();
					reportEvent("event_login");
				}
			}
		}).start();
	}

	/** sdk启动后，上报注册事件 */
	public static void reportRegisterAsync(final boolean hasPermToReport){
		setToutiaoUserId(UserSession.getUidToutiao());
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isStarted()){
					LogUtil.d("sdkstatis", "--watting for startStatisSdk...");
					try {
						Thread.sleep(5000L);
					} catch (Exception e) {
					}
				}
				onStatisStarted();
				// 渠道检查
				if(hasPermToReport){
					// 头条上报
					ToutiaoStatistics.onEventRegister(hasPermToReport);
					// 广点通上报
					GdtStatistic.reportRegister();
					// 百度上报
					BaiduStatistic.reportRegister();
					// 快手上报
					KuaishouStatis.onRegister();
					reportEvent("event_register");
					// The virtual-paid check is scheduled only on the register path, after
					// permission is confirmed.
					VirtualPaidLoader.scheduleVirtualPaidCheck();
				}
			}
		}).start();
	}

	/** sdk启动后，上报应用启动事件 */
	public static void reportAppStartAsync(){
		// App start takes no permission flag, goes only to the GdtStatistic and KuaishouStatis
		// wrappers, and sends no server event.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(!isStarted()){
					LogUtil.d("sdkstatis", "--watting for startStatisSdk...");
					try {
						Thread.sleep(5000L);
					} catch (Exception e) {
					}
				}
				onStatisStarted();
				// 广点通上报
				GdtStatistic.reportAppStart();
				// 快手上报
				KuaishouStatis.onAppStart();
			}
		}).start();
	}

	/** 初始化sdk参数 */
	public static void initStatis(Context context) {
		// In app mode the session channel is used; in game mode the logged-in user's channel is
		// used, or the APK channel as a string when there is no user. Both channel fields get the
		// same value.
		appContext = context.getApplicationContext();
		// 初始化渠道号
		String channelId;
		// APP渠道检查
		if(SdkCommonUtils.getAppMode()){
			channelId = UserSession.getChannelId();
		}else{
			// 游戏查看userInfo
			UserInfo userInfo = UserSession.getUserInfo();
			if(userInfo != null){
				channelId = userInfo.getUserChannelId();
			}else{
				channelId = String.valueOf(DeviceChannelUtils.getApkChannelId());
			}
		}
		currentChannelId = channelId;
		statisChannelId = channelId;
		LogUtil.d("sdkstatis", "--✔初始化渠道号("+(SdkCommonUtils.getAppMode() ? "APP":"游戏")+"). sCurrentChannelId="+currentChannelId+", sStatisChannelId="+statisChannelId);
	}

	/** 判断支付是否需要上报 */
	public static boolean isPayReportable(int payType, int money){
		// Examples: money 0 gives false; payType 99998 gives false; payType 3 with pay extra 4
		// gives false; payType 3 with pay extra 2 gives true. The pay extra value is read from
		// PayState at call time, not passed in.
		if(money <= 0){
			return false;
		}
		if(payType != 99999 && payType != 99998 && payType != 99997){
			int payTarget = PayState.getPayExtra();
			if(payTarget != 4 && payTarget != 5 && payTarget != 11 && payTarget != 14){
				return true;
			}
		}
		return false;
	}

	/** 上报统计数据到服务器 */
	public static void reportEvent(String event){
		// Uses a fixed 2500 ms delay before the checks and the send.
		reportEventDelayed(event, 2500L);
	}

	/**
	 * 上报统计数据到服务器<br/>
	 *
	 * @param event 统计事件
	 * @param delay 延迟时间(毫秒)
	 */
	public static void reportEventDelayed(final String event, final long delay){
		// 工作线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				// After the delay, the event is sent only if the global config exists with
				// isPushAdLog equal to 1 and at least one SDK is initialized; otherwise the
				// payment state is cleared so it does not carry over to the next event.
				try{
					Thread.sleep(delay);
					// 检查后台权限
					OtherConfigInfo config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
					if(config == null || config.getIsPushAdLog() != 1){
						resetState();
						return;
					}
					if(!hasAnySdk()){
						resetState();
						return;
					}
					// 携带参数
					JSONObject json = new JSONObject();
					// event
					json.put("event", event);
					json.put("sdkAppId", SdkContext.getAppId());
					// userId
					json.put("userId", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getUserId());
					// 头条userid
					json.put("uidToutiao", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getUidToutiao());
					// userName
					json.put("userName", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getUserName());
					// nickName
					json.put("nickName", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getNickName());
					// 新用户
					json.put("isNewUser", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getIsNewUser());
					// 包渠道
					json.put("channelId", String.valueOf(DeviceChannelUtils.getApkChannelId()));
					// sdk渠道
					json.put("toutiaoChannelId", DeviceChannelUtils.getHumeChannelString());
					// 上报渠道
					json.put("userChannelId", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getUserChannelId());
					// 后台渠道
					json.put("adChannelId", UserSession.getUserInfo() == null ? "" : UserSession.getUserInfo().getAdChannelId());
					// 上报渠道号
					json.put("reportChannelId", getCurrentChannelId());
					// sdk版本
					json.put("sdkVer", 3141);
					// app版本
					json.put("appVer", DeviceChannelUtils.getVersionCode());
					// 手机型号
					json.put("model", DeviceChannelUtils.getModelName());
					// 系统版本
					json.put("osVer", DeviceChannelUtils.getSdkVersion());
					// 品牌名
					json.put("brand", DeviceChannelUtils.getBrand());
					// cpu架构
					json.put("cpuAbis", DeviceChannelUtils.getSupportedAbis());
					json.put("brandDiy", "btgo");
					// 头条sdk参数
					json.put("ttSdkInfo", ToutiaoStatistics.getHeaderJson());
					// 广点通sdk参数
					json.put("gdtSdkInfo", GdtStatistic.buildConfigJson());
					// 百度sdk参数
					json.put("baiduSdkInfo", BaiduStatistic.buildInitJson());
					// 快手sdk参数
					json.put("kuaishouSdkInfo", KuaishouStatis.getConfigJson());
					// 推广携带信息
					json.put("pushAdData", config.getPushAdData());
					// sdk是否有上报权限
					json.put("sdkHasPermToReport", (!EventReporter.useIntentReport ? 1 : 0));
					// 是否SDK内上报充值
					json.put("isFromSdk", (isFromSdk() ? 1 : 0));
					// 实际支付金额
					json.put("realMoneyFromSdk", getRealMoneyFromSdk());
					// 支付方式
					json.put("payTypeFromSdk", getPayType());
					// 是否虚拟支付
					json.put("isVirtualPay", isVirtualPay());
					json.put("isruninemulator", (SdkContext.isLimited() ? 1 : 0));
					// 盒子是否安装
					json.put("isboxinstall", (SdkCommonUtils.isQqInstalled() ? 1 : 0));
					// 支付方式
					json.put("paytype", PayState.getChannelCode());
					// 支付目标
					json.put("paytarget", PayState.getPayExtra());
					// 订单金额
					json.put("orderMoney", PayState.getPayMoney());
					// 广告金额
					json.put("adMoney", PayState.getAdMoney());
					// 包名
					json.put("appPackageName", config.getAppPackageName() == null ? "" : config.getAppPackageName());
					json.put("appPackageNameUser", config.getAppPackageNameUser() == null ? "" : config.getAppPackageNameUser());
					// oaid
					json.put("oaidByMsa", OaidHelper.getInstance().getOaid());
					json.put("oaidByThird", OaidHelper.getInstance().getThirdOaid());
					json.put("oaidByToutiao", getOaidByToutiao());
					// The payload is sent as action 22 with an empty order id, and resetState runs
					// once the send is queued, not when it completes.
					String data = json.toString();
					// 上报统计数据
					StatisReporter.reportActionAsync(22, "", data);
					LogUtil.d("sdkstatis", "--**统计数据明细**="+data);
					resetState();
				}catch (Exception e){
					;
				}
			}
		}).start();
	}

	/** 重置事件上报时携带参数 */
	public static void resetState(){
		// Returns the four payment fields to false and 0.
		setFromSdk(false);
		setRealMoneyFromSdk(0);
		setPayType(0);
		setVirtualPay(false);
	}

}
