/*
 * Keeps per-account dashboard menu rows in SQLite and builds the SQL that reads and reorders them.
 * syncAccount is the entry point. It first inserts default items that are absent. If the account's
 * stored menu version differs from currentVersion, it replays the per-version delete and insert
 * statements from the menu loaders and stamps the rows with the new version, and finally it drops
 * duplicate rows. buildProjection lets callers request columns the table does not physically have,
 * and buildSortOrderShift produces the UPDATE that moves an item within the sort order.
 */
package ru.mw.database;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.utils.DashboardMenuLoader;
import ru.mw.utils.DashboardMenuLoader.DashboardItemStatement;
import ru.mw.utils.InitialMenuCache;
import ru.mw.utils.Utils;

public class DashboardItemsTable {

    /**
     * Target menu version. New rows get it as their default version, and syncAccount upgrades any
     * account whose highest stored version differs from it.
     */
    private static final int currentVersion = 19;
    private static final Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, DashboardItemsTable.tableName);

    public static final String tableName = "dashboard_items";

    public static final String idColumn = "_id";
    public static final String accountColumn = "account";
    public static final String nameColumn = "name";
    public static final String typeColumn = "type";
    public static final String sortOrderColumn = "sortorder";
    public static final String iconColumn = "icon";
    public static final String isLinkColumn = "is_link";
    public static final String isNewColumn = "is_new";
    public static final String extraIdColumn = "extra_id";
    public static final String isDeleteableColumn = "is_deleteable";
    public static final String data1Column = "data1";
    public static final String data2Column = "data2";
    public static final String data3Column = "data3";
    public static final String data4Column = "data4";
    public static final String versionColumn = "version";

    public static final String[] columns = new String[]{idColumn, accountColumn, nameColumn, typeColumn,
            sortOrderColumn, iconColumn, isLinkColumn, isNewColumn, extraIdColumn, isDeleteableColumn,
            data1Column, data2Column, data3Column, data4Column, versionColumn};
	
	public static String createTableSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
		.append(" (")
		.append(idColumn).append(" INTEGER PRIMARY KEY, ")
		.append(accountColumn).append(" TEXT NOT NULL, ")
		.append(typeColumn).append(" INTEGER, ")
		.append(isNewColumn).append(" INTEGER")
		.append(" DEFAULT '0', ")
		.append(sortOrderColumn).append(" INTEGER")
		.append(" DEFAULT '0', ")
		.append(versionColumn).append(" INTEGER")
		.append(" DEFAULT '").append(currentVersion).append("', ")
		.append(extraIdColumn).append(" INTEGER")
		.append(" DEFAULT '0'")
		.append(")");
		return sb.toString();
	}
	
	/**
	 * Only the six columns that createTableSql creates are selected as themselves. Any other
	 * requested name becomes null AS that name, so the cursor still has the column, filled with
	 * nulls; for example, {_id, name} yields _id, null AS name.
	 */
	public static String buildProjection(String[] projection) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < projection.length; i ++) {
			String currentColumn = projection[i];
			
			if (idColumn.equals(currentColumn) 
					|| typeColumn.equals(currentColumn)
					|| accountColumn.equals(currentColumn)
					|| isNewColumn.equals(currentColumn)
					|| sortOrderColumn.equals(currentColumn)
					|| extraIdColumn.equals(currentColumn)) {
				sb.append(currentColumn);
			} else {
				sb.append("null AS " ).append(currentColumn);
			}
			
			if (i < projection.length - 1) {
				sb.append(", ");
			}
		}
		
		return sb.toString();
	}
	
	// min == -1 shifts every item from max onwards one place down the list
	public static String buildSortOrderShift(String account, int min, int max) {
		
		StringBuilder builder = new StringBuilder();
		// With min 2 and max 5, this builds sortorder = sortorder - 1 for rows with sortorder <= 5
		// AND > 2, so items 3 to 5 move up one place. With min 5 and max 2, it adds 1 to rows >= 2
		// AND < 5. When min equals max, the range <= max AND > min is empty and nothing changes.
		builder.append("UPDATE ")
			.append(tableName)
			.append(" SET ")
		.append(sortOrderColumn)
			.append(" = ")
		.append(sortOrderColumn)
			.append(min <= max && min != -1 ? " - " : " + ")
			.append("1")
			.append(" WHERE ")
		.append(accountColumn)
			.append(" = ")
			.append(DatabaseUtils.sqlEscapeString(account))
			.append(" AND ")
		.append(sortOrderColumn)
			.append(min <= max && min != -1 ? " <= " : " >= ")
			.append(max);
		
		if (min != -1) {
			builder.append(" AND ")
			.append(sortOrderColumn)
				.append(min > max ? " < " : " > ")
				.append(min);	
		}
		
		return builder.toString();
	}
	
	public static String buildSortOrderShiftFrom(String account, int max) {
		return buildSortOrderShift(account, -1, max);
	}
	
	/**
	 * For each default item, counts the account's rows with the same type and extra id and runs
	 * the item's insert SQL only when the count is zero, so repeated calls do not add copies.
	 */
	private static void insertMissingItems(String account, Context context, SQLiteDatabase db) {
		List<DashboardItemStatement> statements = DashboardMenuLoader.getInstance(context).getDefaultItems();
		
		for (DashboardItemStatement s : statements) {
			Cursor c = db.query(tableName,
					new String[] { "count(" + idColumn + ") AS count" }, 
						accountColumn + " = ?" + 
						" AND " +
						typeColumn + " = " + "'" + s.getType() + "'" +
						" AND " + 
						extraIdColumn + " = " + "'" + s.getExtraId() + "'",
					new String[] { account }, null, null, null);
			
			int count = 0;
			if (c.moveToFirst()) {
				count = c.getInt(0);
			}
			c.close();
		
			if (count == 0) {
				db.execSQL(s.getSql(account));
			}
		}
	}
	
	public static void syncAccount(String account, Context context, SQLiteDatabase db) {
		
		insertMissingItems(account, context, db);
		
		// Stays 0 when the account has no rows, because max() then returns null; the upgrade loop
		// below then replays every version from 1.
		int currentVersionNow = 0;
		
		
		Cursor c = db.query(DashboardItemsTable.tableName,
				new String[] { 
					"count(" + DashboardItemsTable.idColumn + ") AS count, " +
					"max(" + DashboardItemsTable.versionColumn + ") AS max_protocol" 
				}, 
				DashboardItemsTable.accountColumn + " = ?",
				new String[] { account }, null, null, null
				);
		
		if (c.moveToFirst()) {
			int maxProtocol = c.getColumnIndex("max_protocol");
			if (!c.isNull(maxProtocol)) {
				currentVersionNow = c.getInt(maxProtocol);
			}
		}
		c.close();
		

		if (currentVersionNow != currentVersion) {
			
		    // The update has no where clause, so is_new is reset to 0 on every row of the table,
		    // not only on this account's rows.
		    ContentValues values = new ContentValues();
		    values.put(isNewColumn, 0);
		    db.update(DashboardItemsTable.tableName, values, null, null);
		    
			
			// Replays each version after the stored one up to currentVersion; for example, a
			// stored version of 17 runs versions 18 and 19. Within each version, the delete
			// statements run before the inserts.
			int start = currentVersionNow + 1; 
			int end = currentVersion;
			
			for (int i = start; i <= end; i ++) {
				
				final List<String> deleteStatements = InitialMenuCache.getInstance(context).getDeleteStatements(i);
				
				for (String statement : deleteStatements) {
					db.execSQL(statement);
					Utils.logClassMessage(DashboardItemsTable.class, "Executed delete: " + statement);
				}

				final List<String> sqlStatements = DashboardMenuLoader.getInstance(context).getSqlStatements(account, i);
				
				for (String statement : sqlStatements) {
					db.execSQL(statement);
					Utils.logClassMessage(DashboardItemsTable.class, "Executed insert: " + statement);
				}
				
			}
			
			//update versions
            values = new ContentValues();
            // Stamping all of the account's rows with currentVersion makes the next call find a
            // matching version and skip the upgrade. If the stored version was above
            // currentVersion, the loop ran nothing, but the rows are still stamped.
            values.put(versionColumn, currentVersion);		
			db.update(DashboardItemsTable.tableName, values, accountColumn + " = ?", new String[] { account });
		}
		
		// keeps a single row per type and extra id
		StringBuilder sb = new StringBuilder();
		sb.append(idColumn)
			.append(" NOT IN ")
			.append("(")
				.append("SELECT ")
					.append(idColumn)
					.append(" FROM ")
					.append(tableName)
					.append(" GROUP BY ")
						.append(accountColumn).append(", ")
						.append(typeColumn).append(", ")
						.append(extraIdColumn)
			.append(")");
		
		
		// The subquery keeps one _id per account, type and extra id group, and every row of this
		// account whose _id is not among them is deleted. The query does not fix which row of a
		// group survives.
		db.delete(DashboardItemsTable.tableName, accountColumn + " = ?" + " AND " + sb.toString(), new String[] { account });
		
	}
	
	
	public static final Uri getUriForAccount(Account account) {
		return Uri.withAppendedPath(uri, Uri.encode(account.name));
	}
}
