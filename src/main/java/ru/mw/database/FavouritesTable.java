/*
 * Defines the favourites table and builds the raw SQL used to read it, both for search suggestions
 * and for account-scoped lists. buildFavouritesQuery selects the suggestion columns with an
 * optional filter and order. buildFavouritesJoinQuery restricts the rows to one account and, when
 * asked for is_on_dashboard, left-joins that account's favourite entries from the dashboard table.
 * joinMap and splitMap turn a string map into a pipe-separated string and back.
 */
package ru.mw.database;

import android.accounts.Account;
import android.app.SearchManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import ru.mw.R;
import ru.mw.contentproviders.DatasetProvider;
import ru.mw.utils.Utils;

public class FavouritesTable {
    public final static String tableName = "favourites";
    public final static String searchTableName = "favourites_search";

    public final static String idColumn = "_id";
    public final static String accountColumn = "account";

    public final static String favouriteIdColumn = "favourite_id";
    public final static String favouriteStatusColumn = "favourite_status";
    public final static String favouriteStatusReasonColumn = "favourite_status_desc_reason";
    public final static String favouriteStatusMessageColumn = "favourite_status_desc_message";
    public final static String titleColumn = "title";
    public final static String transliteratedTitleColumn = "transliterated_title";
    public final static String normalizedTitleColumn = "normalized_title";

    public final static String paymentAccountColumn = "payment_account";
    public final static String amountColumn = "amount";
    public final static String fromCurrencyColumn = "from_currency";

    public static final String toCurrencyColumn = "to_currency";
    public final static String providerIdColumn = "provider_id";
    public final static String providerNameColumn = "provider_name";

    public static final String providerLogoUrlColumn = "provider_logo_url";
    public final static String extrasColumn = "extras";
    public static final String isOnDashboardColumn = "is_on_dashboard";

    public static final String scheduleStatusColumn = "schedule_status";
    public static final String nextPaymentDateColumn = "nextPaymentDate";
    public static final String isLastDayColumn = "isLastDay";


    public final static String[] columns = new String[] { idColumn, accountColumn,
            favouriteIdColumn, titleColumn,
            transliteratedTitleColumn, paymentAccountColumn,
            amountColumn, fromCurrencyColumn,
            toCurrencyColumn, providerIdColumn,
            providerNameColumn, providerLogoUrlColumn,
            normalizedTitleColumn, extrasColumn, scheduleStatusColumn,
            isLastDayColumn, nextPaymentDateColumn,
            favouriteStatusColumn, favouriteStatusReasonColumn,
            favouriteStatusMessageColumn };
	
	/**
	 * The favourite id and title are also exposed under SearchManager's suggestion column names,
	 * so the search framework reads the intent extra from favourite_id and the first display line
	 * from title.
	 */
	public final static String[] searchColumns = new String[] { idColumn, idColumn, accountColumn, favouriteIdColumn + " AS " + SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA,
		titleColumn,
		titleColumn + " AS " + SearchManager.SUGGEST_COLUMN_TEXT_1,
		paymentAccountColumn,
		amountColumn, 
		fromCurrencyColumn, toCurrencyColumn, providerIdColumn, providerNameColumn, providerLogoUrlColumn, extrasColumn,
		normalizedTitleColumn };


