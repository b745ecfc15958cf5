/*
 * Lists what a bound download service exposes to the app; DownloadManager carries out the same
 * calls. A download is identified by its save path, while stopDownload and removeFromWaittingQueue
 * select downloads by URL, so one call can affect several paths fetched from the same URL.
 */
package com.brivivia.framework.download;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;

/**
 * What a bound BaseDownloadService offers; each call goes to its DownloadManager.
 * A fileName without a folder is saved in the config's folder, a full path as it is.
 */
public interface IDownloadService {

    boolean download(String resUrl, String fileName, IProgressListener listener);

    boolean download(String resUrl, String fileName, int classId, IProgressListener listener);

    /**
     * In DownloadManager, a null or empty key makes the save path the record's key.
     */
    boolean download(String key, String resUrl, String fileName, int classId, IProgressListener listener);

    /**
     * A fileSize of 0 means unknown; the Content-Length of the response replaces it when the
     * server sends one.
     */
    boolean download(String key, String resUrl, String fileName, long fileSize, int classId,
            IProgressListener listener);

    /**
     * A non-empty fullPath takes precedence over fileName for the save path; fileName then only
     * supplies the display name.
     */
    boolean download(String key, String resUrl, String fullPath, String fileName, long fileSize,
            int classId, IProgressListener listener);

    boolean download(ParamsWrapper paramsWrapper, IProgressListener listener);

    /**
     * The returned flag is false only when the URL or the resolved save path is empty; a download
     * already running or waiting also yields true.
     */
    boolean addToWaittingQueue(ParamsWrapper paramsWrapper, IProgressListener listener);

    /**
     * Only running downloads are affected; they end as stopped and keep their partial .tmp file.
     */
    void stopDownload(String resUrl);

    void removeFromWaittingQueue(String resUrl);

    /**
     * The name is resolved the same way as fileName in download, so a bare name is looked up in
     * the config's folder.
     */
    boolean isDownloading(String SaveFileName);

    boolean isInWaittingQueue(String SaveFileName);

    DownloadFile getDownloadFile(String fullSavePth);

    int getProgress(String fullSavePth);

    void removeListener(IProgressListener listener);

    void addListener(IProgressListener listener);

    void setGolbalListener(IProgressListener listener);

    /**
     * The record is always deleted; realDelete also removes the saved file and its .tmp file.
     */
    void cancelDownload(DownloadFile downloadFile, boolean realDelete);

    void stopAll();

    void setOnDownloadServiceDestoryListener(IDownloadServiceDestoryListener listener);

    DownloadFile getDownloadFileFromCache(String savePath);

    int getDownloadingSize();

    int getWaittingSize();

    /**
     * Values below 1 are raised to 1 by DownloadManager.
     */
    void setMaxDownloadingNum(int num);

    ArrayList<DownloadFile> getDownloadingFiles();

    ArrayList<DownloadFile> getWaittingFiles();

    ArrayList<DownloadFile> getDownloadFilesFromCache();

    void removeDownloadFileFromCache(String fileUrl);

    void setNotifyIcon(int icon);
}
