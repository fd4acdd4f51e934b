/*
 * Describes the favourites entry on the dashboard. Row 0 of its cursor is a fixed header that
 * opens the whole favourites list, and every later row is one saved favourite. The header takes
 * its name and icon from the defaults given to the constructor, and it is neither a link nor
 * deletable, while the other rows are both. getAppendSqlRequestString builds the query whose
 * "name" column getName reads, taking each favourite's title from a joined favourites subquery.
 */
package ru.mw.dashboard.types;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import ru.mw.PaymentActivity;
import ru.mw.dashboard.AbstractDashboardType;
import ru.mw.favourites.mvi.view.FavouritesListActivity;
import ru.mw.database.FavouritesTable;

public class FavouritesType extends AbstractDashboardType {
    public FavouritesType(int type, int defaultName, int defaultIcon) {
        super(type, defaultName, defaultIcon);
    }

    @Override
    public boolean isLink(Context ctx, Cursor c, int position) {
        // Position 0 is the header row, so only rows after it report as links.
        if (position == 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getIcon(Context context, Cursor cursor, int position) {
        return getDefaultIcon();
    }

    @Override
    public Intent getIntent(Account account, Context context) {
        return new Intent(Intent.ACTION_VIEW).setData(
                FavouritesListActivity.FAVOURITES_URI);
    }

    @Override
    public Intent getIntent(Account account, Context context, int id,
                            String extra1, String extra2, String extra3, String title) {
        // An id of 0 opens the list, the same as the two-argument overload. Any other id is
        // treated as a favourite id.
        if (id == 0) {
            return new Intent(Intent.ACTION_VIEW).setData(
                    FavouritesListActivity.FAVOURITES_URI);
        } else {
            return PaymentActivity.newFavouriteIntent(id);
        }
    }

    @Override
    public String getName(Context context, Cursor cursor, int position) {
        if (position == 0) {
            return context.getString(getDefaultName());
        } else {
            // The "name" column is favourites.title, aliased by the query below. It reads as null
            // when the left join found no matching favourite.
            return cursor.getString(cursor.getColumnIndex("name"));
        }
    }

    @Override
    public boolean isDeletable(Context ctx, Cursor c, int position) {
        return position != 0;
    }

    @Override
    public String getAppendSqlRequestString(String account, Context ctx, String[] projection) {
        // Columns that belong to dashboard_items are copied through, "name" maps to the joined
        // title, and every other requested column becomes null, so the result keeps the caller's
        // projection. For projection {"_id", "name", "icon"} this part becomes "SELECT
        // dashboard_items._id AS _id, favourites.title AS name, null AS icon FROM
        // dashboard_items".
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ");
        for(int i = 0; i < projection.length; i++) {
            String column = projection[i];
            if("_id".equals(column) || "type".equals(column) || "is_new".equals(column) || "sortorder".equals(column) || "extra_id".equals(column)) {
                sql.append("dashboard_items").append(".").append(column).append(" AS ").append(column);
            } else {
                if("name".equals(column)) {
                    sql.append("favourites").append(".").append("title").append(" AS ").append(column);
                } else {
                    sql.append("null AS ").append(column);
                }
            }
            if(i < projection.length - 1) {
                sql.append(", ");
            }
        }
        sql.append(" FROM ").append("dashboard_items");
        StringBuilder joinStatement = new StringBuilder();
        // The LEFT JOIN keeps dashboard rows that have no matching favourite. The ON clause also
        // matches on account, so favourites only attach to rows of the same account. The WHERE
        // clause limits the rows to this type and account.
        final String favouritesQuery = FavouritesTable.buildFavouritesJoinQuery(account, ctx, new String[] {"favourite_id", "title", "account"}, null, null);
        joinStatement.append(" ON ").append("dashboard_items")
                .append(".").append("extra_id")
                .append(" = ").append("favourites")
                .append(".").append("favourite_id")
                .append(" AND ").append("favourites").append(".").append("account")
                .append(" = ").append("'" + escapeSql(account) + "'")
                .append(" WHERE ").append("dashboard_items")
                .append(".").append("type")
                .append(" = ").append(FavouritesType.this.getType())
                .append(" AND ").append("dashboard_items")
                        .append(".").append("account")
                .append(" = ").append("'" + escapeSql(account) + "'");
        // The outer SELECT * FROM (...) turns the whole join into one derived table with only the
        // projected columns.
        return "SELECT * FROM (" + sql.toString() + " LEFT JOIN (" + favouritesQuery + ") AS " + "favourites" + joinStatement.toString() + ")";
    }

    // doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        // For example o'k becomes o''k, which SQL reads back as o'k inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }
}
