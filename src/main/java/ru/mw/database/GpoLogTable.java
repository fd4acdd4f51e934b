/*
 * Holds only the gpo_log table name, with no columns or URI.
 */
package ru.mw.database;

public class GpoLogTable {
	
	public static final String tableName = "gpo_log";

}
