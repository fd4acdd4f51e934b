/*
 * Describes the analytics table's column names and content URI, and turns a cursor row into an
 * immutable AnalyticsEntry holding its id, timestamp and text.
 */
package ru.mw.database;

import android.database.Cursor;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class AnalyticsTable {

	public static final String tableName = "analytics";
	
	public static final String idColumn = "_id";
	public static final String tsColumn = "ts";
	public static final String textColumn = "text";
	
	public static final String[] columns = new String[] {
		idColumn, tsColumn, textColumn
	};

	public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);
	
	public static class AnalyticsEntry {
		public final int id;
		public final long timestamp;
		public final String text;
		
		private AnalyticsEntry(int id, long timestamp, String text) {
			this.id = id;
			this.timestamp = timestamp;
			this.text = text;
		}
		
		/**
		 * Each column is looked up by name, so the cursor must already sit on a row and its
		 * projection must include _id, ts and text. The private constructor makes this the only
		 * way to build an entry.
		 */
		public static AnalyticsEntry fromCursor(Cursor cursor) {
			return new AnalyticsEntry(
					cursor.getInt(cursor.getColumnIndex(idColumn)),
					cursor.getLong(cursor.getColumnIndex(tsColumn)),
					cursor.getString(cursor.getColumnIndex(textColumn))
					);
		}
	}
}
