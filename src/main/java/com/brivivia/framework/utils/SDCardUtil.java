/*
 * Answers storage questions from the platform: whether external storage is mounted, whether it has
 * room for a given number of bytes, and how large the internal data partition is in total.
 */
package com.brivivia.framework.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具类
 */
public class SDCardUtil {

    private SDCardUtil() {
    }

    /**
     * 是否挂载了外部存储
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return true when the external storage is mounted and has at least size bytes free
     */
    public static boolean hasEnoughSpace(long size) {
        if (!hasSDCard()) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Compared in bytes, so hasEnoughSpace(0) is true whenever storage is mounted.
            return stat.getAvailableBytes() >= size;
        } catch (Exception e) {
            // A StatFs failure counts as not enough space here and as size 0 below.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @return the total size of the internal data partition in bytes, 0 when it cannot be read
     */
    public static long getTotalInternalMemorySize() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
