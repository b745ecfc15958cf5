/*
 * Holds the download settings handed to DownloadManager.setConfig, which replaces the manager's
 * default limit of 2 with MAX_DOWNLOADING_NUM and resolves bare file names against mSaveDir.
 */
package com.brivivia.framework.download;

import android.content.Context;

import com.brivivia.framework.download.core.IConfig;

import java.io.File;

/**
 * Download settings of the app: names without a folder are saved in the app's "download" folder,
 * and up to MAX_DOWNLOADING_NUM downloads run at a time.
 */
public class DownloadConfig implements IConfig {

    private static final int MAX_DOWNLOADING_NUM = 3;

    private final String mSaveDir;

    public DownloadConfig(Context context) {
        // The folder lies inside the app's private files folder, so no storage permission is
        // involved.
        mSaveDir = new File(context.getFilesDir(), "download").getAbsolutePath();
    }

    @Override
    public String getSaveDir() {
        return mSaveDir;
    }

    @Override
    public int getMaxDownloadingNum() {
        return MAX_DOWNLOADING_NUM;
    }
}
