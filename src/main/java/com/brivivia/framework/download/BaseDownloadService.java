/*
 * Bound Android service that owns one DownloadManager and exposes it to clients through a Binder
 * stub. onCreate builds the manager from the subclass's operator and optional config, registers
 * the service as the count listener, and routes the download core's debug output into LogUtil.
 * Subclasses supply the operator, the config, the file-log switch and the log path. ServiceStub
 * forwards each IDownloadService call to the manager, returning false, 0 or null, or doing
 * nothing, when it holds none. onDestroy stops all downloads, then notifies a destroy listener
 * that is kept in a static field.
 */
package com.brivivia.framework.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.ILog;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.LogEx;
import com.brivivia.framework.download.core.manager.DownloadManager;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;

public abstract class BaseDownloadService extends Service implements DownloadManager.OnDownloadingCountChangeListener {
	/**
	 * 下载管理类
	 */
	private DownloadManager mDownloadManager;

	/**
	 * Replaced by a new stub on each onBind call, so it holds the last stub returned.
	 */
	private IBinder mBinder;

	/**
	 * Static, so one listener is shared by every stub and outlives the service instance that set
	 * it.
	 */
	private static IDownloadServiceDestoryListener sDestoryListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// The manager's debug mode follows only LogUtil's flag, not its marker-file check.
		mDownloadManager = new DownloadManager(createOperator(), LogUtil.isDebug());
		// 设置下载数量变化监听
		mDownloadManager.setOnDownloadingCountChangeListener(this);
		// 设置配置文件
		IConfig config = createConfig();
		// createConfig may return null, and then setConfig is never called.
		if (config != null) {
			mDownloadManager.setConfig(config);
		}

		// Sends download-core debug output through LogUtil, so it obeys the same flag and marker
		// file.
		LogEx.setCustomLog(new ILog() {

			@Override
			public void d(String tag, String msg) {
				LogUtil.d(tag, msg);
			}
		});

