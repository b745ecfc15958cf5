/*
 * A callback for the download service being destroyed.
 */
package com.brivivia.framework.download;

/**
 * Told when the download service is destroyed.
 */
public interface IDownloadServiceDestoryListener {
    void onDownloadServiceDestory();
}
