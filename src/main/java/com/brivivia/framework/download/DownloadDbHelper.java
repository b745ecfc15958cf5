/*
 * Singleton SQLite helper for the download records database. It gives BaseDbHelper the database
 * name and version, and on creation builds one Download table. Each row holds a key, resource URL,
 * file path and name, size, haveRead, MIME type, state, class id, a delete flag, sixteen spare
 * text columns and the createAt and modifiedAt times.
 */
package com.brivivia.framework.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbHelper;

/**
 * 下载的数据管理类
 */
class DownloadDbHelper extends BaseDbHelper {

	/**
	 * 数据库名字
	 */
	private final String DATABASE_NAME = "download.db";
	
	/**
	 * 数据库版本号
	 */
	private final int DATABASE_VERSION = 1;
	
	/**
	 * Created by the first getInstance call and kept for the life of the process, so Contexts
	 * passed in later calls are ignored.
	 */
	private static DownloadDbHelper mInstance;
	
	private DownloadDbHelper(Context context) {
		super(context);
	}
	
	/**
	 * Synchronized so that two threads cannot both see null and build two helpers.
	 */
	public static synchronized DownloadDbHelper getInstance(Context context){
		if(mInstance == null){
			mInstance = new DownloadDbHelper(context);
		}
		return mInstance;
	}

	@Override
	protected String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	protected int getDatabaseVersion() {
		return DATABASE_VERSION;
	}

	@Override
	protected void onDatabaseCreate(SQLiteDatabase db) {
		StringBuilder buffer = new StringBuilder();
		// IF NOT EXISTS lets the statement run without error when the table already exists.
		buffer.append("CREATE TABLE IF NOT EXISTS ");
		buffer.append("Download");
		buffer.append(" (");
		// An INTEGER PRIMARY KEY becomes SQLite's rowid alias, which matches BaseColumns._ID.
		buffer.append("_id").append(" INTEGER PRIMARY KEY,");
		buffer.append("key").append(" TEXT,");
		buffer.append("resUrl").append(" TEXT,");
		buffer.append("filePath").append(" TEXT,");
		buffer.append("fileName").append(" TEXT,");
		buffer.append("fileSize").append(" INTEGER,");
		buffer.append("haveRead").append(" INTEGER,");
		buffer.append("mimeType").append(" TEXT,");
		buffer.append("state").append(" INTEGER,");
		buffer.append("classid").append(" INTEGER,");
		buffer.append("isDelete").append(" INTEGER,");
		buffer.append("ext1").append(" TEXT,");
		buffer.append("ext2").append(" TEXT,");
		buffer.append("ext3").append(" TEXT,");
		buffer.append("ext4").append(" TEXT,");
		buffer.append("ext5").append(" TEXT,");
		buffer.append("ext6").append(" TEXT,");
		buffer.append("ext7").append(" TEXT,");
		buffer.append("ext8").append(" TEXT,");
		buffer.append("ext9").append(" TEXT,");
		buffer.append("ext10").append(" TEXT,");
		buffer.append("ext11").append(" TEXT,");
		buffer.append("ext12").append(" TEXT,");
		buffer.append("ext13").append(" TEXT,");
		buffer.append("ext14").append(" TEXT,");
		buffer.append("ext15").append(" TEXT,");
		buffer.append("ext16").append(" TEXT,");
		// These names match AppBaseColumns.CREATE_AT and MODIFIED_AT but are written here as
		// literals, so the two must be changed together.
		buffer.append("createAt").append(" INTEGER,");
		// The last column has no trailing comma, because SQLite rejects one before the closing
		// parenthesis.
		buffer.append("modifiedAt").append(" INTEGER");
		buffer.append(");");
		db.execSQL(buffer.toString());
	}

	/**
	 * Nothing runs on upgrade, so raising DATABASE_VERSION alone leaves an existing table as it
	 * is.
	 */
	@Override
	protected void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
