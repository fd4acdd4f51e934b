/*
 * Defines the rates table, with alpha_from and alpha_to text columns, two double rate columns and
 * an updated date, plus its content URI and CREATE statement.
 */
package ru.mw.database;

import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;

public class RatesTable {

	public static final String tableName = "rates";
	
	public static final String idColumn = "_id";
	
	public static final String alphaFromColumn = "alpha_from";
	public static final String alphaToColumn = "alpha_to";
	public static final String rateColumn = "rate";
	public static final String rateQvcColumn = "rate_qvc";
	public static final String updatedColumn = "updated";

	public static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);
	
	/**
	 * Plain CREATE TABLE fails if the table already exists, so this suits only a fresh database.
	 * SQLite gives the DOUBLE columns REAL affinity and the DATE column NUMERIC affinity.
	 */
	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(tableName)
			.append(" (")
			.append(idColumn).append(" INTEGER PRIMARY KEY, ")
			.append(alphaFromColumn).append(" TEXT, ")
		.append(alphaToColumn).append(" TEXT, ")
		.append(rateColumn).append(" DOUBLE, ")
		.append(rateQvcColumn).append(" DOUBLE, ")
		.append(updatedColumn).append(" DATE")
			.append(")");
		return sb.toString();
	}
	
}