		// 控制是否打印文件日志
		LogEx.setSaveLog(needSaveLog());
		// Both are static LogEx calls, not settings on this service's manager.
		LogEx.setLogFilePath(getLogFilePath());
	}

	/**
	 * 根据对应的app端进行创建IOperator
	 * 
	 * @return
	 */
	protected abstract IOperator createOperator();

	/**
	 * 创建配置文件
	 * 
	 * @return
	 */
	protected abstract IConfig createConfig();

	/**
	 * 是否保存文件日志
	 * 
	 * @return
	 */
	protected abstract boolean needSaveLog();

	/**
	 * 获取日志文件存放路径
	 * 
	 * @return
	 */
	protected abstract String getLogFilePath();

	@Override
	public void onDestroy() {
		// Stopping comes first, so the destroy listener runs only after stopAll has returned.
		mDownloadManager.stopAll();
		if (sDestoryListener != null) {
			sDestoryListener.onDownloadServiceDestory();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind wraps the same manager in a new stub, so all clients share its running and
		// waiting downloads.
		mBinder = new ServiceStub(mDownloadManager);
		return mBinder;
	}

	/**
	 * Does nothing here; subclasses can override it to react to the running and waiting counts.
	 */
	@Override
	public void onDownloadingCountChange(int downloadingCount, int waittingCount,
			int notifyDrawableId) {

	}

	/**
	 * A static nested class, so it holds no reference to the service, only to the manager passed
	 * in.
	 */
	private static class ServiceStub extends Binder implements IDownloadService {
		private final DownloadManager mDownloadManager;

		public ServiceStub(DownloadManager mDownloadManager) {
			super();
			this.mDownloadManager = mDownloadManager;
		}

		/**
		 * The download overloads add, in turn, a class id, a key, a file size and a full path, and
		 * forward each argument unchanged, passing back the manager's result.
		 */
		@Override
		public boolean download(String resUrl, String fileName, IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(resUrl, fileName, listener);
			}
			return false;
		}

		@Override
		public boolean download(String resUrl, String fileName, int classId,
				IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(resUrl, fileName, classId, listener);
			}
			return false;
		}

		@Override
		public boolean download(String key, String resUrl, String fileName, int classId,
				IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(key, resUrl, fileName, classId, listener);
			}
			return false;
		}

		@Override
		public boolean download(String key, String resUrl, String fileName, long fileSize,
				int classId, IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(key, resUrl, fileName, fileSize, classId, listener);
			}
			return false;
		}

		@Override
		public boolean download(String key, String resUrl, String fullPath, String fileName,
				long fileSize, int classId, IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(key, resUrl, fullPath, fileName, fileSize, classId,
						listener);
			}
			return false;
		}

		@Override
		public boolean download(ParamsWrapper paramsWrapper, IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.download(paramsWrapper, listener);
			}
			return false;
		}

		@Override
		public boolean addToWaittingQueue(ParamsWrapper paramsWrapper, IProgressListener listener) {
			if (mDownloadManager != null) {
				return mDownloadManager.addToWaittingQueue(paramsWrapper, listener);
			}
			return false;
		}

		@Override
		public void stopDownload(String resUrl) {
			if (mDownloadManager != null) {
				mDownloadManager.stopDownload(resUrl);
			}
		}

		@Override
		public void removeFromWaittingQueue(String resUrl) {
			if (mDownloadManager != null) {
				mDownloadManager.removeFromWaittingQueue(resUrl);
			}
		}

		@Override
		public boolean isDownloading(String SaveFileName) {
			if (mDownloadManager != null) {
				return mDownloadManager.isDownloading(SaveFileName);
			}
			return false;
		}

		@Override
		public boolean isInWaittingQueue(String SaveFileName) {
			if (mDownloadManager != null) {
				return mDownloadManager.isInWaittingQueue(SaveFileName);
			}
			return false;
		}

		@Override
		public DownloadFile getDownloadFile(String fullSavePth) {
			if (mDownloadManager != null) {
				return mDownloadManager.getDownloadFile(fullSavePth);
			}
			return null;
		}

		@Override
		public int getProgress(String fullSavePth) {
			if (mDownloadManager != null) {
				return mDownloadManager.getProgress(fullSavePth);
			}
			return 0;
		}

		@Override
		public void removeListener(IProgressListener listener) {
			if (mDownloadManager != null) {
				mDownloadManager.removeListener(listener);
			}

		}

		@Override
		public void addListener(IProgressListener listener) {
			if (mDownloadManager != null) {
				mDownloadManager.addListener(listener);
			}
		}

		@Override
		public void setGolbalListener(IProgressListener listener) {
			if (mDownloadManager != null) {
				mDownloadManager.setGlobalProgressListener(listener);
			}
		}

		@Override
		public void cancelDownload(DownloadFile downloadFile, boolean realDelete) {
			if (mDownloadManager != null) {
				mDownloadManager.cancelDownload(downloadFile, realDelete);
			}
		}

		@Override
		public void stopAll() {
			if (mDownloadManager != null) {
				mDownloadManager.stopAll();
			}
		}

		@Override
		public void setOnDownloadServiceDestoryListener(IDownloadServiceDestoryListener listener) {
			sDestoryListener = listener;
		}

		@Override
		public DownloadFile getDownloadFileFromCache(String savePath) {
			if (mDownloadManager != null) {
				return mDownloadManager.getDownloadFileFromCache(savePath);
			}
			return null;
		}

		@Override
		public int getDownloadingSize() {
			if (mDownloadManager != null) {
				return mDownloadManager.getDownloadingSize();
			}
			return 0;
		}

		@Override
		public int getWaittingSize() {
			if (mDownloadManager != null) {
				return mDownloadManager.getWaittingSize();
			}
			return 0;
		}

		@Override
		public void setMaxDownloadingNum(int num) {
			if (mDownloadManager != null) {
				mDownloadManager.setMaxDownloadingNum(num);
			}
		}

		@Override
		public ArrayList<DownloadFile> getDownloadingFiles() {
			if (mDownloadManager != null) {
				return mDownloadManager.getDownloadingFiles();
			}
			return null;
		}

		@Override
		public ArrayList<DownloadFile> getWaittingFiles() {
			if (mDownloadManager != null) {
				return mDownloadManager.getWaittingFiles();
			}
			return null;
		}

		@Override
		public ArrayList<DownloadFile> getDownloadFilesFromCache() {
			if (mDownloadManager != null) {
				return mDownloadManager.getDownloadFilesFromCache();
			}
			return null;
		}

		@Override
		public void removeDownloadFileFromCache(String fileUrl) {
			if (mDownloadManager != null) {
				mDownloadManager.removeDownloadFileCache(fileUrl);
			}
		}

		@Override
		public void setNotifyIcon(int icon) {
			if (mDownloadManager != null) {
				mDownloadManager.setNotifyIcon(icon);
			}
		}
	}
}
