/*
 * Runs HTTP downloads with a cap on how many run at once. enqueue builds or reuses the
 * DownloadFile for a save path, stores its record and puts a Task in mWaitting; startWaitting
 * moves tasks into mDownloading while there is room and runs them on the pool. Each Task streams
 * into its .tmp file, then end records the outcome, removes the task and calls startWaitting
 * again, so every finished download pulls in the next one. mDownloading, mWaitting, mCache and
 * mMaxDownloadingNum are guarded by the manager's monitor. setConfig should come before any
 * download by bare file name, since the save folder comes from it.
 */
package com.brivivia.framework.download.core.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.LogEx;
import com.brivivia.framework.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files over HTTP, a few at a time, the rest waiting in a queue. Each download is read
 * into "savePath.tmp" and renamed to its save path when complete. Its record (state, size, bytes
 * read) is kept through the IOperator, and the listeners are told of each change on the main
 * thread.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * The limit in effect until setConfig or setMaxDownloadingNum changes it.
     */
    private static final int DEFAULT_MAX_DOWNLOADING_NUM = 2;

    /**
     * Applied to both connecting and each read, so a server idle for 30 s ends the download with
     * ERROR_NETWORK.
     */
    private static final int TIMEOUT_MILLIS = 30000;

    /**
     * Told on the main thread whenever the number of running or waiting downloads changes.
     */
    public interface OnDownloadingCountChangeListener {
        /**
         * notifyDrawableId is the value set with setNotifyIcon, 0 if it was never set.
         */
        void onDownloadingCountChange(int downloadingCount, int waittingCount, int notifyDrawableId);
    }

    /**
     * The record of every download is written through it, often outside the lock and from pool
     * threads.
     */
    private final IOperator mOperator;

    /**
     * log writes only when this is true.
     */
    private final boolean mIsDebug;

    /**
     * Null until setConfig; resolvePath then falls back to the name's absolute path.
     */
    private IConfig mConfig;

    /**
     * Guarded by this and never below 1; running tasks are never stopped when it is lowered.
     */
    private int mMaxDownloadingNum = DEFAULT_MAX_DOWNLOADING_NUM;

    private int mNotifyIcon;

    private OnDownloadingCountChangeListener mCountChangeListener;

    /**
     * Told of every download, after the listener given for that download.
     */
    private IProgressListener mGlobalListener;

    /**
     * Copy-on-write, so the main thread can walk it while other threads add or remove listeners.
     */
    private final List<IProgressListener> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Running and waiting downloads, by save path. Guarded by this.
     */
    private final Map<String, Task> mDownloading = new LinkedHashMap<>();

    /**
     * Queued tasks only, never the running ones, guarded by this. The head is started first:
     * download adds at the head, so the latest request runs next, while addToWaittingQueue adds at
     * the tail.
     */
    private final LinkedList<Task> mWaitting = new LinkedList<>();

    /**
     * Every download this manager knows of, by save path, starting with the stored records.
     */
    private final Map<String, DownloadFile> mCache = new LinkedHashMap<>();

    /**
     * A cached pool adds threads as needed; the number of running tasks is limited by
     * startWaitting, not by the pool.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Every callback is posted here, so listeners run on the main thread after the call that
     * caused them has returned, in posting order.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loads the stored records; those left running or waiting by an earlier process count as
     * stopped.
     */
    public DownloadManager(IOperator operator, boolean isDebug) {
        mOperator = operator;
        mIsDebug = isDebug;
        // Null selection and arguments load every stored record.
        List<DownloadFile> files = operator.queryFile(null, null);
        if (files != null) {
            for (DownloadFile file : files) {
                // No task exists yet in this process, so a record still marked running or waiting
                // cannot be running.
                if (file.getState() == DownloadFile.STATE_DOWNLOADING || file.getState() == DownloadFile.STATE_WAITING) {
                    file.setState(DownloadFile.STATE_STOPPED);
                    operator.updateFile(file);
                }
                // Records without a save path are not cached, since the cache is keyed by that
                // path.
                if (!TextUtils.isEmpty(file.getFilePath())) {
                    mCache.put(file.getFilePath(), file);
                }
            }
        }
    }

    public void setConfig(IConfig config) {
        mConfig = config;
        // Also starts queued downloads when the new limit is higher than the old one.
        setMaxDownloadingNum(config.getMaxDownloadingNum());
    }

    public void setOnDownloadingCountChangeListener(OnDownloadingCountChangeListener listener) {
        mCountChangeListener = listener;
    }

    public void setGlobalProgressListener(IProgressListener listener) {
        mGlobalListener = listener;
    }

    public void addListener(IProgressListener listener) {
        // A listener already in the list is not added again, so it is never called twice for one
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IProgressListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The icon handed to the count listener.
     */
    public void setNotifyIcon(int icon) {
        mNotifyIcon = icon;
    }

    public void setMaxDownloadingNum(int num) {
        synchronized (this) {
            // Example: 0 or -5 becomes 1, so the queue can always drain.
            mMaxDownloadingNum = Math.max(1, num);
        }
        // Raising the limit starts queued tasks at once; after lowering it, running tasks finish
        // and new ones start only when the count is below the limit.
        startWaitting();
    }

    public boolean download(String resUrl, String fileName, IProgressListener listener) {
        // These overloads pass a null fullPath, so the save path always comes from fileName; a
        // size of 0 means unknown.
        return download(null, resUrl, null, fileName, 0, 0, listener);
    }

    public boolean download(String resUrl, String fileName, int classId, IProgressListener listener) {
        return download(null, resUrl, null, fileName, 0, classId, listener);
    }

    public boolean download(String key, String resUrl, String fileName, int classId, IProgressListener listener) {
        return download(key, resUrl, null, fileName, 0, classId, listener);
    }

    public boolean download(String key, String resUrl, String fileName, long fileSize, int classId,
            IProgressListener listener) {
        return download(key, resUrl, null, fileName, fileSize, classId, listener);
    }

    /**
     * Starts a download now when a place is free, else puts it first in the queue.
     *
     * @return false when the URL or the save path is missing
     */
    public boolean download(String key, String resUrl, String fullPath, String fileName, long fileSize,
            int classId, IProgressListener listener) {
        return enqueue(new ParamsWrapper(key, resUrl, fullPath, fileName, fileSize, classId), listener, true);
    }

    public boolean download(ParamsWrapper paramsWrapper, IProgressListener listener) {
        return enqueue(paramsWrapper, listener, true);
    }

    /**
     * Like download, but the download goes to the end of the queue.
     */
    public boolean addToWaittingQueue(ParamsWrapper paramsWrapper, IProgressListener listener) {
        return enqueue(paramsWrapper, listener, false);
    }

    /**
     * Works out the save path, returns early when that path is already running or waiting, and
     * otherwise prepares the record and queues a new Task. first chooses the head or the tail of
     * the queue. Example: fileName "a.apk" with the config folder "/files/download" gives
     * "/files/download/a.apk".
     */
    private boolean enqueue(ParamsWrapper params, IProgressListener listener, boolean first) {
        String savePath = TextUtils.isEmpty(params.getFullPath()) ? resolvePath(params.getFileName()) : params.getFullPath();
        if (TextUtils.isEmpty(params.getResUrl()) || TextUtils.isEmpty(savePath)) {
            return false;
        }
        Task task;
        synchronized (this) {
            // Running tasks are checked before waiting ones for the same path.
            Task known = findTask(savePath);
            if (known != null && known.stopped) {
                // A running download that is ending does not count; a new one waits for it.
                known = findWaitting(savePath);
            }
            if (known != null) {
                // Already running or waiting: the new listener follows that download.
                if (listener != null) {
                    known.listener = listener;
                }
                return true;
            }
            // A cached instance keeps its id and creation time, so saveRecord updates its row
            // rather than adding one.
            DownloadFile file = mCache.get(savePath);
            if (file == null) {
                file = new DownloadFile();
                file.getStatis().setCreateTime(System.currentTimeMillis());
            }
            // Without a key the save path doubles as the key, which keeps one record per path.
            file.setKey(TextUtils.isEmpty(params.getKey()) ? savePath : params.getKey());
            file.setResUrl(params.getResUrl());
            file.setFilePath(savePath);
            // Only the last segment is kept, e.g. "sub/a.apk" becomes "a.apk"; without a name it
            // is taken from the save path.
            file.setFileName(TextUtils.isEmpty(params.getFileName()) ? new File(savePath).getName() : new File(params.getFileName()).getName());
            file.setFileSize(params.getFileSize());
            // Task rewrites the .tmp file from its first byte, so the count restarts with it.
            file.setHaveRead(0);
            file.setClassId(params.getClassId());
            file.setDelete(0);
            file.setState(DownloadFile.STATE_WAITING);
            // Stored before the task is queued, so the record exists when Task.run updates it.
            saveRecord(file);
            mCache.put(savePath, file);
            task = new Task(file, listener);
            if (first) {
                mWaitting.addFirst(task);
            } else {
                mWaitting.addLast(task);
            }
        }
        log("queued " + params.getResUrl() + " -> " + savePath);
        // Posted outside the lock; listeners see STATE_WAITING even when the task starts at once.
        notifyProgress(task, DownloadFile.STATE_WAITING);
        startWaitting();
        return true;
    }

    /**
     * A name with a folder is taken as it is; a bare name goes into the config's folder.
     */
    private String resolvePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        // With no config, a relative name resolves against the process's working folder.
        if (file.isAbsolute() || mConfig == null) {
            return file.getAbsolutePath();
        }
        return new File(mConfig.getSaveDir(), fileName).getAbsolutePath();
    }

    private Task findTask(String savePath) {
        // A running task takes precedence over a waiting one for the same path.
        Task task = mDownloading.get(savePath);
        return task != null ? task : findWaitting(savePath);
    }

    /**
     * A linear scan comparing save paths, run with the monitor held by every caller.
     */
    private Task findWaitting(String savePath) {
        for (Task task : mWaitting) {
            if (task.file.getFilePath().equals(savePath)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Starts waiting downloads while places are free.
     */
    private void startWaitting() {
        synchronized (this) {
            Iterator<Task> iterator = mWaitting.iterator();
            // Stops as soon as the limit is reached or the queue is exhausted, starting from its
            // head.
            while (mDownloading.size() < mMaxDownloadingNum && iterator.hasNext()) {
                Task task = iterator.next();
                // The previous task for this path is still ending after a stop; the new one stays
                // queued until end removes the old one and calls this again.
                if (mDownloading.containsKey(task.file.getFilePath())) {
                    continue;
                }
                // Removed from the queue before being put into mDownloading, so a task is always
                // in at most one of the two.
                iterator.remove();
                mDownloading.put(task.file.getFilePath(), task);
                mExecutor.execute(task);
            }
        }
        // Posted even when nothing was started.
        notifyCountChange();
    }

    /**
     * Writes the file's record, adding it when there is none with its key yet.
     */
    private void saveRecord(DownloadFile file) {
        // updateFile matches the record by key; false means there is none, so the file is inserted
        // and keeps the new id.
        if (!mOperator.updateFile(file)) {
            file.setId(mOperator.insertFile(file));
        }
    }

    /**
     * Stops the running downloads of this URL; they keep what they read in their .tmp file.
     */
    public void stopDownload(String resUrl) {
        // Only the flag is set: the task sees it before its next buffer read, so a read already
        // blocked can last up to the timeout, and end then records STOPPED. Every running download
        // of the URL stops, whatever its save path; queued ones are left alone.
        synchronized (this) {
            for (Task task : mDownloading.values()) {
                if (TextUtils.equals(task.file.getResUrl(), resUrl)) {
                    task.stopped = true;
                }
            }
        }
    }

    public void removeFromWaittingQueue(String resUrl) {
        // Matching tasks are collected under the lock; their records and listeners are updated
        // after it is released.
        List<Task> removed = new ArrayList<>();
        synchronized (this) {
            Iterator<Task> iterator = mWaitting.iterator();
            while (iterator.hasNext()) {
                Task task = iterator.next();
                if (TextUtils.equals(task.file.getResUrl(), resUrl)) {
                    iterator.remove();
                    removed.add(task);
                }
            }
        }
        markStopped(removed);
    }

    /**
     * Stops every running download and empties the queue.
     */
    public void stopAll() {
        List<Task> removed;
        synchronized (this) {
            for (Task task : mDownloading.values()) {
                task.stopped = true;
            }
            // Copied before clearing so the removed tasks can be marked stopped outside the lock.
            removed = new ArrayList<>(mWaitting);
            mWaitting.clear();
        }
        markStopped(removed);
    }

    /**
     * Runs on the caller's thread: each task's record is written there and listeners get
     * STATE_STOPPED.
     */
    private void markStopped(List<Task> tasks) {
        for (Task task : tasks) {
            task.file.setState(DownloadFile.STATE_STOPPED);
            mOperator.updateFile(task.file);
            notifyProgress(task, DownloadFile.STATE_STOPPED);
        }
        // The count listener is told only when something was removed.
        if (!tasks.isEmpty()) {
            notifyCountChange();
        }
    }

    /**
     * Stops the download and forgets it: its record goes, and with realDelete its file too.
     */
    public void cancelDownload(DownloadFile downloadFile, boolean realDelete) {
        if (downloadFile == null) {
            return;
        }
        String savePath = downloadFile.getFilePath();
        synchronized (this) {
            // With cancelled set, the running task's end deletes its .tmp file and writes no state
            // and calls no listener, since its record is deleted here.
            Task running = mDownloading.get(savePath);
            if (running != null) {
                running.cancelled = true;
                running.stopped = true;
            }
            // A waiting task is dropped without any listener callback.
            Task waitting = findWaitting(savePath);
            if (waitting != null) {
                mWaitting.remove(waitting);
            }
            mCache.remove(savePath);
        }
        // Deleted by key, matching how saveRecord and the operator identify records.
        mOperator.deleteFile(downloadFile.getKey());
        // realDelete also removes the .tmp file; a running task deletes it too when it ends.
        if (realDelete && !TextUtils.isEmpty(savePath)) {
            FileUtil.deleteFile(savePath);
            FileUtil.deleteFile(savePath + ".tmp");
        }
        notifyCountChange();
    }

    public synchronized boolean isDownloading(String saveFileName) {
        // The name is resolved as in enqueue, so a bare name matches a download started under that
        // name.
        String savePath = resolvePath(saveFileName);
        return savePath != null && mDownloading.containsKey(savePath);
    }

    public synchronized boolean isInWaittingQueue(String saveFileName) {
        String savePath = resolvePath(saveFileName);
        return savePath != null && findWaitting(savePath) != null;
    }

    /**
     * @return the running or waiting download saved there, else its stored record, else null
     */
    public DownloadFile getDownloadFile(String fullSavePath) {
        synchronized (this) {
            // In-memory tasks take precedence, so the caller gets the live object a running
            // download updates.
            Task task = findTask(fullSavePath);
            if (task != null) {
                return task.file;
            }
        }
        // Falls back to the stored records, taking the first row for that path.
        List<DownloadFile> files = mOperator.queryFile("filePath = ?", new String[]{fullSavePath});
        return files == null || files.isEmpty() ? null : files.get(0);
    }

    /**
     * @return the percent read of the download saved there, 0 when there is none
     */
    public int getProgress(String fullSavePath) {
        // May query storage, so this is not a cheap call on the main thread.
        DownloadFile file = getDownloadFile(fullSavePath);
        return file == null ? 0 : file.getProgress();
    }

    public synchronized DownloadFile getDownloadFileFromCache(String savePath) {
        return mCache.get(savePath);
    }

    public synchronized ArrayList<DownloadFile> getDownloadFilesFromCache() {
        // A copy of the list lets the caller iterate without the lock; the DownloadFile objects in
        // it are the live ones.
        return new ArrayList<>(mCache.values());
    }

    /**
     * Forgets the downloads of this URL in memory; their records stay.
     */
    public synchronized void removeDownloadFileCache(String fileUrl) {
        // Every entry with this URL goes, whatever its path; running tasks go on unaffected.
        Iterator<DownloadFile> iterator = mCache.values().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getResUrl(), fileUrl)) {
                iterator.remove();
            }
        }
    }

    public synchronized int getDownloadingSize() {
        return mDownloading.size();
    }

    public synchronized int getWaittingSize() {
        return mWaitting.size();
    }

    public synchronized ArrayList<DownloadFile> getDownloadingFiles() {
        ArrayList<DownloadFile> files = new ArrayList<>();
        for (Task task : mDownloading.values()) {
            files.add(task.file);
        }
        return files;
    }

    public synchronized ArrayList<DownloadFile> getWaittingFiles() {
        ArrayList<DownloadFile> files = new ArrayList<>();
        for (Task task : mWaitting) {
            files.add(task.file);
        }
        return files;
    }

    private void notifyProgress(final Task task, final int state) {
        // The listener list is built when the post runs, so a listener added in between still
        // hears the event; state carries the value at posting, while the passed file may have
        // moved on.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IProgressListener listener : listenersOf(task)) {
                    listener.onProgressChanged(task.file, state);
                }
            }
        });
    }

    private void notifyError(final Task task, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Each listener gets onProgressChanged with STATE_ERROR before onError, as
                // IProgressListener documents.
                for (IProgressListener listener : listenersOf(task)) {
                    listener.onProgressChanged(task.file, DownloadFile.STATE_ERROR);
                    listener.onError(task.file, errorCode);
                }
            }
        });
    }

    /**
     * Order is the task's own listener, then the global one, then the added ones; a listener
     * present in several places is called once.
     */
    private List<IProgressListener> listenersOf(Task task) {
        List<IProgressListener> listeners = new ArrayList<>();
        if (task.listener != null) {
            listeners.add(task.listener);
        }
        if (mGlobalListener != null && !listeners.contains(mGlobalListener)) {
            listeners.add(mGlobalListener);
        }
        for (IProgressListener listener : mListeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        return listeners;
    }

    private void notifyCountChange() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCountChangeListener != null) {
                    // Sizes are read when the post runs, not when it was made, so quick successive
                    // posts can report the same counts.
                    mCountChangeListener.onDownloadingCountChange(getDownloadingSize(), getWaittingSize(), mNotifyIcon);
                }
            }
        });
    }

    private void log(String msg) {
        if (mIsDebug) {
            LogEx.d(TAG, msg);
        }
    }

    /**
     * One download, run on a pool thread.
     */
    private class Task implements Runnable {
        /**
         * The same object as the cache entry for its path.
         */
        final DownloadFile file;
        /**
         * Volatile because enqueue replaces it from other threads while notifications read it on
         * the main thread.
         */
        volatile IProgressListener listener;
        /**
         * Set by other threads under the manager's lock and read by the pool thread without it.
         */
        volatile boolean stopped;
        /**
         * Set only by cancelDownload, always together with stopped.
         */
        volatile boolean cancelled;

        Task(DownloadFile file, IProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Recorded before connecting, so listeners see the task start even if the connection
            // then fails.
            file.setState(DownloadFile.STATE_DOWNLOADING);
            mOperator.updateFile(file);
            notifyProgress(this, DownloadFile.STATE_DOWNLOADING);
            // The partial file sits beside the save path, e.g. "/files/download/a.apk.tmp".
            File tmpFile = new File(file.getFilePath() + ".tmp");
            // 0 means no error; otherwise it holds one of the IProgressListener ERROR_ values.
            int errorCode = 0;
            HttpURLConnection conn = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                conn = (HttpURLConnection) new URL(file.getResUrl()).openConnection();
                conn.setConnectTimeout(TIMEOUT_MILLIS);
                conn.setReadTimeout(TIMEOUT_MILLIS);
                // Any code outside 200 to 299, such as a redirect that was not followed, ends with
                // ERROR_HTTP_STATUS without writing a file.
                int code = conn.getResponseCode();
                if (code < 200 || code >= 300) {
                    log("http " + code + " for " + file.getResUrl());
                    errorCode = IProgressListener.ERROR_HTTP_STATUS;
                } else {
                    // -1 when the server sends no length; the size given by the caller is then
                    // kept.
                    long length = conn.getContentLengthLong();
                    if (length > 0) {
                        file.setFileSize(length);
                    }
                    file.setMimeType(conn.getContentType());
                    FileUtil.createFolder(tmpFile.getPath());
                    in = conn.getInputStream();
                    // Not in append mode, so every run starts the .tmp file from byte 0, matching
                    // haveRead being reset at queuing.
                    out = new FileOutputStream(tmpFile);
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    // Example: with a size of 1000000 and 8192-byte reads, 8192 bytes is still 0
                    // percent and 16384 bytes reaches 1, so the first update comes after the
                    // second buffer. With an unknown size the percent stays 0, so no updates are
                    // sent until the end.
                    int lastProgress = file.getProgress();
                    int len;
                    // stopped is checked before each read; a read already under way is not
                    // interrupted.
                    while (!stopped && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        read += len;
                        file.setHaveRead(read);
                        // Records and listeners follow each whole percent, not each buffer.
                        if (file.getProgress() != lastProgress) {
                            lastProgress = file.getProgress();
                            mOperator.updateFile(file);
                            notifyProgress(this, DownloadFile.STATE_DOWNLOADING);
                        }
                    }
                    // Closed before the rename so every byte is on disk; out is nulled so the
                    // finally block does not close it twice.
                    out.close();
                    out = null;
                    // A stopped run keeps the .tmp file as it is and skips the rename.
                    if (!stopped) {
                        // Example: an unknown size and 5000 bytes read gives a size of 5000, so
                        // getProgress reports 100.
                        if (file.getFileSize() <= 0) {
                            file.setFileSize(read);
                        }
                        // On failure the .tmp file stays and the download ends with ERROR_FILE.
                        if (!FileUtil.rename(tmpFile.getPath(), file.getFilePath())) {
                            errorCode = IProgressListener.ERROR_FILE;
                        }
                    }
                }
            } catch (IOException e) {
                log("failed " + file.getResUrl() + ": " + e);
                // Every IOException counts as a network error, including failures to open or write
                // the .tmp file.
                errorCode = IProgressListener.ERROR_NETWORK;
            } finally {
                // Resources are released before end runs, whatever the outcome.
                close(in);
                close(out);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            end(tmpFile, errorCode);
        }

        private void end(File tmpFile, int errorCode) {
            // Checked in this order: cancelled, then stopped, then error; a stopped run that also
            // failed ends as STOPPED, not ERROR.
            if (cancelled) {
                tmpFile.delete();
            } else if (stopped) {
                file.setState(DownloadFile.STATE_STOPPED);
                mOperator.updateFile(file);
                notifyProgress(this, DownloadFile.STATE_STOPPED);
            } else if (errorCode != 0) {
                file.setState(DownloadFile.STATE_ERROR);
                mOperator.updateFile(file);
                notifyError(this, errorCode);
            } else {
                file.setState(DownloadFile.STATE_FINISHED);
                mOperator.updateFile(file);
                log("finished " + file.getFilePath());
                notifyProgress(this, DownloadFile.STATE_FINISHED);
            }
            // Removed under the lock; startWaitting then runs outside it and starts the next
            // queued task, which may be a new request for this same path.
            synchronized (DownloadManager.this) {
                mDownloading.remove(file.getFilePath());
            }
            startWaitting();
        }

        /**
         * A failed close is only logged and does not change the download's result.
         */
        private void close(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    log("close failed: " + e);
                }
            }
        }
    }
}
