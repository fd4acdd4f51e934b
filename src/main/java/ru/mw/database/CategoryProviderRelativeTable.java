/*
 * Defines the table that links providers to categories with a position, and builds its CREATE
 * statement. createTable walks the column list and asks columnType for each declaration. It then
 * adds a uniqueness constraint on the provider and category pair.
 */
package ru.mw.database;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import ru.mw.contentproviders.DatasetProvider;

public class CategoryProviderRelativeTable {

	public static final String tableName = "category_provider_relative";
	
	public static final String autoIdColumn = "autoId";
	public static final String providerIdColumn = "provider_id";
	public static final String categoryIdColumn = "category_id";
	public static final String positionColumn = "position";
	
	public static final String[] columns = {
		autoIdColumn, providerIdColumn, categoryIdColumn, positionColumn
	};
	
	/**
	 * Holds the link's own data, meaning every column except the generated autoId key.
	 */
	public static final String[] relativeColumns = {
		providerIdColumn, categoryIdColumn, positionColumn
	};

    private final static String[] allColumns = CategoryProviderRelativeTable.columns;

	public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);

	static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (");
        for (int i = 0; i < allColumns.length; i++) {
            sb.append(allColumns[i]).append(" ")
                    .append(columnType(allColumns[i]));
            if (i < allColumns.length - 1) {
                sb.append(", ");
            }
        }
        // The UNIQUE pair lets each provider appear at most once per category, so inserting the
        // same pair again hits the constraint. The full statement is CREATE TABLE IF NOT EXISTS
        // category_provider_relative (autoId INTEGER PRIMARY KEY AUTOINCREMENT, provider_id
        // INTEGER NOT NULL, category_id INTEGER NOT NULL, position INTEGER, UNIQUE(provider_id,
        // category_id)).
        sb.append(TextUtils.concat(", UNIQUE(", providerIdColumn, ", ", categoryIdColumn, ")"));
        sb.append(")");
        db.execSQL(sb.toString());
    }

    private static String columnType(String column) {
        String result = "";
        if (autoIdColumn.equals(column)) {
            result = "INTEGER PRIMARY KEY AUTOINCREMENT";
        } else if (providerIdColumn.equals(column)
                || categoryIdColumn.equals(column)) {
            result = "INTEGER NOT NULL";
        } else if (positionColumn.equals(column)) {
            result = "INTEGER";
        }
        return result;
    }

    public static Uri getUri() {
        return uri;
    }
}
