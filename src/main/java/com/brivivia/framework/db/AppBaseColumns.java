/*
 * Adds creation and modification time column names to the BaseColumns id columns.
 */
package com.brivivia.framework.db;

import android.provider.BaseColumns;

public interface AppBaseColumns extends BaseColumns{
	
	public final static String CREATE_AT = "createAt";
	public final static String MODIFIED_AT = "modifiedAt";
}
