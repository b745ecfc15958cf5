/*
 * Callback for changes to a table: onChange receives the affected entity and one of the three
 * STATE codes below.
 */
package com.brivivia.framework.db;

/**
 * 数据库内容观察接口
 */
public interface IContentObserver<TableEntity> {
	
	public final static int STATE_INSERT 	= 0x10;
	public final static int STATE_UPDATE 	= 0x11;
	public final static int STATE_DELETE 	= 0x12;
	public void onChange(TableEntity entity, int state);
}
