package com.zentevia.acerkid.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Makes the plain SQLite cursors the helpers read.
 */
public class AutoCloseCursorFactory implements SQLiteDatabase.CursorFactory {
	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
			SQLiteQuery query) {
		// A plain SQLiteCursor with no added behaviour. Callers must still close it.
		return new SQLiteCursor(masterQuery, editTable, query);
	}
}
