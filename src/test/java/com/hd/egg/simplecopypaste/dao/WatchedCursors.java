package com.hd.egg.simplecopypaste.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's existing database with a cursor factory that keeps every cursor it makes, so a
 * test can see whether the code closed them.
 */
public class WatchedCursors implements SQLiteDatabase.CursorFactory {
	private final List<Cursor> opened = new ArrayList<Cursor>();

	public SQLiteDatabase open(Context context) {
		return SQLiteDatabase.openDatabase(context.getDatabasePath("ClipboardText").getPath(), this,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table,
			SQLiteQuery query) {
		Cursor cursor = new SQLiteCursor(driver, table, query);
		opened.add(cursor);
		return cursor;
	}

	/** True when some cursor was made and every one is closed. */
	public boolean allClosed() {
		for (Cursor cursor : opened) {
			if (!cursor.isClosed()) {
				return false;
			}
		}
		return !opened.isEmpty();
	}
}
