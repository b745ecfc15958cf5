/*
 * Stores SDK settings and per-user flags as typed key/value pairs in the preference file
 * "btgo_setting" through BasePreferenceHelper's getters and putters, using one shared instance.
 * Keys that end in UserSession.getUserId() keep separate values per logged-in user, so they must
 * be read and written under the same user session. The reminder methods save epoch-second
 * timestamps of local midnights and compare them with the current time to decide whether a
 * suppressed dialog may show again.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BasePreferenceHelper;
import com.brivivia.sdk.common.user.UserSession;

import java.util.TimeZone;

public class SettingPreferences extends BasePreferenceHelper {

	public SettingPreferences(Context context, String preferName) {
		super(context, preferName);
	}

	public static SettingPreferences instance;

	/**
	 * The first caller's context builds the single instance, and later contexts are ignored;
	 * synchronized keeps two threads from creating two instances.
	 */
	public synchronized static SettingPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new SettingPreferences(context, "btgo_setting");
		}
		return instance;
	}

	/**
	 * Takes its context from FwManager, which must hold one if no instance exists yet.
	 */
	public synchronized static SettingPreferences getDefaultInstance() {
		return getInstance(FwManager.getContext());
	}

	/**
	 * Defaults to 1 when the key was never written.
	 */
	public int getFirstLoadSdkConfig() {
		return getInt("IS_FIRST_LOAD_SDK_CONFIG", 1);
	}

	public void setFirstLoadSdkConfig(int value) {
		putInt("IS_FIRST_LOAD_SDK_CONFIG", value);
	}

	public boolean isPhoneRegOpen() {
		return getBoolean("SDK_IS_OPEN_PHONE_REG", false);
	}

	public void setPhoneRegOpen(boolean value) {
		putBoolean("SDK_IS_OPEN_PHONE_REG", value);
	}

	public long getUpdateDownloadRequestId() {
		return getLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", 0L);
	}

	public void setUpdateDownloadRequestId(long value) {
		putLong("UPDATE_DOWNLOAD_MANAGER_REQUEST_ID", value);
	}

	public int getSdkDebugScreenOrientation() {
		return getInt("SDK_DEBUG_SCREEN_ORIENTATION", 0);
	}

	public void setSdkDebugScreenOrientation(int value) {
		putInt("SDK_DEBUG_SCREEN_ORIENTATION", value);
	}

	/**
	 * Reads with -100 as a marker for absence, since the getter's default 0 cannot tell a stored 0
	 * from no value.
	 */
	public boolean hasSdkDebugScreenOrientation() {
		return getInt("SDK_DEBUG_SCREEN_ORIENTATION", -100) != -100;
	}

	public boolean hasConfirmedPrivacyPolicy() {
		return getBoolean("HAS_CONFIRM_PRIVACY_POLICY", false);
	}

	public void setHasConfirmedPrivacyPolicy(boolean has) {
		putBoolean("HAS_CONFIRM_PRIVACY_POLICY", has);
	}

	public boolean hasShownVipServiceDialog() {
		return getBoolean("HAS_SHOW_VIP_SERVICE_DIALOG", false);
	}

	public void setHasShownVipServiceDialog(boolean has) {
		putBoolean("HAS_SHOW_VIP_SERVICE_DIALOG", has);
	}

	public boolean hasRequestedPermissionOnLaunch() {
		return getBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", false);
	}

	public void setHasRequestedPermissionOnLaunch(boolean has) {
		putBoolean("HAS_REQUEST_PERMISSION_WHEN_LUANCH", has);
	}

	public int getAppPushMsgId() {
		return getInt("APP_PUSH_MSG_ID", -1);
	}

	public void setAppPushMsgId(int value) {
		putInt("APP_PUSH_MSG_ID", value);
	}

	public int getUpdatePushMsgIdValue() {
		return getInt("UPDATE_PUSH_MSG_ID", -1);
	}

	public void setUpdatePushMsgId(int value) {
		putInt("UPDATE_PUSH_MSG_ID", value);
	}

	public int getTextPushMsgId() {
		return getInt("TEXT_PUSH_MSG_ID", -1);
	}

	public void setTextPushMsgId(int value) {
		putInt("TEXT_PUSH_MSG_ID", value);
	}

	/**
	 * 标记上次登录的用户数据文件
	 */
	public void setLastUserDataFilePath(String filePath) {
		putString("LAST_USER_DATA_FILE_PATH", filePath);
	}

	public String getLastUserDataFilePath() {
		return getString("LAST_USER_DATA_FILE_PATH", "");
	}

	public void setQiyuAppKey(String appKey) {
		putString("QIYU_APP_KEY", appKey);
	}

	/**
	 * The app key is appended with no separator, so each app key keeps its own host type; -1 means
	 * unset.
	 */
	public int getServerHostType(String appKey) {
		return getInt("SERVER_HOST_TYPE" + appKey, -1);
	}

	public void setServerHostType(String appKey, int type) {
		putInt("SERVER_HOST_TYPE" + appKey, type);
	}

	/**
	 * The key uses the user id current at call time, so switching users switches the stored value.
	 */
	public int getSdkRedDotMsg() {
		return getInt("SDK_RED_DOT_MSG_" + UserSession.getUserId(), 0);
	}

	public void setSdkRedDotMsg(int shouldShow) {
		putInt("SDK_RED_DOT_MSG_" + UserSession.getUserId(), shouldShow);
	}

	/**
	 * The key combines the current user id and the given userId; for example, current user 5 and
	 * userId 7 give SDK_RED_DOT_VERSION_5_7.
	 */
	public String getSdkRedDotVersion(int userId) {
		return getString("SDK_RED_DOT_VERSION_" + UserSession.getUserId() + "_" + userId, "");
	}

	public void setSdkRedDotVersion(int userId, String version) {
		putString("SDK_RED_DOT_VERSION_" + UserSession.getUserId() + "_" + userId, version);
	}

	public long getSdkRedDotLastTime(int userId) {
		return getLong("SDK_RED_DOT_LAST_TIME_" + UserSession.getUserId() + "_" + userId, 0L);
	}

	public void setSdkRedDotLastTime(int userId, long time) {
		putLong("SDK_RED_DOT_LAST_TIME_" + UserSession.getUserId() + "_" + userId, time);
	}

	public long getSdkGameHdRedDotLastTime() {
		return getLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserSession.getUserId(), 0L);
	}

	public void setSdkGameHdRedDotLastTime(long time) {
		putLong("SDK_GAME_HD_RED_DOT_LAST_TIME" + UserSession.getUserId(), time);
	}

	public boolean hasReportedActivation() {
		return getBoolean("HAS_REPORT_STATIS_ACTIVATION", false);
	}

	public void setHasReportedActivation(boolean hasReported) {
		putBoolean("HAS_REPORT_STATIS_ACTIVATION", hasReported);
	}

	public int getPrivacyVersionCode() {
		return getInt("PRIVACY_VERSION_CODE", 0);
	}

	public void setPrivacyVersionCode(int versionCode) {
		putInt("PRIVACY_VERSION_CODE", versionCode);
	}

	public boolean hasLaunchedApp() {
		return getBoolean("HAS_LAUNCHERED_BTGO_APP", false);
	}

	public void setHasLaunchedApp(boolean hasLaunched) {
		putBoolean("HAS_LAUNCHERED_BTGO_APP", hasLaunched);
	}

	public boolean isUserLoggedOut() {
		return getBoolean("USER_IS_LOGOUT", false);
	}

	public void setUserLogout(boolean isLogout) {
		putBoolean("USER_IS_LOGOUT", isLogout);
	}

	public final boolean isUserAutoLoginSet() {
		return getBoolean("USER_IS_AUTO_LOGIN", false);
	}

	public final void setUserAutoLogin(boolean isAutoLogin) {
		putBoolean("USER_IS_AUTO_LOGIN", isAutoLogin);
	}

	public void setTouTiaoOaid(String oaid) {
		putString("TOU_TIAO_OAID_CACHE", oaid);
	}

	public String getTouTiaoOaid() {
		return getString("TOU_TIAO_OAID_CACHE", "");
	}

	/**
	 * 获取首次安装日期
	 */
	public long getFirstInstallDate() {
		// 0 when the key was never written.
		return getLong("FIRST_INSTALL_DATE", 0L);
	}

	/**
	 * The stored value is the local midnight three days ahead, written by setVipDialogReminder.
	 * Both 0 and a time already past count as expired; for example, stored 1000 with now 1001
	 * seconds returns true.
	 */
	public boolean isVipDialogReminderExpired() {
		long time = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserSession.getUserId(), 0L);
		if (time <= 0) {
			return true;
		}
		long currentSeconds = System.currentTimeMillis() / 1000;
		if (time < currentSeconds) {
			return true;
		}
		return false;
	}

	/**
	 * true suppresses the dialog until the third local midnight ahead; false stores 0, which reads
	 * as expired.
	 */
	public void setVipDialogReminder(boolean isReminder) {
		String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_" + UserSession.getUserId();
		if (isReminder) {
			long time = getThreeDaysLaterStart();
			putLong(key, time);
		} else {
			putLong(key, 0L);
		}
	}

	/**
	 * The stored value is the start of the day the user opted out; once a new local day begins,
	 * todayStart exceeds it and this returns true.
	 */
	public boolean isVipDialogTodayReminderExpired() {
		long time = getLong("BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserSession.getUserId(), 0L);
		if (time <= 0) {
			return true;
		}
		long todayStart = getTodayStartTime();
		if (time < todayStart) {
			return true;
		}
		return false;
	}

	public void setVipDialogTodayReminder(boolean isReminder) {
		String key = "BUILD_CONNECTION_VIP_DIALOG_NO_REMINDER_TODAY_" + UserSession.getUserId();
		if (isReminder) {
			long time = getTodayStartTime();
			putLong(key, time);
		} else {
			putLong(key, 0L);
		}
	}

	/**
	 * 获取添加时间之后的3天的凌晨时间，单位为秒
	 */
	public final long getThreeDaysLaterStart() {
		long currentSeconds = System.currentTimeMillis() / 1000;
		int offset = TimeZone.getDefault().getRawOffset() / 1000;
		long todayStartSeconds = currentSeconds - (offset + currentSeconds) % 86400;
		// Adds 3 × 86400 = 259200 seconds to today's local midnight, so a call at any time of day
		// expires at the same moment.
		return todayStartSeconds + 86400 * 3;
	}

	public final long getTodayStartTime() {
		// Shifts epoch seconds by the zone's raw offset, which excludes daylight saving, and
		// subtracts the time since local midnight. Example: offset 28800 (UTC+8) and now 100000
		// give (28800 + 100000) % 86400 = 42400, so the result is 57600, which is 00:00 local.
		long currentSeconds = System.currentTimeMillis() / 1000;
		int offset = TimeZone.getDefault().getRawOffset() / 1000;
		return currentSeconds - (offset + currentSeconds) % 86400;
	}

	/**
	 * Same rule as isVipDialogTodayReminderExpired, under its own per-user key.
	 */
	public boolean isActivityNoticeReminderExpired() {
		long time = getLong("GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserSession.getUserId(), 0L);
		if (time <= 0) {
			return true;
		}
		long todayStart = getTodayStartTime();
		if (time < todayStart) {
			return true;
		}
		return false;
	}

	public void setActivityNoticeReminderToday(boolean isReminder) {
		String key = "GAME_ACTIVITY_NOTICE_NO_REMINDER_TODAY_" + UserSession.getUserId();
		if (isReminder) {
			long time = getTodayStartTime();
			putLong(key, time);
		} else {
			putLong(key, 0L);
		}
	}

	public void setPayTypeWhenClickPayNow(int payType) {
		putInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", payType);
	}

	public int getPayTypeWhenClickPayNow() {
		return getInt("PAY_TYPE_WHEN_CLICK_PAY_NOW", 0);
	}

	public String getRebateListLastPayTime() {
		return getString("REBATE_LIST_LAST_PAY_TIME", "");
	}

	public void setRebateListLastPayTime(String lastPayTime) {
		putString("REBATE_LIST_LAST_PAY_TIME", lastPayTime);
	}

	/**
	 * @param isShow 是否应该显示下载应用的通告
	 */
	public void setShowDownloadAppTip(boolean isShow) {
		putBoolean("IS_SHOW_DOWNLOAD_APP_TIP", isShow);
	}

	public void setAppHasUsedAlipay(boolean value) {
		putBoolean("APP_HAS_USED_ALIPAY", value);
	}

	public void setPersonalMsgLastTime(long value) {
		putLong("PERSONAL_MSG_LAST_TIME", value);
	}

	public void setSystemMsgLastTime(long value) {
		putLong("SYSTEM_MSG_LAST_TIME", value);
	}

	public long getSystemMsgLastTime() {
		return getLong("SYSTEM_MSG_LAST_TIME", 0L);
	}

}
