/*
 * Defines the SQLite database for download records. It has one Download table with fixed columns,
 * sixteen spare text columns ext1 to ext16, and creation and modification timestamps. Name and
 * version are given through the two getter overrides. One shared helper is handed out by the
 * synchronized getInstance.
 */
package com.brivivia.sdk.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivivia.framework.db.BaseDbHelper;

public class DownloadDbHelper extends BaseDbHelper {

    public final String databaseName = "download.db";
    public final int databaseVersion = 1;

    public static DownloadDbHelper instance;

    /**
     * Synchronized, so concurrent first calls create only one helper. The context from the first
     * call is the one kept.
     */
    public static synchronized DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    public DownloadDbHelper(Context context) {
        super(context);
    }

    @Override
    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public int getDatabaseVersion() {
        return databaseVersion;
    }

    @Override
    public void onDatabaseCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement harmless when the table already exists. The column
        // names must match the keys that DownloadFileOperator.updateFile copies into
        // ContentValues, or those updates would target missing columns.
        String createTableSql = "CREATE TABLE IF NOT EXISTS Download (" +
                "_id INTEGER PRIMARY KEY," +
                "key TEXT," +
                "resUrl TEXT," +
                "filePath TEXT," +
                "fileName TEXT," +
                "fileSize INTEGER," +
                "haveRead INTEGER," +
                "mimeType TEXT," +
                "state INTEGER," +
                "classid INTEGER," +
                "isDelete INTEGER," +
                "ext1 TEXT," +
                "ext2 TEXT," +
                "ext3 TEXT," +
                "ext4 TEXT," +
                "ext5 TEXT," +
                "ext6 TEXT," +
                "ext7 TEXT," +
                "ext8 TEXT," +
                "ext9 TEXT," +
                "ext10 TEXT," +
                "ext11 TEXT," +
                "ext12 TEXT," +
                "ext13 TEXT," +
                "ext14 TEXT," +
                "ext15 TEXT," +
                "ext16 TEXT," +
                "createAt INTEGER," +
                "modifiedAt INTEGER);";
        db.execSQL(createTableSql);
    }

    @Override
    public void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
