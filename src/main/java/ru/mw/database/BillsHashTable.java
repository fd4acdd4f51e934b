/*
 * Names the billshash table, its two columns and its content URI, which is built by appending the
 * table name to the provider's base URI.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class BillsHashTable {
	
	public static final String tableName = "billshash";
	
	public static final String idColumn = "_id";
	public static final String billIdColumn = "bill_id";
	
	public static final String[] columns = new String[] {
	    idColumn,billIdColumn
	    };

    public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);
}
