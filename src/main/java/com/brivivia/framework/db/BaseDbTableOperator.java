package com.brivivia.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Per-table data access, typed by the entity a row maps to; subclasses supply the database
 * handles.
 */
public abstract class BaseDbTableOperator<TableEntity> {

	private Context mContext;

	public BaseDbTableOperator(Context context) {
		mContext = context;
	}

	/**
	 * 获取Context
	 * 
	 * @return
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 注册数据库内容观察者
	 * 
	 * @param observer
	 */
	public void registerObserver(IContentObserver<TableEntity> observer) {
	}

	/**
	 * 插入一条数据
	 * 
	 * @param entity
	 * @return 插入记录的ID
	 */
	public abstract long insert(TableEntity entity);

	/**
	 * 删除数据
	 * 
	 * @param where
	 * @param args
	 * @return
	 */
	public abstract long delete(String where, String[] args);

	/**
	 * 更新数据
	 * 
	 * @param values
	 * @param where
	 * @param args
	 * @return 更新的数据条数
	 */
	public abstract long update(ContentValues values, String where, String[] args);

	/**
	 * 查询
	 * 
	 * @param where
	 * @param args
	 * @param orderBy
	 * @return
	 */
	public abstract List<TableEntity> query(String where, String[] args, String orderBy);

	/**
	 * 查询
	 * 
	 * @param where
	 * @param args
	 * @return
	 */
	public abstract TableEntity query(String where, String[] args);

	/**
	 * 获取行数
	 * 
	 * @return
	 */
	public abstract int getCount(String where, String[] args);

	/**
	 * 查询指定条数的数据
	 * 
	 * @param topRows
	 * @return
	 */
	public abstract List<TableEntity> query(String sql, String[] selectionArgs, String orderByLimit,
			int topRows);

	/**
	 * Subclasses decide where the database comes from; the base class holds only the Context.
	 */
	protected abstract SQLiteDatabase getReadableDatabase();

	protected abstract SQLiteDatabase getWritableDatabase();

}
