/*
 * Gates debug logging on a static flag or, when the flag is off, on marker files in a config
 * folder on external storage. Messages longer than 4000 characters are printed in slices so that
 * logcat does not cut them off.
 */
package com.brivivia.framework.debug;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.brivivia.framework.utils.FileUtil;

public class LogUtil {
	
	private static final String TAG = "btgosdk";
	private static boolean sIsDebug = false;
	
	public static boolean isDebug() {
		return sIsDebug;
	}

	/**
	 * The tdebug marker file can turn this mode on even while the debug flag is off.
	 */
	public static boolean isOpenThinkingDataDebugMode() {
		if (sIsDebug) {
			return true;
		}
		return isDebugHack("tdebug");
	}

	public static void setDebug(boolean isDebug) {
		sIsDebug = isDebug;
	}

	/**
	 * 打印调试日志
	 * 
	 * @param msg
	 *            日志内容
	 */
	public static void d(String msg) {
		d(null, msg);
	}

	/**
	 * 打印调试日志
	 * 
	 * @param tag
	 *            日志Tag
	 * @param msg
	 *            日志内容
	 */
	public static void d(String tag, String msg) {
		// While the flag is false, every call checks the file system for the marker file.
		if (sIsDebug || isDebugHack("debug")) {
			printLog(tag, msg);
		}
	}

	// 外部存储的配置目录下存在指定文件时视为开启调试
	private static boolean isDebugHack(String debugFile) {
		try {
			final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			final StringBuilder builder = new StringBuilder(rootPath);
			builder.append("/Android/BTGoDir/config/").append(debugFile);
			if (FileUtil.isFileExist(builder.toString())) {
				return true;
			}
		} catch (Exception e) {
			// Any exception while building the path or checking the file counts as debug off.
			return false;
		}
		return false;
	}

	/**
	 * 打印日志
	 * 
	 * @param tag
	 * @param msg
	 */
	private static void printLog(String tag, String msg) {
		// Null or empty messages are dropped, and a null or empty tag falls back to TAG.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		tag = TextUtils.isEmpty(tag) ? TAG : tag;
		int maxLength = 4000;
		if (msg.length() > maxLength) {// 如果msg太长，分段输出
			// For example, 9000 characters print as slices 0-4000, 4000-8000 and 8000-9000.
			for (int i = 0; i < msg.length(); i += maxLength) {
				if (i + maxLength < msg.length()) {
					Log.d(tag, msg.substring(i, i + maxLength));
				} else {
					Log.d(tag, msg.substring(i, msg.length()));
				}
			}
		} else {
			Log.d(tag, msg);
		}
	}

}
