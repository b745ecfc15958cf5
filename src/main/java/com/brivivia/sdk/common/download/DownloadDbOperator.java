/*
 * Persists download records in the "Download" SQLite table and maps each DownloadFile field to a
 * column and back. Writes go through insert, update and delete. These use the helper's writable
 * database and then, if an observer is set, report the change with a separate code for each
 * operation, passing the item only for inserts. Reads go through the query overloads into
 * cursorToFiles, which builds one DownloadFile per row and closes the cursor. One shared instance
 * is built lazily from the SDK application context.
 */
package com.brivivia.sdk.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbTableOperator;
import com.brivivia.framework.db.IContentObserver;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.sdk.common.core.SdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载数据库操作类
 */
public class DownloadDbOperator extends BaseDbTableOperator<DownloadFile> {

	/**
	 * Single listener told of each insert, update and delete made through this class; null means
	 * no notification, and writes issued on the database outside these methods never reach it.
	 */
	public IContentObserver<DownloadFile> observer;

	/**
	 * Builds the shared operator on the first call, using the SDK application context rather than
	 * a caller's context; synchronized so that two first callers cannot create two instances.
	 */
	public static synchronized DownloadDbOperator getInstance() {
		if (instance == null) {
			instance = new DownloadDbOperator(SdkContext.getAppContext());
		}
		return instance;
	}

	public static DownloadDbOperator instance;

	public DownloadDbOperator(Context context) {
		super(context);
	}

	/**
	 * Looks up one row by primary key through the single-row query, so it returns null both when
	 * no row matches and when the read fails.
	 */
	public DownloadFile queryById(long id) {
		return query("_id = ? ",new String[] {
			String.valueOf(id)
		});
	}
	
	/**
	 * Returns the number of rows removed; the observer fires even when zero rows matched, with a
	 * null item because the deleted rows are not read first.
	 */
	@Override
	public long delete(String where, String[] whereArgs) {
		long  ret = getWritableDatabase().delete("Download", where, whereArgs);
		if(observer != null){
			observer.onChange(null, 18);
		}
		return ret;
	}

