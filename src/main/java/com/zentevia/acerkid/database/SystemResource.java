package com.zentevia.acerkid.database;

import android.database.sqlite.SQLiteOpenHelper;

public class SystemResource {
	/**
	 * Closes the helper; a null helper is left alone.
	 */
	public static void close(SQLiteOpenHelper helper) {
		// This lets callers close in a finally block without first checking whether the helper was
		// made.
		if (helper != null) helper.close();
	}
}
