/*
 * Implements the download framework's DefaultOperator storage calls on top of DownloadDbOperator.
 * Each override forwards to the shared DAO, and the update and delete calls turn its row counts
 * into booleans. The map-based updateFile translates a loose key-value map into ContentValues,
 * limited to known Download columns, before issuing a single update.
 */
package com.brivivia.sdk.common.download;

import android.content.ContentValues;
import android.content.Context;

import com.brivivia.framework.download.core.DefaultOperator;
import com.brivivia.framework.download.core.DownloadFile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 下载文件操作类
 */
public class DownloadFileOperator extends DefaultOperator {
    public Context context;
    public DownloadDbOperator dao;

    public DownloadFileOperator(Context ctx) {
        context = ctx;
        // Uses the DAO's shared instance, so every operator writes through the same
        // DownloadDbOperator.
        dao = DownloadDbOperator.getInstance();
    }

    /**
     * 获取个数
     *
     * @return int
     */
    @Override
    public int getCount(String selection, String[] selectionArgs) {
        return dao.getCount(selection, selectionArgs);
    }

    /**
     * 记录资源下载记录
     *
     * @param file
     * @return long
     */
    @Override
    public long insertFile(DownloadFile file) {
        return dao.insert(file);
    }

    /**
     * 更新资源下载记录
     *
     * @param file
     * @return boolean
     */
    @Override
    public boolean updateFile(DownloadFile file) {
        // Matches the row by the file's key, not its id. true means at least one row changed, so a
        // key with no stored row gives false.
        return dao.updateByKey(file, file.getKey()) > 0;
    }

    @Override
    public boolean updateFile(HashMap<String, Object> hashMap, String whereClause, String[] whereArgs) {
        boolean isSuccess = false;
        // A null or empty map makes no database call and returns false. Example: {"state": 2,
        // "fileSize": 1024L} becomes ContentValues state=2, fileSize=1024 in one update.
        if (hashMap != null && hashMap.size() > 0) {
            ContentValues values = new ContentValues();
            // Only names in this chain are copied. Any other key, such as _id, createAt or
            // modifiedAt, is dropped without error.
            Iterator<String> iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("key".equals(key)) {
                    values.put("key", (String) hashMap.get(key));
                } else if ("classid".equals(key)) {
                    values.put("classid", (Integer) hashMap.get(key));
                } else if ("fileName".equals(key)) {
                    values.put("fileName", (String) hashMap.get(key));
                } else if ("filePath".equals(key)) {
                    values.put("filePath", (String) hashMap.get(key));
                } else if ("fileSize".equals(key)) {
                    // Each value is cast to the type its column expects: fileSize and haveRead
                    // must be Long, while classid, state and isDelete must be Integer. A value of
                    // another type, such as an Integer for fileSize, throws ClassCastException.
                    values.put("fileSize", (Long) hashMap.get(key));
                } else if ("resUrl".equals(key)) {
                    values.put("resUrl", (String) hashMap.get(key));
                } else if ("haveRead".equals(key)) {
                    values.put("haveRead", (Long) hashMap.get(key));
                } else if ("mimeType".equals(key)) {
                    values.put("mimeType", (String) hashMap.get(key));
                } else if ("state".equals(key)) {
                    values.put("state", (Integer) hashMap.get(key));
                } else if ("isDelete".equals(key)) {
                    values.put("isDelete", (Integer) hashMap.get(key));
                } else if ("ext1".equals(key)) {
                    values.put("ext1", (String) hashMap.get(key));
                } else if ("ext2".equals(key)) {
                    values.put("ext2", (String) hashMap.get(key));
                } else if ("ext3".equals(key)) {
                    values.put("ext3", (String) hashMap.get(key));
                } else if ("ext4".equals(key)) {
                    values.put("ext4", (String) hashMap.get(key));
                } else if ("ext5".equals(key)) {
                    values.put("ext5", (String) hashMap.get(key));
                } else if ("ext6".equals(key)) {
                    values.put("ext6", (String) hashMap.get(key));
                } else if ("ext7".equals(key)) {
                    values.put("ext7", (String) hashMap.get(key));
                } else if ("ext8".equals(key)) {
                    values.put("ext8", (String) hashMap.get(key));
                } else if ("ext9".equals(key)) {
                    values.put("ext9", (String) hashMap.get(key));
                } else if ("ext10".equals(key)) {
                    values.put("ext10", (String) hashMap.get(key));
                } else if ("ext11".equals(key)) {
                    values.put("ext11", (String) hashMap.get(key));
                } else if ("ext12".equals(key)) {
                    values.put("ext12", (String) hashMap.get(key));
                } else if ("ext13".equals(key)) {
                    values.put("ext13", (String) hashMap.get(key));
                } else if ("ext14".equals(key)) {
                    values.put("ext14", (String) hashMap.get(key));
                } else if ("ext15".equals(key)) {
                    values.put("ext15", (String) hashMap.get(key));
                } else if ("ext16".equals(key)) {
                    values.put("ext16", (String) hashMap.get(key));
                }
            }
            // One update covers all copied columns. Success means the where clause matched at
            // least one row.
            long count = dao.update(values, whereClause, whereArgs);
            isSuccess = count > 0;
        }
        return isSuccess;
    }

    /**
     * 删除单个资源下载记录
     *
     * @param key
     * @return boolean
     */
    @Override
    public boolean deleteFile(String key) {
        // true only when at least one row with this key was deleted.
        return dao.deleteByKey(key) > 0;
    }

    /**
     * 删除id记录
     *
     * @param id
     * @return
     */
    @Override
    public boolean deleteFile(long id) {
        // Same rule as the key variant, but matched on the row id.
        return dao.deleteById(id) > 0;
    }

    /**
     * 获取单个资源下载记录
     *
     * @param id
     * @return DownloadFile
     */
    @Override
    public DownloadFile queryFile(long id) {
        DownloadFile downloadFile = dao.queryById(id);
        return downloadFile;
    }

    @Override
    public List<DownloadFile> queryFile(String selection, String[] selectionArgs) {
        // A null orderBy leaves the ordering to the DAO.
        return dao.query(selection, selectionArgs, null);
    }

    @Override
    public List<DownloadFile> queryFile(String selection, String[] selectionArgs, String orderBy) {
        return dao.query(selection, selectionArgs, orderBy);
    }
}
