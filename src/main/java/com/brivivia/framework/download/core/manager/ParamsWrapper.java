/*
 * Immutable value that carries one download's key, URL, save path, file name, size and class id as
 * a single object. Each value is set once in the constructor and only read back through the
 * getters.
 */
package com.brivivia.framework.download.core.manager;

/**
 * The parameters of one download, as DownloadManager.download takes them one by one.
 */
public class ParamsWrapper {

    private final String key;
    private final String resUrl;
    private final String fullPath;
    private final String fileName;
    /**
     * Stored as given with no range check, so a zero or negative size reaches whoever reads it
     * unchanged.
     */
    private final long fileSize;
    private final int classId;

    /**
     * @param key      the record's key; null uses the save path
     * @param fullPath the full save path; null saves fileName in the config's folder
     */
    public ParamsWrapper(String key, String resUrl, String fullPath, String fileName, long fileSize, int classId) {
        this.key = key;
        this.resUrl = resUrl;
        this.fullPath = fullPath;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.classId = classId;
    }

    public String getKey() {
        return key;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getClassId() {
        return classId;
    }
}
