/*
 * Keeps each account's dashboard menu rows at menu version 18 and builds SQL for the
 * dashboard_items table. updateItems first inserts every configured menu operation the account
 * lacks. It then reads the account's highest stored version and, for each version above it up to
 * 18, runs that version's delete statements and then its insert statements. Next it stamps the
 * account's rows with 18 and finally removes duplicates. buildRangeShiftSql and
 * buildShiftSortOrderSql produce UPDATE statements that move sortorder values, and buildProjection
 * maps requested columns onto the ones the table holds.
 */
package ru.mw.database;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.utils.DashboardOperations;
import ru.mw.utils.InitialMenuRemoval;
import ru.mw.utils.Utils;

public class DashboardItems {

    private static final Uri baseUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "dashboard_items");

    public static final String[] columns = {"_id", "account", "name", "type",
            "sortorder", "icon", "is_link", "is_new", "extra_id",
            "is_deleteable", "data1", "data2", "data3", "data4", "version"};

    public static void updateItems(String account, Context context, SQLiteDatabase db) {
        insertMissingItems(account, context, db);
        // When no row matches, max(version) is NULL, so the null check leaves currentN at 0 and
        // every step from 1 to 18 is replayed.
        Cursor c = db.query("dashboard_items", new String[]{"count(_id) AS count, max(version) AS max_protocol"}, "account = ?", new String[]{account}, null, null, null);
        int currentN = 0;
        if (c.moveToFirst()) {
            int column = c.getColumnIndex("max_protocol");
            if (c.isNull(column)) currentN = 0;
            else currentN = c.getInt(column);
        }
        c.close();

        // A stored version above 18 also takes the else branch: the loop runs no steps, but is_new
        // is still cleared and version is reset to 18.
        if (currentN == 18) {
            // Everything is uptodate, do nothing
        } else {
            ContentValues update = new ContentValues();
            update.put("is_new", 0);
            // This update has no where clause, so it clears is_new on the rows of every account,
            // not only this one.
            db.update("dashboard_items", update, null, null);
            // For example, with currentN 16 the loop runs steps 17 and 18, and within each step
            // the deletes run before the inserts.
            for (int i = currentN + 1; i <= 18; i++) {
                for (String sql : InitialMenuRemoval.getInstance(context).getDeleteStatements(i)) {
                    db.execSQL(sql);
                    Utils.log(DashboardItems.class, "Executed delete: " + sql);
                }
                for (String sql : DashboardOperations.getInstance(context).getSqlStatements(account, i)) {
                    db.execSQL(sql);
                    Utils.log(DashboardItems.class, "Executed insert: " + sql);
                }
            }
            ContentValues values = new ContentValues();
            values.put("version", 18);
            // This stamps all of the account's rows, including those the steps just inserted, so
            // the next call takes the up-to-date branch.
            db.update("dashboard_items", values, "account = ?", new String[]{account});
        }
        // Remove duplicate items sharing the same type and extra id
        db.delete("dashboard_items", "account = ?" + " AND " + "_id" + " NOT IN " + "(" + "SELECT " + "_id" + " FROM " + "dashboard_items" +
                " WHERE " + "account = ?" + " GROUP BY " + "type" + ", " + "extra_id" + ")", new String[]{account, account});
    }

    // Inserts the menu operations that the account does not have yet
    private static void insertMissingItems(String account, Context context, SQLiteDatabase db) {
        for (DashboardOperations.MenuOperation operation : DashboardOperations.getInstance(context).getOperations()) {
            Cursor c = db.query("dashboard_items", new String[]{"count(_id) AS count"}, "account = ? AND type = ? AND extra_id = ?",
                    new String[]{account, String.valueOf(operation.getType()), String.valueOf(operation.getExtraId())}, null, null, null);
            int count = 0;
            if (c.moveToFirst()) {
                count = c.getInt(0);
            }
            c.close();

            // Rows are matched on account, type and extra_id together, so an operation whose type
            // exists only with another extra_id is still inserted.
            if (count == 0) {
                db.execSQL(operation.toSql(account));
            }
        }
    }

    /**
     * Only _id, type, account, is_new, sortorder and extra_id are selected as real columns; any
     * other name becomes a NULL placeholder, so the cursor still has every requested column. For
     * example, {"_id", "icon"} gives "_id, null AS icon".
     */
    public static String buildProjection(String[] columns2) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns2.length; i++) {
            String column = columns2[i];
            if ("_id".equals(column) || "type".equals(column) || "account".equals(column) || "is_new".equals
                    (column) || "sortorder".equals(column) || "extra_id".equals(column)) {
                sb.append(column);
            } else {
                sb.append("null AS ").append(column);
            }
            // No separator follows the last column, and an empty array yields an empty string.
            if (i < columns2.length - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    public static final Uri uriForAccount(Account account) {
        return Uri.withAppendedPath(baseUri, Uri.encode(account.name));
    }

    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("dashboard_items");
        sb.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        sb.append("account").append(" TEXT NOT NULL, ");
        sb.append("type").append(" INTEGER, ");
        sb.append("is_new").append(" INTEGER DEFAULT '0', ");
        sb.append("sortorder").append(" INTEGER DEFAULT '0', ");
        // Rows inserted without a version get 18 and count as current.
        sb.append("version").append(" INTEGER DEFAULT '" + String.valueOf(18) + "', ");
        sb.append("extra_id").append(" INTEGER DEFAULT '0')");
        return sb.toString();
    }

    public static String buildShiftSortOrderSql(String account, int sortOrder) {
        // A from of -1 means there is no lower bound: every row at or above sortOrder moves up by
        // one, freeing that position.
        return buildRangeShiftSql(account, -1, sortOrder);
    }

    /**
     * Shifts the items between two positions by one to make room for an item moving from position
     * from to position to. From 2 to 5 gives "- 1" where sortorder <= 5 AND > 2, so rows 3..5
     * become 2..4. From 5 to 2 gives "+ 1" where sortorder >= 2 AND < 5, so rows 2..4 become 3..5.
     * When from equals to, the range is empty and nothing changes.
     */
    public static String buildRangeShiftSql(String account, int from, int to) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append("dashboard_items");
        sb.append(" SET ");
        sb.append("sortorder");
        sb.append(" = ");
        sb.append("sortorder");
        sb.append((from > to || from == -1) ? " + " : " - ").append("1");
        sb.append(" WHERE ");
        sb.append("account");
        sb.append(" = ");
        // The account is placed in the statement as an escaped, quoted string literal rather than
        // as a bound argument.
        sb.append(DatabaseUtils.sqlEscapeString(account));
        sb.append(" AND ");
        sb.append("sortorder");
        sb.append((from > to || from == -1) ? " >= " : " <= ").append(to);
        if (from != -1) {
            sb.append(" AND ").append("sortorder").append((from > to) ? " < " : " > ").append(from);
        }
        return sb.toString();
    }
}
