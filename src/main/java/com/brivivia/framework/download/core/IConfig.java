package com.brivivia.framework.download.core;

/**
 * Settings of a DownloadManager.
 */
public interface IConfig {

    /**
     * @return the folder that file names without a folder are saved in
     */
    String getSaveDir();

    /**
     * @return how many downloads may run at the same time
     */
    int getMaxDownloadingNum();
}
