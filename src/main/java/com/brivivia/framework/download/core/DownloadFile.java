/*
 * Holds one download: its source URL, save path, size, bytes read, state and sixteen spare text
 * columns, plus a creation time in Statis. DownloadManager fills it in when a download is queued,
 * updates it from the pool thread while it runs and writes it through IOperator. The same live
 * instance goes to listeners and to callers of the cache getters, so its fields can change while
 * they hold it.
 */
package com.brivivia.framework.download.core;

import android.text.TextUtils;

import java.io.File;

/**
 * One download: where it comes from, where it is saved, how much has been read and its state.
 * A row of the Download table maps to one instance.
 */
public class DownloadFile {

    /**
     * States, passed to IProgressListener.onProgressChanged and kept in the state column.
     */
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_FINISHED = 5;

    /**
     * Row id returned by IOperator.insertFile; it stays 0 until the record is first inserted.
     */
    private long id;
    /**
     * Record key that IOperator.updateFile and deleteFile match on; it defaults to the save path
     * when no key is given.
     */
    private String key;
    private String resUrl;
    /**
     * Full path the file is saved to.
     */
    private String filePath;
    /**
     * Display name holding only the last path segment, e.g. "sub/a.apk" is stored as "a.apk".
     */
    private String fileName;
    /**
     * Total size in bytes; 0 or less means unknown. A finished download whose size was never known
     * gets the number of bytes read.
     */
    private long fileSize;
    /**
     * Bytes written to the .tmp file during the current run; queuing resets it to 0 because each
     * run rewrites the file from its start.
     */
    private long haveRead;
    /**
     * Content-Type of the response, or null when the server sends none.
     */
    private String mimeType;
    /**
     * One of the STATE_ constants; a new instance holds 0, which matches none of them until it is
     * queued.
     */
    private int state;
    private int classId;
    /**
     * 1 marks the record deleted; queuing sets it back to 0.
     */
    private int isDelete;
    /**
     * ext1 to ext16 are spare columns that the download code never reads or writes; only the app
     * fills them.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String ext10;
    private String ext11;
    private String ext12;
    private String ext13;
    private String ext14;
    private String ext15;
    private String ext16;
    /**
     * Final, so the times are always edited through getStatis rather than replaced.
     */
    private final Statis statis = new Statis();

    /**
     * Times of a download.
     */
    public static class Statis {
        /**
         * Milliseconds since the epoch, set when DownloadManager first creates the instance; later
         * queuing of the same cached instance keeps it.
         */
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }

    public Statis getStatis() {
        return statis;
    }

    /**
     * @return the file name, or the last segment of the save path when no name is set
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // Example: no name and a path "/data/x/a.apk" gives "a.apk"; no name and no path gives "".
        return filePath == null ? "" : new File(filePath).getName();
    }

    /**
     * @return the share read so far in percent (0 to 100), 0 while the size is unknown
     */
    public int getProgress() {
        // With an unknown size no share can be computed, so only the finished state counts as
        // complete.
        if (fileSize <= 0) {
            return state == STATE_FINISHED ? 100 : 0;
        }
        // Integer division rounds down, e.g. 16384 of 1000000 bytes gives 1; min caps the result
        // at 100 when more bytes arrive than the declared size.
        return (int) Math.min(100, haveRead * 100 / fileSize);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(long haveRead) {
        this.haveRead = haveRead;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * @return 1 when the record is marked deleted, else 0
     */
    public int isDelete() {
        return isDelete;
    }

    public void setDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getExt11() {
        return ext11;
    }

    public void setExt11(String ext11) {
        this.ext11 = ext11;
    }

    public String getExt12() {
        return ext12;
    }

    public void setExt12(String ext12) {
        this.ext12 = ext12;
    }

    public String getExt13() {
        return ext13;
    }

    public void setExt13(String ext13) {
        this.ext13 = ext13;
    }

    public String getExt14() {
        return ext14;
    }

    public void setExt14(String ext14) {
        this.ext14 = ext14;
    }

    public String getExt15() {
        return ext15;
    }

    public void setExt15(String ext15) {
        this.ext15 = ext15;
    }

    public String getExt16() {
        return ext16;
    }

    public void setExt16(String ext16) {
        this.ext16 = ext16;
    }
}