    private final static Uri uri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, tableName);

    /**
     * Writes key|value pairs joined by |, so {a=1, b=2} becomes a|1|b|2. The pair order follows
     * HashMap iteration order, and an empty map gives an empty string.
     */
    public static String joinMap(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> i = map.keySet().iterator();

        while (i.hasNext()) {
            String s = i.next();
            sb.append(s)
                    .append("|")
                    .append(map.get(s));

            if (i.hasNext()) {
                sb.append("|");
            }
        }

        return sb.toString();
    }

    /**
     * Selection and sortOrder are inserted into the SQL as given, so they must already be valid
     * SQL fragments. A null or empty one simply leaves out its WHERE or ORDER BY clause.
     */
    public static String buildFavouritesQuery(String account, Context context, String selection, String sortOrder) {

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");

        for (int i = 0; i < searchColumns.length; i ++) {
            query.append(searchColumns[i]);

            if (i < searchColumns.length - 1) {
                query.append(", ");
            }

        }

        query.append(" FROM ")
                .append(FavouritesTable.tableName);

        if (!TextUtils.isEmpty(selection)) {
            query.append(" WHERE ")
                    .append(selection);
        }

        if (!TextUtils.isEmpty(sortOrder)) {
            query.append(" ORDER BY ")
                    .append(sortOrder);
        }

        String q = query.toString();

        Utils.logClassMessage(FavouritesTable.class, "Favourites: " + q);

        return query.toString();
    }

    public static String buildFavouritesJoinQuery(String account, Context context, String[] projection, String selection, String sortOrder) {

        // The account filter is always added, so the result never spans accounts. For example,
        // selection type = 1 with account a becomes type = 1 AND account = 'a'.
        if (TextUtils.isEmpty(selection)) {
            selection = accountColumn + " = " + DatabaseUtils.sqlEscapeString(account);
        } else {
            selection = selection + " AND " + accountColumn + " = " + DatabaseUtils.sqlEscapeString(account);
        }

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");

        boolean hasJoinColumn = false;

        // A null projection selects every name in columns, which does not include is_on_dashboard,
        // so no join is made.
        if (projection == null) {
            projection = columns;
        }

        for (int i = 0; i < projection.length; i ++) {
            // Yields 0 when the favourite has no matching dashboard row and 1 when it has one.
            if (isOnDashboardColumn.equals(projection[i])) {
                query.append("CASE WHEN ").append(DashboardItemsTable.tableName).append(".item_id")
                        .append(" IS NULL THEN 0 ELSE 1 END AS ").append(projection[i]);
                hasJoinColumn = true;
            } else {
                query.append(projection[i]);
            }

            if (i < projection.length - 1) {
                query.append(", ");
            }
        }

        query.append(" FROM ")
                .append(FavouritesTable.tableName);


        // The subquery keeps only this account's dashboard rows whose type equals the
        // id_favourites resource integer, renames _id to item_id, and is aliased as
        // dashboard_items so the CASE above can refer to it. It exposes only extra_id and item_id,
        // so the unqualified account column in the WHERE still resolves to favourites. A favourite
        // with no matching extra_id keeps its row, with a null item_id.
        if (hasJoinColumn) {
            query.append(" LEFT JOIN ")
                    .append("(SELECT ")
                    .append(DashboardItemsTable.extraIdColumn).append(", ")
                    .append(DashboardItemsTable.idColumn).append(" AS ").append("item_id")
                    .append(" FROM ").append(DashboardItemsTable.tableName)
                    .append(" WHERE ").append(DashboardItemsTable.accountColumn).append(" = ").append(DatabaseUtils.sqlEscapeString(account)).append(" AND ")
                    .append(DashboardItemsTable.typeColumn).append(" = ").append(context.getResources().getInteger(R.integer.id_favourites))
                    .append(") AS ").append(DashboardItemsTable.tableName)
                    .append(" ON ")
                    .append(DashboardItemsTable.tableName).append(".").append(DashboardItemsTable.extraIdColumn)
                    .append(" = ").append(FavouritesTable.tableName).append(".").append(FavouritesTable.favouriteIdColumn);
        }


        // Selection is never empty here because the account filter was added above, so the WHERE
        // clause is always emitted.
        if (!TextUtils.isEmpty(selection)) {
            query.append(" WHERE ")
                    .append(selection);
        }

        if (!TextUtils.isEmpty(sortOrder)) {
            query.append(" ORDER BY ")
                    .append(sortOrder);
        }

        String q = query.toString();

        Utils.logClassMessage(FavouritesTable.class, "Favourites: " + q);

        return query.toString();
    }

    /**
     * Reverses joinMap, so a|1|b|2 gives {a=1, b=2}. An odd number of parts gives the last key an
     * empty value, so a|1|b maps b to an empty string. A null or empty input gives an empty map.
     */
    public static HashMap<String, String> splitMap(String joined) {
        HashMap<String, String> result = new HashMap<String, String>();

        String[] pairs = TextUtils.isEmpty(joined) ? new String[0] : joined.split("\\|");

        for (int i = 0; i < pairs.length; i += 2) {
            String key = pairs[i];
            String value = i + 1 >= pairs.length ? "" : pairs[i + 1];

            result.put(key, value);
        }

        return result;

    }

    public static final Uri getUriForAccount(Account account) {
        return getUriForAccountName(account.name);
    }

    /**
     * Uri.encode keeps the account name as a single path segment of the favourites URI.
     */
    public static final Uri getUriForAccountName(String accountName) {
        return Uri.withAppendedPath(uri, Uri.encode(accountName));
    }
}