	@Override
	public int getCount(String where, String[] whereArgs) {
		int count = 0;
		// Selects count(*) as a single column; a null cursor or an empty result leaves the count
		// at 0, and the cursor is closed once read.
		Cursor cursor = getReadableDatabase().query(
                "Download", new String[]{" count(*) "},
                where, whereArgs,
                null, null, "_id"
        );
		if(cursor != null){
			if(cursor.moveToFirst()){
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	/**
	 * Both database accessors go through the DownloadDbHelper singleton, so reads and writes share
	 * one helper-managed database.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		return DownloadDbHelper.getInstance(getContext()).getReadableDatabase();
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		return DownloadDbHelper.getInstance(getContext()).getWritableDatabase();

	}

	/**
	 * Returns the number of rows changed; as with delete, the observer gets a null item and fires
	 * even when nothing matched.
	 */
	@Override
	public long update(ContentValues values, String where, String[] whereArgs) {
		long ret = getWritableDatabase().update("Download", values, where, whereArgs);
		if(observer != null){
			observer.onChange(null, 17);
		}
		return ret;
	}

	/**
	 * Any failure, including a missing column thrown by cursorToFiles, is logged and becomes a
	 * null result, so callers must handle null as well as an empty list.
	 */
	@Override
	public List<DownloadFile> query(String where, String[] whereArgs, String sortOrder) {
		try{
			Cursor cursor = getReadableDatabase().query("Download", null, where,
                    whereArgs, null, null, sortOrder);
            return cursorToFiles(cursor);

		}catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies every mapped field except the id, which SQLite assigns. It returns the new row id, or
	 * -1 when the insert is rejected. The creation time comes from the item's statis object and is
	 * stored flat in createAt.
	 */
	@Override
	public long insert(DownloadFile item) {
		ContentValues values = new ContentValues();
        values.put("resUrl", item.getResUrl());
        values.put("filePath", item.getFilePath());
        values.put("fileName", item.getFileName());
        values.put("fileSize", item.getFileSize());
        values.put("mimeType", item.getMimeType());
        values.put("haveRead", item.getHaveRead());
        values.put("state", item.getState());
        values.put("key", item.getKey());
        values.put("classid", item.getClassId());
        values.put("isDelete", item.isDelete());
        values.put("createAt", item.getStatis().getCreateTime());
        values.put("ext1", item.getExt1());
        values.put("ext2", item.getExt2());
        values.put("ext3", item.getExt3());
        values.put("ext4", item.getExt4());
        values.put("ext5", item.getExt5());
        values.put("ext6", item.getExt6());
        values.put("ext7", item.getExt7());
        values.put("ext8", item.getExt8());
        values.put("ext9", item.getExt9());
        values.put("ext10", item.getExt10());
        values.put("ext11", item.getExt11());
        values.put("ext12", item.getExt12());
        values.put("ext13", item.getExt13());
        values.put("ext14", item.getExt14());
        values.put("ext15", item.getExt15());
        values.put("ext16", item.getExt16());
        long ret =getWritableDatabase().insert("Download", null, values);
        if(observer != null){
        	observer.onChange(item, 16);
		}
        return ret;
	}

	/**
	 * Like the three-argument query, but maxCount is passed as the SQL LIMIT, so 5 becomes "5" and
	 * at most five rows come back; exceptions are not caught here.
	 */
	@Override
	public List<DownloadFile> query(String where, String[] whereArgs, String sortOrder, int maxCount) {
		Cursor cursor = getReadableDatabase().query("Download", null, where,
                whereArgs, null, null, sortOrder, String.valueOf(maxCount));
        return cursorToFiles(cursor);
	}

	/**
	 * Returns the first row, or null when the result is empty or the read failed; with no sort
	 * order given, SQLite decides which row comes first.
	 */
	@Override
	public DownloadFile query(String where, String[] whereArgs) {
		List<DownloadFile> lists =   query(where, whereArgs, null);
		if(lists != null && lists.size() >0 ){
			return lists.get(0);
		}
		return null;
	}

	/**
	 * Reads columns by name, so their order in the table does not matter, but an absent column
	 * throws. A null cursor yields null. An empty cursor yields an empty list, because isAfterLast
	 * is already true after moveToFirst. The cursor is closed here, so callers must not reuse it.
	 */
	public static List<DownloadFile> cursorToFiles(Cursor cursor) {
		if (cursor != null) {
			List<DownloadFile> files = new ArrayList<DownloadFile>(cursor.getCount());
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DownloadFile file = new DownloadFile();
				file.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				file.setResUrl(cursor.getString(cursor.getColumnIndexOrThrow("resUrl")));
				file.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
				file.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				file.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				file.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
				file.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
				file.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
				file.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
				file.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
				file.setDelete(cursor.getInt(cursor.getColumnIndexOrThrow("isDelete")));
				file.getStatis().setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createAt")));
				file.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
				file.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
				file.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
				file.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
				file.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));
				file.setExt6(cursor.getString(cursor.getColumnIndexOrThrow("ext6")));
				file.setExt7(cursor.getString(cursor.getColumnIndexOrThrow("ext7")));
				file.setExt8(cursor.getString(cursor.getColumnIndexOrThrow("ext8")));
				file.setExt9(cursor.getString(cursor.getColumnIndexOrThrow("ext9")));
				file.setExt10(cursor.getString(cursor.getColumnIndexOrThrow("ext10")));
				file.setExt11(cursor.getString(cursor.getColumnIndexOrThrow("ext11")));
				file.setExt12(cursor.getString(cursor.getColumnIndexOrThrow("ext12")));
				file.setExt13(cursor.getString(cursor.getColumnIndexOrThrow("ext13")));
				file.setExt14(cursor.getString(cursor.getColumnIndexOrThrow("ext14")));
				file.setExt15(cursor.getString(cursor.getColumnIndexOrThrow("ext15")));
				file.setExt16(cursor.getString(cursor.getColumnIndexOrThrow("ext16")));
				
				files.add(file);
				cursor.moveToNext();
			}
			cursor.close();
			return files;
		}
		return null;
	}
	

	/**
	 * Overwrites every mapped column of the rows whose key matches, but leaves the key and id
	 * columns unchanged; the count returned and the observer call come from update.
	 */
	public long updateByKey(DownloadFile file,String key)
    {
     String[]  whereArgs = new String[]{key};
     ContentValues values = new ContentValues();
     values.put("resUrl", file.getResUrl());
     values.put("filePath", file.getFilePath());
     values.put("fileName", file.getFileName());
     values.put("fileSize", file.getFileSize());
     values.put("mimeType", file.getMimeType());
     values.put("haveRead", file.getHaveRead());
     values.put("state", file.getState());
     values.put("classid", file.getClassId());
     values.put("isDelete", file.isDelete());
     values.put("createAt", file.getStatis().getCreateTime());
     values.put("ext1", file.getExt1());
     values.put("ext2", file.getExt2());
     values.put("ext3", file.getExt3());
     values.put("ext4", file.getExt4());
     values.put("ext5", file.getExt5());
     values.put("ext6", file.getExt6());
     values.put("ext7", file.getExt7());
     values.put("ext8", file.getExt8());
     values.put("ext9", file.getExt9());
     values.put("ext10", file.getExt10());
     values.put("ext11", file.getExt11());
     values.put("ext12", file.getExt12());
     values.put("ext13", file.getExt13());
     values.put("ext14", file.getExt14());
     values.put("ext15", file.getExt15());
     values.put("ext16", file.getExt16());
    return  update(values, "key = ? ", whereArgs);
    }
	
	/**
	 * Removes all rows with this key; the observer fires once through delete, however many rows
	 * matched.
	 */
	public  long deleteByKey(String key){
	return	 delete("key = ? ",
                new String[] {key});
	}
	
	public long deleteById(long id)
    {
        return delete("_id = ? ",
                new String[] { String.valueOf(id) });
    }
	
	
}
