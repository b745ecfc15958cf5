/*
 * Static file-system helpers working on string paths: existence checks, creating files and
 * folders, whole-file reads and writes, listing by modification time, recursive deletion, moving,
 * name extraction and MD5 hashing. Empty paths and I/O failures come back as false, null or an
 * empty name instead of exceptions, and caught exceptions are printed. The writers call
 * createFolder first, so missing parent folders are made on the way. Every stream opened here or
 * handed in is closed before return.
 */
package com.brivivia.framework.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * @return true when the path names an existing file or folder
     */
    public static boolean isExist(String path) {
        // A null or empty path gives false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * @return true when the path names an existing file (not a folder)
     */
    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 外部存储是否可用
     */
    public static boolean isSDCardAvailable() {
        return SDCardUtil.hasSDCard();
    }

    /**
     * 创建文件或文件夹
     *
     * @param type 1 creates an empty file (and its folders), any other value creates the path as a
     *             folder
     * @return true when the path exists afterwards
     */
    public static boolean createFile(String path, int type) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (type != 1) {
            // mkdirs returns false when the folder already exists, so isDirectory turns that case
            // into success; the same pattern recurs below.
            return file.mkdirs() || file.isDirectory();
        }
        // Parent folders must exist before createNewFile, which would otherwise throw an
        // IOException.
        createFolder(path);
        try {
            // An existing file makes createNewFile return false; isFile still reports success.
            return file.createNewFile() || file.isFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the folders above a file path.
     */
    public static boolean createFolder(String filePath) {
        return createFolder(filePath, true);
    }

    /**
     * @param isFile true: the path is a file and its parent folders are created; false: the path
     *               itself is created as a folder
     */
    public static boolean createFolder(String path, boolean isFile) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // For a bare name such as "a.txt", getParentFile is null, and the method returns false.
        File folder = isFile ? new File(path).getParentFile() : new File(path);
        if (folder == null) {
            return false;
        }
        return folder.mkdirs() || folder.isDirectory();
    }

    /**
     * 用 data 覆盖文件内容
     */
    public static boolean rewriteData(String path, byte[] data) {
        // Null data fails, while an empty array truncates the file to zero bytes.
        return data != null && writeFile(path, new ByteArrayInputStream(data));
    }

    /**
     * Copies the stream into the file (replacing it) and closes the stream.
     */
    public static boolean writeFile(String path, InputStream in) {
        if (TextUtils.isEmpty(path) || in == null) {
            return false;
        }
        createFolder(path);
        OutputStream out = null;
        try {
            // Opening with append false drops any existing content.
            out = new FileOutputStream(path, false);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path, including the stream the caller handed in.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * @return the whole file, or null when it is missing or unreadable
     */
    public static byte[] getFileData(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        InputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            // The array is sized from the length known up front. The loop keeps reading until the
            // array is full or the stream ends, because one read may return fewer bytes than
            // asked.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < data.length && (len = in.read(data, offset, data.length - offset)) != -1) {
                offset += len;
            }
            // If the file shrank while being read, the result is trimmed: a length of 100 with 60
            // bytes read gives a 60-byte array.
            return offset == data.length ? data : Arrays.copyOf(data, offset);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * @return the files directly in the folder, the last modified first; null when it is no folder
     */
    public static List<File> getFileSort(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        // listFiles gives null when the path is not a folder or cannot be listed.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            // Subfolders are left out of the result.
            if (file.isFile()) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are swapped to sort descending: a file modified at 200 comes
                // before one modified at 100.
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
        return list;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        // Children go first because File.delete fails on a non-empty folder. Failures on children
        // show only as a false result when the folder itself is deleted.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * Moves a file, replacing the target.
     */
    public static boolean rename(String fromPath, String toPath) {
        if (TextUtils.isEmpty(fromPath) || TextUtils.isEmpty(toPath)) {
            return false;
        }
        File from = new File(fromPath);
        File to = new File(toPath);
        if (!from.exists()) {
            return false;
        }
        // The target is removed first, since renameTo may fail while the target exists.
        if (to.exists()) {
            to.delete();
        }
        createFolder(toPath);
        return from.renameTo(to);
    }

    /**
     * @return the last segment of a path or URL, without its query or fragment
     */
    public static String getFileName(String pathOrUrl) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return "";
        }
        String name = pathOrUrl;
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * @return the MD5 of the file's content as lower-case hex, or null when it cannot be read
     */
    public static String fileToMD5(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        InputStream in = null;
        try {
            // Reads in 8 KB chunks, so a large file is hashed without loading it whole.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return MD5Util.toHexString(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Failures on close are only printed, so they never replace the calling method's own result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
