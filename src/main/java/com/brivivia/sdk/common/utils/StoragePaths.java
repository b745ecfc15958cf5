/*
 * Computes the SDK's file locations once, in a static initializer, and creates the shared-storage
 * folders on demand. btgoDir and its config, internal and ucache subfolders are built under the
 * external storage root. Log, APK and image paths sit under the app-specific external files
 * directory, which falls back to internal files. The initializer calls FwManager.getContext(), so
 * the framework context must be set before any field of this class is first read. ensureDirs
 * creates directories only after privacy consent and only while external storage is mounted.
 */
package com.brivivia.sdk.common.utils;

import android.os.Build;
import android.os.Environment;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.api.SDKApi;

import java.io.File;

public class StoragePaths {
    public static String storageRoot;
    public final static String btgoDir;
    public final static String configDir;
    public final static String internalDir;
    public final static String ucacheDir;
    public static String filesRoot;
    public final static String logFile;
    public final static String apkDir;
    public final static String imageDir;
    public final static String cacheRoot;
    public final static String filesDir;
    public final static String ucacheFilesDir;
    public final static String imageCacheDir;


    static {
        StringBuilder temp = new StringBuilder();

        // When the external storage directory is null, API 30 and later fall back to the storage
        // directory and older versions to the data directory. If that is also null, the root
        // becomes an empty string, which gives paths such as "/Android/BTGoDir/".
        File externalStorage = Environment.getExternalStorageDirectory();
        if (externalStorage == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                externalStorage = Environment.getStorageDirectory();
            } else {
                externalStorage = Environment.getDataDirectory();
            }
        }
        if (externalStorage != null) {
            storageRoot = externalStorage.getAbsolutePath();
        } else {
            storageRoot = "";
        }
        // The single builder is cleared before each path so no text from the previous path leaks
        // into the next one.
        temp.delete(0, temp.length());
        temp.append(storageRoot);
        temp.append("/Android/BTGoDir/");
        btgoDir = temp.toString();

        temp.delete(0, temp.length());
        temp.append(btgoDir);
        temp.append("config/");
        configDir = temp.toString();

        temp.delete(0, temp.length());
        temp.append(btgoDir);
        temp.append("internal/");
        internalDir = temp.toString();

        temp.delete(0, temp.length());
        temp.append(internalDir);
        temp.append("ucache/");
        ucacheDir = temp.toString();

        File externalFiles = FwManager.getContext().getExternalFilesDir(null);
        if (externalFiles == null) {
            externalFiles = FwManager.getContext().getFilesDir();
        }
        if (externalFiles != null) {
            filesRoot = externalFiles.getAbsolutePath();
        } else {
            filesRoot = "";
        }
        temp.delete(0, temp.length());
        temp.append(filesRoot);
        temp.append("/Log/log.txt");
        logFile = temp.toString();

        temp.delete(0, temp.length());
        temp.append(filesRoot);
        temp.append("/Apk/");
        apkDir = temp.toString();

        temp.delete(0, temp.length());
        temp.append(filesRoot);
        temp.append("/.image/");
        imageDir = temp.toString();

        cacheRoot = FwManager.getContext().getCacheDir().getAbsolutePath();
        filesDir = FwManager.getContext().getFilesDir().getAbsolutePath();

        temp.delete(0, temp.length());
        temp.append(filesDir);
        temp.append("/ucache/");
        ucacheFilesDir = temp.toString();

        temp.delete(0, temp.length());
        temp.append(cacheRoot);
        temp.append("/image/");
        imageCacheDir = temp.toString();
    }

    public static void ensureDirs() {
        if (!SDKApi.isAgreePrivacy()) {
            return;
        }
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            /* 没有挂有SDcard的脚本不处理 **/
            return;
        }

        createDir(btgoDir);
        createDir(configDir);
        createDir(internalDir);
        createDir(ucacheDir);
        // apkDir and imageDir live under filesRoot, yet they are still skipped when shared storage
        // is unmounted.
        createDir(apkDir);
        createDir(imageDir);
    }

    public static void createDir(String path) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            /* 没有挂有SDcard的脚本不处理 **/
            return;
        }
        try {
            // Existing paths are left alone. Creation errors are printed and ignored, so callers
            // get no signal that a folder is missing.
            if (!FileUtil.isFileExist(path)) {
                FileUtil.createFolder(path, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
