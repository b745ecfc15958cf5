/*
 * Lets subclasses supply a database name, a version and create and upgrade logic without
 * subclassing SQLiteOpenHelper. One anonymous helper is built lazily and forwards its callbacks to
 * the abstract hooks. Opening a database through either getter is what triggers onDatabaseCreate
 * or onDatabaseUpgrade.
 */
package com.brivivia.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the SDK's database helpers: a subclass names its database and version and creates or
 * upgrades its tables; the SQLiteOpenHelper behind it is built on the first database request.
 */
public abstract class BaseDbHelper {

    private final Context mContext;

    private SQLiteOpenHelper mOpenHelper;

    public BaseDbHelper(Context context) {
        // Keeps the application Context when there is one, so the helper does not hold an
        // Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract String getDatabaseName();

    protected abstract int getDatabaseVersion();

    protected abstract void onDatabaseCreate(SQLiteDatabase db);

    protected abstract void onDatabaseUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * synchronized so two threads asking at once build only one open helper. Name and version are
     * read once, at that moment.
     */
    private synchronized SQLiteOpenHelper getOpenHelper() {
        if (mOpenHelper == null) {
            mOpenHelper = new SQLiteOpenHelper(mContext, getDatabaseName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onDatabaseCreate(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onDatabaseUpgrade(db, oldVersion, newVersion);
                }
            };
        }
        return mOpenHelper;
    }

    public SQLiteDatabase getReadableDatabase() {
        // On first open, SQLiteOpenHelper creates the file and calls onDatabaseCreate. When the
        // stored version is lower than getDatabaseVersion, it calls onDatabaseUpgrade instead.
        return getOpenHelper().getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return getOpenHelper().getWritableDatabase();
    }
}
