/*
 * Stores the download records: DownloadManager loads them all at start, writes a record on every
 * state change and on each new percent read, and deletes one when its download is cancelled. Calls
 * come from the caller's thread and from pool threads alike.
 */
package com.brivivia.framework.download.core;

import java.util.HashMap;
import java.util.List;

/**
 * Storage of the download records, which DownloadManager keeps up to date.
 */
public interface IOperator {

    /**
     * Counts the records that match the where clause and its arguments.
     */
    int getCount(String selection, String[] selectionArgs);

    /**
     * @return the id of the new record
     */
    long insertFile(DownloadFile file);

    /**
     * Writes the record with the file's key.
     */
    boolean updateFile(DownloadFile file);

    /**
     * Writes the given columns of the records that match.
     */
    boolean updateFile(HashMap<String, Object> hashMap, String whereClause, String[] whereArgs);

    /**
     * DownloadManager deletes by key when it cancels a download.
     */
    boolean deleteFile(String key);

    boolean deleteFile(long id);

    DownloadFile queryFile(long id);

    /**
     * DownloadManager passes null selection and arguments to load every record, and "filePath = ?"
     * to find the record of one save path.
     */
    List<DownloadFile> queryFile(String selection, String[] selectionArgs);

    List<DownloadFile> queryFile(String selection, String[] selectionArgs, String orderBy);
}
