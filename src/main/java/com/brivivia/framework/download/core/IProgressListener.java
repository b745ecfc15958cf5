/*
 * Receives the progress, state and failures of downloads.
 */
package com.brivivia.framework.download.core;

/**
 * Download callbacks, called on the main thread.
 */
public interface IProgressListener {

    /**
     * Errors passed to onError.
     */
    int ERROR_NETWORK = 1;
    /**
     * Reported when the response code is outside 200 to 299.
     */
    int ERROR_HTTP_STATUS = 2;
    /**
     * Reported when the complete .tmp file cannot be renamed to the save path.
     */
    int ERROR_FILE = 3;

    /**
     * Called on each state change and as the read size grows while downloading.
     *
     * @param newState one of the DownloadFile STATE_ values
     */
    void onProgressChanged(DownloadFile download, int newState);

    /**
     * Called when a download fails, after its state became STATE_ERROR.
     *
     * @param errorCode one of the ERROR_ values
     */
    void onError(DownloadFile download, int errorCode);
}
