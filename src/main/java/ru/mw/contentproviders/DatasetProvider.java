/*
 * Serves the app's local SQLite data (dashboard items, favourites, providers and their categories,
 * reports, rates, preferences, analytics and several smaller tables) through the content-provider
 * calls, which dispatch on the code URI_MATCHER returns for the uri. All calls share one lazily
 * opened writable database, to which a bundled static database file is attached as schema bundled
 * when that succeeds. Per-account uris carry the account as a path segment, which is added to the
 * selection or written into the stored values. Many writes then notify the uri, or a fixed
 * favourites or dashboard_items uri, so that cursors registered on it reload. Provider search
 * suggestions combine transliterated text matching with the filter set through setCanBeFavourite.
 */
package ru.mw.contentproviders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

import ru.mw.R;
import ru.mw.database.AnalyticsTable;
import ru.mw.database.BillsHashTable;
import ru.mw.database.DashboardItemsTable;
import ru.mw.database.FavouritesTable;
import ru.mw.database.ProvidersTable;
import ru.mw.database.RatesTable;
import ru.mw.database.UserDatabaseHelper;
import ru.mw.repositories.reports.ReportsContract;
import ru.mw.utils.AppHolder;
import ru.mw.utils.DashboardTypeRegistry;
import ru.mw.utils.Transliterator;
import ru.mw.utils.Utils;

public class DatasetProvider extends ContentProvider {

    /**
     * Match codes handed to URI_MATCHER; only their distinctness matters, and all 29 codes are
     * distinct. The public ones can be compared by other classes against a match result.
     */
    public static final int CATEGORY_PROVIDER_RELATIVE = 48;
    public static final int PROVIDERS_ALIAS_MOBILE = 49;
    public static final int FRAGMENT_TO_ANALYTICS = 50;
    public static final int CATEGORY_SEARCH_SUGGEST = 51;
    public static final int CATEGORY_SEARCH_SUGGEST_QUERY = 52;
    /**
     * Opened on first use by getDatabase() and reopened there if it has been closed; every other
     * method reaches it only through getDatabase().
     */
    private SQLiteDatabase database;
    /**
     * Authority shared by every pattern in URI_MATCHER and by all notification uris built below.
     */
    public static final String AUTHORITY = "ru.mw";
    private static final int DASHBOARD_ITEMS = 1;
    private static final int DASHBOARD_ITEM_RESORT = 2;
    private static final int CONNECTED_CARDS = 6;
    private static final int RATES = 8;
    private static final int PROVIDERS = 5;
    private static final int PROVIDER_ID = 10;
    private static final int FAVOURITES = 13;
    private static final int FAVOURITE_ID = 14;
    private static final int FAVOURITES_SEARCH = 17;
    private static final int PREFERENCES_ACCOUNT = 22;
    private static final int PREFERENCES = 23;
    private static final int QVP = 30;

    private static final int SEARCH_SUGGEST_QUERY = 32;
    private static final int FAVOURITES_SEARCH_SUGGEST_QUERY = 33;
    private static final int ANALYTICS = 40;
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private static final int REPORTS = 41;
    private static final int REPORTS_QVC = 42;
    private static final int REPORTS_QVP = 43;
    private static final int REPORTS_QVV = 44;
    private static final int BILLSHASH = 45;

    private static final int PROVIDERS_ROOT = 46;
    public static final int PROVIDERS_BY_ALIAS = 47;
    private static final int GEO_POINTS_TYPES = 53;
    /** The contactless (HCE) payments' verification log, which the HCE sync sends for a new key. */
    private static final int VERIFICATION_LOG = 54;


    /**
     * NO_MATCH makes match() return -1 for an unknown uri, which falls through every switch to the
     * method's default result (null or 0).
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {

        // A star matches one segment of any text and a hash matches one segment of digits only, so
        // "dashboard_items/acc/resort/2/5" reaches DASHBOARD_ITEM_RESORT while
        // "dashboard_items/acc" reaches DASHBOARD_ITEMS.
        URI_MATCHER.addURI(AUTHORITY, "dashboard_items/*", DASHBOARD_ITEMS);
        URI_MATCHER.addURI(AUTHORITY, "dashboard_items/*/resort/#/#", DASHBOARD_ITEM_RESORT);
        // The category id sits in the segment after "category"; the suggest cases in query() find
        // it again by position.
        URI_MATCHER.addURI(AUTHORITY, "providers/category/*/search_suggest_query/*", CATEGORY_SEARCH_SUGGEST_QUERY);
        URI_MATCHER.addURI(AUTHORITY, "providers/category/*/search_suggest_query/", CATEGORY_SEARCH_SUGGEST);
        URI_MATCHER.addURI(AUTHORITY, "providers/", PROVIDERS_ROOT);
        // Added before "providers/*", which would otherwise match alias_mobile as an account.
        URI_MATCHER.addURI(AUTHORITY, "providers/alias_mobile", PROVIDERS_ALIAS_MOBILE);
        URI_MATCHER.addURI(AUTHORITY, "providers/*", PROVIDERS);
        URI_MATCHER.addURI(AUTHORITY, "providers/*/#", PROVIDER_ID);
        URI_MATCHER.addURI(AUTHORITY, "connected_cards/*", CONNECTED_CARDS);
        URI_MATCHER.addURI(AUTHORITY, "rates", RATES);
        URI_MATCHER.addURI(AUTHORITY, "favourites/search_suggest_query/*", FAVOURITES_SEARCH_SUGGEST_QUERY);
        URI_MATCHER.addURI(AUTHORITY, "favourites/*/#", FAVOURITE_ID);
        URI_MATCHER.addURI(AUTHORITY, "favourites/*", FAVOURITES);
        URI_MATCHER.addURI(AUTHORITY, "reports/*", REPORTS);
        URI_MATCHER.addURI(AUTHORITY, "reports_qvc/*", REPORTS_QVC);
        URI_MATCHER.addURI(AUTHORITY, "reports_qvp/*", REPORTS_QVP);
        URI_MATCHER.addURI(AUTHORITY, "reports_qvv/*", REPORTS_QVV);
        // Two wildcard segments: the account is the second-to-last and the search text the last,
        // as the FAVOURITES_SEARCH query case reads them.
        URI_MATCHER.addURI(AUTHORITY, "favourites_search/*/*", FAVOURITES_SEARCH);
        URI_MATCHER.addURI(AUTHORITY, "preferences", PREFERENCES);
        URI_MATCHER.addURI(AUTHORITY, "preferences/*", PREFERENCES_ACCOUNT);
        URI_MATCHER.addURI(AUTHORITY, "qvp/*", QVP);
        URI_MATCHER.addURI(AUTHORITY, "search_suggest_query/*", SEARCH_SUGGEST_QUERY);
        URI_MATCHER.addURI(AUTHORITY, "analytics", ANALYTICS);
        URI_MATCHER.addURI(AUTHORITY, "billshash", BILLSHASH);
        URI_MATCHER.addURI(AUTHORITY, "verification_log", VERIFICATION_LOG);
        URI_MATCHER.addURI(AUTHORITY, "providers_by_alias/*", PROVIDERS_BY_ALIAS);
        URI_MATCHER.addURI(AUTHORITY, "category_provider_relative", CATEGORY_PROVIDER_RELATIVE);
        URI_MATCHER.addURI(AUTHORITY, "fragment_to_analytics", FRAGMENT_TO_ANALYTICS);
        URI_MATCHER.addURI(AUTHORITY, "geo_points_types/*", GEO_POINTS_TYPES);

    }

    /**
     * Instance state shared by every caller of this provider; when true, both suggest queries also
     * require can_be_favourite = 1.
     */
    private boolean canBeFavourite;

    /** The caller's selection narrowed to one account, given as the last selection argument. */
    private static String accountWhere(String selection) {
        // Example: selection "type = ?" becomes "(type = ?) AND account = ?", and an empty or null
        // selection gives just "account = ?". Always pair with accountArgs so the trailing
        // placeholder gets the account.
        return TextUtils.isEmpty(selection) ? "account = ?" : "(" + selection + ") AND account = ?";
    }

    /** The caller's selection arguments and the account of the uri (its last path segment). */
    private static String[] accountArgs(Uri uri, String[] selectionArgs) {
        // A null argument array counts as zero arguments, so the result then holds the account
        // alone.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        if (n > 0) {
            // The caller's arguments keep their order, so their placeholders in the selection
            // still line up; the account goes last to match the "?" accountWhere appends.
            System.arraycopy(selectionArgs, 0, args, 0, n);
        }
        args[n] = Uri.decode(uri.getLastPathSegment());
        return args;
    }

    private SQLiteDatabase getDatabase() {
        // Covers both the first call and a database closed since then; either way the helper is
        // asked for a fresh writable database.
        if (database == null || !database.isOpen()) {
            database = new UserDatabaseHelper(getContext()).getWritableDatabase();
            // Runs on every (re)open so the shared tables exist before any query touches them.
            UserDatabaseHelper.createSharedTables(database);
            // A corrupt bundled file is only logged here, so the provider still works on the main
            // database, but queries needing the bundled schema will then fail.
            try {
                attachBundledDatabase();
            } catch (SQLiteDatabaseCorruptException e) {
                Utils.logThrowable(e);
            }
        }
        return database;
    }

    /**
     * Replaces an account's whole favourites set: the account's rows are removed first, then each
     * value is inserted, all in one transaction. Any exception skips setTransactionSuccessful, so
     * endTransaction rolls back the initial delete too and the old set stays. On success it
     * returns values.length.
     */
    private int bulkInsertFavourites(String name, Uri uri, ContentValues[] values) {
        getDatabase().beginTransaction();
        int i = 0;
        try {
            // The account taken from the uri decides what is cleared; the per-row delete below
            // uses the account stored in each value instead.
            getDatabase().delete("favourites", "account = ?", new String[]{Uri.decode(uri.getLastPathSegment())});
            for (; i < values.length; i++) {
                // Keeps the two search columns in step with the title: transliterated_title is
                // what the LIKE searches match, and normalized_title is the title lowercased with
                // the default locale.
                if (values[i].containsKey("title")) {
                    values[i].put("transliterated_title",
                            Transliterator.transliterate(values[i].getAsString("title")));
                    values[i].put("normalized_title",
                            values[i].getAsString("title").toLowerCase());
                }
                // Removes any row with the same account and favourite_id before inserting, so a
                // repeated favourite_id in the batch leaves only its last value.
                getDatabase().delete("favourites", "account = "
                        + sqlLiteral(values[i].getAsString("account")) + " AND "
                        + "favourite_id = "
                        + sqlLiteral(values[i].getAsString("favourite_id")), null);
                getDatabase().insert(name, null, values[i]);
            }
            getDatabase().setTransactionSuccessful();
        } finally {
            getDatabase().endTransaction();
        }
        return i;
    }

    /**
     * Stamps the uri's account onto the values and deletes any row of the same account and
     * transaction_id before inserting, so a repeated transaction replaces its earlier row. Not
     * wrapped in a transaction. Returns the new row id, or -1 when the insert fails.
     */
    private long insertWithAccount(String table, Uri uri, ContentValues values) {
        values.put("account", Uri.decode(uri.getLastPathSegment()));
        // A missing transaction_id becomes the SQL text "transaction_id = NULL", which matches no
        // row, so nothing is deleted first.
        getDatabase().delete(table, "account = "
                + sqlLiteral(values.getAsString("account")) + " AND "
                + "transaction_id = "
                + sqlLiteral(values.getAsString("transaction_id")), null);
        return getDatabase().insert(table, null, values);
    }

    /**
     * Quotes a value for direct use in SQL through DatabaseUtils: null gives NULL, a Boolean gives
     * 1 or 0, and anything else becomes a single-quoted string with inner quotes doubled, e.g.
     * O'Neil gives 'O''Neil' and the number 5 gives '5'.
     */
    private static String sqlLiteral(Object value) {
        StringBuilder sql = new StringBuilder();
        DatabaseUtils.appendValueToSql(sql, value);
        return sql.toString();
    }

    /**
     * Inserts every value into the table, with rows that hit a constraint skipped by
     * CONFLICT_IGNORE. An exception is logged and stops the loop, but the transaction is still
     * committed, so rows written before it are kept. Returns the loop index reached, which also
     * counts ignored rows.
     */
    private int bulkReplace(String tableName, ContentValues[] values) {
        getDatabase().beginTransaction();

        // For the providers table only, existing rows are cleared first when the
        // ProvidersRemoteProvider count is above zero; the delete runs through this class's
        // delete() inside the transaction just begun.
        if (ProvidersTable.getTableName().equals(tableName) && new ProvidersRemoteProvider(AppHolder.getApplication()).countProviders() > 0) {
            delete(ProvidersTable.getUri(), null, null);
        }

        int i = 0;
        try {
            for (; i < values.length; i++) {
                getDatabase().insertWithOnConflict(tableName, null, values[i], SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        getDatabase().setTransactionSuccessful();
        getDatabase().endTransaction();
        return i;
    }

    /**
     * Attaches the static.db file from the app's database directory under the name bundled, so SQL
     * can address its tables as bundled.<table>. Corruption is logged and rethrown, and
     * getDatabase() catches it.
     */
    private void attachBundledDatabase() throws SQLiteDatabaseCorruptException {
        try {
            database.execSQL("ATTACH DATABASE '" + getContext().getDatabasePath("static.db").getAbsolutePath()
                    + "' AS bundled;");
        } catch (SQLiteDatabaseCorruptException e) {
            Utils.logThrowable(e);
            throw e;
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table;
        switch (URI_MATCHER.match(uri)) {
            case FAVOURITES:
                return bulkInsertFavourites("favourites", uri, values);
            case PROVIDERS:
                table = ProvidersTable.getTableName();
                break;
            case CATEGORY_PROVIDER_RELATIVE:
                table = "category_provider_relative";
                break;
            case FRAGMENT_TO_ANALYTICS:
                table = "fragment_to_analytics";
                break;
            case BILLSHASH:
                table = "billshash";
                break;
            case PROVIDERS_ROOT:
                table = ProvidersTable.getTableName();
                break;
            default:
                return super.bulkInsert(uri, values);
        }
        return bulkReplace(table, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {


        switch (URI_MATCHER.match(uri)) {
            case GEO_POINTS_TYPES: {
                // The account is bound as an argument rather than inlined, through the
                // accountWhere and accountArgs pair.
                int delete = getDatabase().delete("geo_points_types", accountWhere(selection), accountArgs(uri, selectionArgs));
                getContext().getContentResolver().notifyChange(uri, null, false);
                return delete;
            }
            case FAVOURITES: {
                // The account is inlined as a quoted literal, so the caller's selectionArgs still
                // bind only the caller's own placeholders.
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                } else {
                    selection = selection + " AND account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));

                }

                // Dashboard entries that point at the removed favourites go first: the subquery
                // reads the favourites table, so running it after the favourites delete would find
                // nothing. selectionArgs are passed again because the same selection text, with
                // the same placeholders, is inside the subquery.
                String account = Uri.decode(uri.getLastPathSegment());
                int type = getContext().getResources().getInteger(R.integer.id_favourites);
                getDatabase().delete("dashboard_items", "account = "
                        + sqlLiteral(account) + " AND type = " + type + " AND "
                        + "extra_id IN (SELECT "
                        + "favourite_id FROM "
                        + "favourites WHERE " + selection + ")", selectionArgs);
                int delete = getDatabase().delete("favourites", selection, selectionArgs);
                // Both base uris are notified because this case changes both tables.
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/favourites"), null, false);
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/dashboard_items"), null, false);
                return delete;
            }

            case FAVOURITE_ID: {
                if (TextUtils.isEmpty(selection)) {
                    // For "favourites/<account>/<id>" the account is the second-to-last path
                    // segment.
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 2)));
                } else {
                    selection = selection + " AND "
                            + "account"
                            + " = "
                            + sqlLiteral(Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 2)));
                }

                if (TextUtils.isEmpty(selection)) {
                    // The id segment is inlined without quotes; the hash pattern in URI_MATCHER
                    // only lets a digit segment reach this case.
                    selection = "favourite_id = " + uri.getLastPathSegment();
                } else {
                    selection = selection + " AND favourite_id = " + uri.getLastPathSegment();
                }


                // Only the dashboard entry whose extra_id equals this favourite id is removed,
                // with no caller arguments involved.
                getDatabase().delete("dashboard_items", "account = "
                        + sqlLiteral(Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 2))) + " AND type = "
                        + getContext().getResources().getInteger(R.integer.id_favourites) + " AND "
                        + "extra_id = " + uri.getLastPathSegment(), null);
                int delete = getDatabase().delete("favourites", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/favourites"), null, false);
                getContext().getContentResolver().notifyChange(Uri.parse("content://" + AUTHORITY + "/dashboard_items"), null, false);
                return delete;
            }

            case DASHBOARD_ITEMS: {
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                } else {
                    selection = selection + " AND account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));

                }
                // The notification goes to the request uri, not to the fixed dashboard_items uri
                // the dashboard query registers on.
                int delete = getDatabase().delete("dashboard_items", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return delete;
            }

            case CONNECTED_CARDS: {
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                } else {
                    selection = selection + " AND account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));

                }
                // Unlike most account cases, no change notification is sent.
                int delete = getDatabase().delete("connected_cards", selection, selectionArgs);
                return delete;
            }

            case RATES: {
                int delete = getDatabase().delete("rates", selection, selectionArgs);
                return delete;
            }

            case PROVIDERS: {
                int delete = getDatabase().delete(ProvidersTable.getTableName(), selection, selectionArgs);
                return delete;
            }

            case CATEGORY_PROVIDER_RELATIVE: {
                int delete = getDatabase().delete("category_provider_relative", selection, selectionArgs);
                return delete;
            }

            case PREFERENCES_ACCOUNT: {
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                } else {
                    selection = selection + " AND account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));

                }
                int delete = getDatabase().delete("preferences", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return delete;
            }

            case PREFERENCES: {
                int delete = getDatabase().delete("preferences", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return delete;
            }

            case PROVIDERS_ROOT: {
                int delete = getDatabase().delete(ProvidersTable.getTableName(), selection, selectionArgs);
                return delete;
            }

            case REPORTS_QVV: {
                int delete = getDatabase().delete("reports_qvv", selection, selectionArgs);
                return delete;
            }

            case BILLSHASH: {
                int delete = getDatabase().delete("billshash", selection, selectionArgs);
                return delete;
            }

            case VERIFICATION_LOG: {
                return getDatabase().delete("verification_log", selection, selectionArgs);
            }

            case ANALYTICS: {
                int delete = getDatabase().delete("analytics", selection, selectionArgs);
                return delete;
            }
        }
        // Unknown uris, and known ones without a delete case here, delete nothing and report 0.
        return 0;

    }

    /**
     * Looks the name up in sqlite_master of the main database only, so a table that exists only in
     * the attached bundled schema gives false. The cursor is closed on both outcomes.
     */
    public boolean hasTable(String tableName) {

        // The name is quoted through sqlLiteral, so a name containing a quote still forms one
        // string literal.
        Cursor cursor = getDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = " + sqlLiteral(tableName), null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {


        switch (URI_MATCHER.match(uri)) {
            case GEO_POINTS_TYPES: {
                // The account always comes from the uri, replacing any account already in the
                // values.
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                long insert = getDatabase().insert("geo_points_types", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                // A failed insert returns -1, which yields null; the notification is sent either
                // way.
                return insert > 0 ? Uri.withAppendedPath(uri, String.valueOf(insert)) : null;
            }
            case FAVOURITES: {
                // Same title derivation as bulkInsertFavourites, so the search columns stay
                // consistent whichever path wrote the row.
                values.put("account", Uri.decode(uri.getLastPathSegment()));

                if (values.containsKey("title")) {
                    values.put("transliterated_title",
                            Transliterator.transliterate(values.getAsString("title")));
                    values.put("normalized_title",
                            values.getAsString("title").toLowerCase());
                }

                // Makes the insert a replace: an earlier row with this account and favourite_id is
                // removed first. No change notification is sent for this case.
                getDatabase().delete("favourites", "account = "
                        + sqlLiteral(values.getAsString("account")) + " AND "
                        + "favourite_id = "
                        + sqlLiteral(values.getAsString("favourite_id")), null);
                long insert = getDatabase().insert("favourites", null, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }
            case DASHBOARD_ITEMS: {
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                // Looks for an existing entry with the same extra_id, account and type; if one
                // exists nothing is inserted and the call returns null. The values are quoted as
                // text, e.g. a type of 5 is compared as '5'.
                Cursor query = getDatabase().query(
                        "dashboard_items",
                        new String[] {"extra_id"},
                        "extra_id = " + sqlLiteral(values.get("extra_id"))
                                + " AND account = " + sqlLiteral(values.get("account"))
                                + " AND type = " + sqlLiteral(values.get("type")), null, null,
                        null, null);
                if (query != null) {
                    // Only whether a row exists matters, so the cursor is closed right after the
                    // check.
                    boolean moveToFirst = query.moveToFirst();
                    query.close();
                    if (!moveToFirst) {
                        // The statement DashboardItemsTable builds from the account and the new
                        // sortorder runs before the insert, so existing entries are shifted out of
                        // the new item's position first.
                        getDatabase().execSQL(DashboardItemsTable.buildSortOrderShiftFrom(values.getAsString("account"),
                                values.getAsInteger("sortorder")));
                        long insertWithOnConflict =
                                getDatabase().insert("dashboard_items", null, values);
                        if (insertWithOnConflict > 0) {
                            return Uri.withAppendedPath(uri, String.valueOf(insertWithOnConflict));
                        }
                    }
                } else if (query == null) {
                    // Same shift-then-insert sequence as above, taken when the lookup returned no
                    // cursor.
                    getDatabase().execSQL(DashboardItemsTable.buildSortOrderShiftFrom(values.getAsString("account"),
                            values.getAsInteger("sortorder")));
                    long insertWithOnConflict = getDatabase().insert("dashboard_items", null, values);
                    if (insertWithOnConflict > 0) {
                        return Uri.withAppendedPath(uri, String.valueOf(insertWithOnConflict));
                    }

                }

                break;
            }

            case PROVIDERS_ROOT: {
                // CONFLICT_REPLACE lets a provider row with the same key overwrite the stored one
                // instead of failing.
                long insertWithOnConflict = getDatabase().insertWithOnConflict(ProvidersTable.getTableName(), null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                if (insertWithOnConflict > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insertWithOnConflict));
                    return result;
                }
                break;
            }

            case PROVIDERS: {
                long insertWithOnConflict = getDatabase().insertWithOnConflict(ProvidersTable.getTableName(), null,
                        values, SQLiteDatabase.CONFLICT_REPLACE);
                if (insertWithOnConflict > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insertWithOnConflict));
                    return result;
                }
                break;
            }

            case RATES: {
                long insert = getDatabase().insert("rates", null, values);
                if (insert > 0) {
                    // The returned uri is built on RatesTable.uri, not on the request uri.
                    Uri result = Uri.withAppendedPath(RatesTable.uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case ANALYTICS: {
                long insert = getDatabase().insert("analytics", null, values);
                // Sent before the result is checked, so observers are notified even when the
                // insert failed.
                getContext().getContentResolver().notifyChange(uri, null, false);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case CONNECTED_CARDS: {
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                long insert = getDatabase().insert("connected_cards", null, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case PREFERENCES: {
                long insert = getDatabase().insert("preferences", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }
            case PREFERENCES_ACCOUNT: {
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                long insert = getDatabase().insert("preferences", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case REPORTS: {
                // Each report table goes through insertWithAccount, so a repeated transaction_id
                // replaces the stored row of that account.
                long insert = insertWithAccount("reports", uri, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case REPORTS_QVC: {
                long insert = insertWithAccount("reports_qvc", uri, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case REPORTS_QVP: {
                long insert = insertWithAccount("reports_qvp", uri, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case REPORTS_QVV: {
                long insert = insertWithAccount("reports_qvv", uri, values);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

            case VERIFICATION_LOG: {
                long insert = getDatabase().insert("verification_log", null, values);
                return insert > 0 ? Uri.withAppendedPath(uri, String.valueOf(insert)) : null;
            }

            case BILLSHASH: {
                long insert = getDatabase().insert("billshash", null, values);
                getContext().getContentResolver().notifyChange(uri, null, false);
                if (insert > 0) {
                    Uri result = Uri.withAppendedPath(uri, String.valueOf(insert));
                    return result;
                }
                break;
            }

        }
        // Reached by unknown uris, by known uris without an insert case, and by any insert that
        // returned no row id.
        return null;
    }

    @Override
    public boolean onCreate() {
        // Opens the database up front, so a provider that cannot open it reports failure at
        // creation.
        getDatabase();
        return database != null && database.isOpen();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case GEO_POINTS_TYPES: {
                // Account-scoped like the other geo cases, and registered on the request uri so
                // the notify in insert, update and delete reaches it.
                Cursor query = getDatabase().query("geo_points_types", projection, accountWhere(selection),
                        accountArgs(uri, selectionArgs), null, null, sortOrder);
                query.setNotificationUri(getContext().getContentResolver(), uri);
                return query;
            }
            case PROVIDERS:
            case PROVIDER_ID:
            case PROVIDERS_ROOT: {
                // A single provider by id: the id segment is ANDed onto the caller's selection,
                // e.g. "providers/acc/42" adds "_id = 42". List uris without a selection default
                // to providers flagged visible_in_catalog = 1.
                if (URI_MATCHER.match(uri) == PROVIDER_ID) {
                    String providerId = uri.getLastPathSegment();
                    selection = TextUtils.isEmpty(selection)
                            ? "_id = " + providerId
                            : "(" + selection + ") AND _id = " + providerId;
                } else {
                    selection = TextUtils.isEmpty(selection) ? "visible_in_catalog = 1" : selection;
                }
                Cursor query = getDatabase().rawQuery(ProvidersTable.buildSearchQuery(getContext(), projection, selection, sortOrder), selectionArgs);
                // Registered on the dashboard_items uri, so these cursors reload whenever
                // something notifies that uri.
                query.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "dashboard_items"));
                return query;
            }

            case DASHBOARD_ITEMS: {
                String account = Uri.decode(uri.getLastPathSegment());
                // Brings the account's stored dashboard rows in line through DashboardItemsTable
                // before they are read.
                DashboardItemsTable.syncAccount(account, getContext(), getDatabase());
                StringBuilder builder = new StringBuilder();
                builder.append("SELECT ");
                builder.append(DashboardItemsTable.buildProjection(projection));
                builder.append(" FROM ").append("dashboard_items");

                Collection<DashboardTypeRegistry.DashboardType> types = DashboardTypeRegistry.getInstance(getContext()).getTypes();
                ArrayList<DashboardTypeRegistry.DashboardType> result = new ArrayList<>();
                StringBuilder unionBuilder = new StringBuilder();
                // Each registered dashboard type may contribute its own SQL; non-empty pieces are
                // collected in order and joined to the main select with UNION.
                for (DashboardTypeRegistry.DashboardType type : types) {
                    String appendSqlRequestString = type.createType(getContext()).getAppendSqlRequestString(account, getContext(), projection);
                    if (!TextUtils.isEmpty(appendSqlRequestString)) {
                        result.add(type);
                        unionBuilder.append(" UNION ");
                        unionBuilder.append(appendSqlRequestString);
                    }
                }

                StringBuilder filterSql = new StringBuilder();
                // Stored rows of the contributing types are excluded so those types appear only
                // through their own union part; e.g. contributing types with ids 3 and 7 give
                // "dashboard_items.type NOT IN (3, 7)".
                if (result.size() > 0) {
                    filterSql.append("dashboard_items").append(".").append("type")
                            .append(" NOT IN (");
                    for (int i = 0; i < result.size(); i++) {
                        filterSql.append(result.get(i).getId());
                        if (i < result.size() - 1) {
                            filterSql.append(", ");
                        }
                    }
                    filterSql.append(")");
                }

                // A caller's selection replaces the type filter instead of being combined with it.
                String where = selection;
                if (TextUtils.isEmpty(selection)) {
                    where = filterSql.toString();
                }

                if (!TextUtils.isEmpty(where)) {
                    // The account restriction is always added, with or without a selection, as a
                    // quoted literal.
                    builder.append(" WHERE ").append(where).append(" AND ").append("dashboard_items").append(".")
                            .append("account").append(" = ").append(sqlLiteral(account));
                } else {
                    builder.append(" WHERE ").append("dashboard_items").append(".")
                            .append("account").append(" = ").append(sqlLiteral(account));
                }

                // Rows of the extra dashboard types are only merged in when the caller gave no own selection
                if (TextUtils.isEmpty(selection)) {
                    builder.append(unionBuilder);
                }

                // The ORDER BY ends the whole statement, union included, so all rows are ordered
                // by sortorder ascending.
                builder.append(" ORDER BY ").append("dashboard_items").append(".")
                        .append("sortorder").append(" ASC");

                Cursor query = getDatabase().rawQuery(builder.toString(), null);

                // The returned cursor's columns are exactly the caller's projection; each row is
                // produced by the row's dashboard type from the raw result.
                MatrixCursor mc = new MatrixCursor(projection);

                while (query.moveToNext()) {
                    int type = query.getInt(query.getColumnIndex("type"));
                    DashboardTypeRegistry.DashboardType dashboardType = DashboardTypeRegistry.getInstance(getContext()).getType(type);
                    // Rows whose type code is not in the registry are dropped from the result.
                    if (dashboardType != null) {
                        mc.addRow(dashboardType.createType(getContext()).getResultSet(getContext(), query, projection));
                    }
                }
                query.close();

                // Registered on the base dashboard_items uri, which insert and delete of
                // favourites, and the provider queries, also use.
                mc.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "dashboard_items"));
                return mc;
            }
            case CONNECTED_CARDS: {
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                } else {
                    selection = selection + " AND account = " + sqlLiteral(Uri.decode(uri.getLastPathSegment()));
                }
                Cursor query = getDatabase().query("connected_cards", projection, selection, selectionArgs, null, null,
                        sortOrder);
                return query;
            }

            case FAVOURITES: {
                // FavouritesTable builds the whole statement from the account, projection,
                // selection and order; the caller's arguments bind to placeholders in that
                // selection.
                Cursor cursor =
                        getDatabase().rawQuery(
                                FavouritesTable.buildFavouritesJoinQuery(Uri.decode(uri.getLastPathSegment()), getContext(), projection,
                                        selection, sortOrder), selectionArgs);

                cursor.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "favourites"));
                cursor.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "dashboard_items"));

                return cursor;
            }

            case FAVOURITE_ID: {
                // The id segment is matched by the hash pattern, so it is a digit string and is
                // appended unquoted.
                if (TextUtils.isEmpty(selection)) {
                    selection = "favourite_id = " + uri.getLastPathSegment();
                } else {
                    selection = selection + " AND favourite_id = " + uri.getLastPathSegment();
                }

                Cursor cursor =
                        getDatabase().rawQuery(
                                FavouritesTable.buildFavouritesJoinQuery(Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 2)),
                                        getContext(), projection, selection, sortOrder), selectionArgs);

                cursor.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "favourites"));
                cursor.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "dashboard_items"));

                return cursor;
            }

            case FAVOURITES_SEARCH: {
                // The account is the second-to-last segment; the last one is the search text.
                String account = Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
                if (TextUtils.isEmpty(selection)) {
                    selection = "account = " + sqlLiteral(account);
                } else {
                    selection = selection + " AND account = " + sqlLiteral(account);
                }
                // The search text is transliterated before the LIKE, the same transform stored in
                // transliterated_title, so typed text in either script matches.
                selection = selection + " AND transliterated_title LIKE "
                        + sqlLiteral("%" + Transliterator.transliterate(Uri.decode(uri.getLastPathSegment())) + "%");

                // No arguments are passed, so a caller's selection here must not contain ?
                // placeholders; results are ordered by title.
                return getDatabase().rawQuery(
                        FavouritesTable.buildFavouritesJoinQuery(account, getContext(), null, selection, "title"), null);
            }

            case FAVOURITES_SEARCH_SUGGEST_QUERY: {
                // A caller's selection replaces the text search entirely; no account is given, so
                // the query is not narrowed to one account.
                if (TextUtils.isEmpty(selection)) {
                    selection = "transliterated_title LIKE "
                            + sqlLiteral("%" + Transliterator.transliterate(Uri.decode(uri.getLastPathSegment())) + "%");
                }

                Cursor cursor =
                        getDatabase().rawQuery(
                                FavouritesTable.buildFavouritesQuery(null, getContext(), selection, "title"),
                                null);

                return cursor;
            }

            case SEARCH_SUGGEST_QUERY: {
                String s = Uri.decode(uri.getLastPathSegment());
                String transliterate = Transliterator.transliterate(s);
                // When transliteration leaves the text unchanged it is treated as already Latin
                // and searched in suggest_text_1 and long_name; otherwise the _lat columns are
                // searched with the transliterated text.
                boolean latin = s.equals(transliterate);
                String column_short_name = latin ? "suggest_text_1" : "short_name_lat";
                String column_long_name = latin ? "long_name" : "long_name_lat";
                String select = column_short_name + " LIKE " + sqlLiteral("%" + transliterate + "%");
                select = select + " OR " + column_long_name + " LIKE " + sqlLiteral("%" + transliterate + "%");
                // key_words are matched against the raw lowercased input; the four patterns put it
                // after anything, a space, a comma or a semicolon.
                select = select + " OR key_words LIKE " + sqlLiteral("%" + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("% " + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("%," + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("%;" + s.toLowerCase() + "%");
                String order = "";
                // Each ORDER BY term is a LIKE that yields 0 or 1 and sorts ascending, so rows
                // where the term is false sort ahead of rows where it is true; the three terms
                // apply in turn.
                order += column_short_name + " LIKE " + sqlLiteral("% " + transliterate + "%") + " ASC, ";
                order += column_long_name + " LIKE " + sqlLiteral(transliterate + "%") + " ASC, ";
                order += column_long_name + " LIKE " + sqlLiteral("% " + transliterate + "%") + " ASC";

                if (TextUtils.isEmpty(selection)) {
                    selection = "(" + select + ")";
                } else {
                    selection = "(" + selection + ") AND (" + select + ")";
                }

                // Always restricted to searchable rows of type PROVIDER, and to favouritable ones
                // when setCanBeFavourite(true) was called on this instance.
                selection = selection + " AND (search_available = 1 AND "
                        + (canBeFavourite ? "can_be_favourite = 1 AND " : "")
                        + "type = 'PROVIDER')";

                String query = ProvidersTable.buildQuery(ProvidersTable.suggestColumns, selection, order);
                int matchCode = URI_MATCHER.match(uri);
                int categoryIndex = uri.getPathSegments().indexOf("category");
                String categoryId = null;
                if (categoryIndex >= 0) {
                    categoryId = uri.getPathSegments().get(categoryIndex + 1);
                }

                if ((matchCode == CATEGORY_SEARCH_SUGGEST_QUERY || matchCode == CATEGORY_SEARCH_SUGGEST)
                        && (categoryId != null) && !"0".equals(categoryId) && !"null".equals(categoryId)) {
                    query = query + " WHERE _id"
                            + " IN ( SELECT _id"
                            + " FROM full_providers"
                            + " JOIN category_provider_relative"
                            + " on category_provider_relative.provider_id = full_providers._id"
                            + " where category_provider_relative.category_id = " + sqlLiteral(categoryId)
                            + ")";
                }

                Cursor cursor = getDatabase().rawQuery(query, null);

                return cursor;
            }

            case REPORTS: {
                Cursor query =
                        getDatabase().rawQuery(
                                ReportsContract.getReportsQuery(Uri.decode(uri.getLastPathSegment()), getContext(), projection, selection,
                                        sortOrder), selectionArgs);
                query.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "reports"));
                return query;
            }

            case REPORTS_QVC: {
                Cursor query =
                        getDatabase().rawQuery(
                                ReportsContract.getQvcQuery(Uri.decode(uri.getLastPathSegment()), getContext(), projection, selection,
                                        sortOrder), selectionArgs);
                query.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "reports_qvc"));
                return query;
            }

            case REPORTS_QVP: {
                Cursor query =
                        getDatabase().rawQuery(
                                ReportsContract.getQvpQuery(Uri.decode(uri.getLastPathSegment()), getContext(), projection, selection,
                                        sortOrder), selectionArgs);
                query.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "reports_qvp"));
                return query;
            }

            case REPORTS_QVV: {
                Cursor query =
                        getDatabase().rawQuery(
                                ReportsContract.getQvvQuery(Uri.decode(uri.getLastPathSegment()), getContext(), projection, selection,
                                        sortOrder), selectionArgs);
                query.setNotificationUri(getContext().getContentResolver(), Uri.withAppendedPath(CONTENT_URI, "reports_qvv"));
                return query;
            }

            case RATES: {
                Cursor query = getDatabase().query("rates", projection, selection, selectionArgs, null, null, sortOrder);
                return query;
            }

            case PREFERENCES_ACCOUNT: {
                Cursor query = getDatabase().query("preferences", projection, accountWhere(selection), accountArgs(uri, selectionArgs), null, null,
                        sortOrder);
                query.setNotificationUri(getContext().getContentResolver(), uri);
                return query;
            }

            case PREFERENCES: {
                Cursor query = getDatabase().query("preferences", projection, selection, selectionArgs, null, null,
                        sortOrder);
                query.setNotificationUri(getContext().getContentResolver(), uri);
                return query;
            }

            case CATEGORY_SEARCH_SUGGEST:
            case CATEGORY_SEARCH_SUGGEST_QUERY: {
                // CATEGORY_SEARCH_SUGGEST has no text segment, so the term is empty; the key_words
                // patterns then reduce to forms such as '%%' that match every non-null value,
                // listing the category's providers.
                String s = URI_MATCHER.match(uri) == CATEGORY_SEARCH_SUGGEST ? "" : Uri.decode(uri.getLastPathSegment());
                String transliterate = Transliterator.transliterate(s);
                boolean latin = s.equals(transliterate);
                String column_short_name = latin ? "suggest_text_1" : "short_name_lat";
                String column_long_name = latin ? "long_name" : "long_name_lat";
                String select = column_short_name + " LIKE " + sqlLiteral("%" + transliterate + "%");
                select = select + " OR " + column_long_name + " LIKE " + sqlLiteral("%" + transliterate + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("%" + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("% " + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("%," + s.toLowerCase() + "%");
                select = select + " OR key_words LIKE " + sqlLiteral("%;" + s.toLowerCase() + "%");
                String order = "";
                order += column_short_name + " LIKE " + sqlLiteral("% " + transliterate + "%") + " ASC, ";
                order += column_long_name + " LIKE " + sqlLiteral(transliterate + "%") + " ASC, ";
                order += column_long_name + " LIKE " + sqlLiteral("% " + transliterate + "%") + " ASC";

                if (TextUtils.isEmpty(selection)) {
                    selection = "(" + select + ")";
                } else {
                    selection = "(" + selection + ") AND (" + select + ")";
                }

                selection = selection + " AND (search_available = 1 AND "
                        + (canBeFavourite ? "can_be_favourite = 1 AND " : "")
                        + "type = 'PROVIDER')";

                String query = ProvidersTable.buildQuery(ProvidersTable.suggestColumns, selection, order);
                int matchCode = URI_MATCHER.match(uri);
                // The category id is the segment right after "category", e.g.
                // "providers/category/12/search_suggest_query/abc" gives "12".
                int categoryIndex = uri.getPathSegments().indexOf("category");
                String categoryId = null;
                if (categoryIndex >= 0) {
                    categoryId = uri.getPathSegments().get(categoryIndex + 1);
                }

                // Ids "0" and "null" skip the filter, so those results span all categories.
                if ((matchCode == CATEGORY_SEARCH_SUGGEST_QUERY || matchCode == CATEGORY_SEARCH_SUGGEST)
                        && (categoryId != null) && !"0".equals(categoryId) && !"null".equals(categoryId)) {
                    // Appended to the end of the built query, keeping only providers linked to the
                    // category through category_provider_relative; the id is quoted with
                    // sqlLiteral.
                    query = query + " WHERE _id"
                            + " IN ( SELECT _id"
                            + " FROM full_providers"
                            + " JOIN category_provider_relative"
                            + " on category_provider_relative.provider_id = full_providers._id"
                            + " where category_provider_relative.category_id = " + sqlLiteral(categoryId)
                            + ")";
                }

                Cursor cursor = getDatabase().rawQuery(query, null);

                return cursor;
            }

            case FRAGMENT_TO_ANALYTICS: {

                // The selection is appended right after WHERE, so a non-empty selection is
                // required for valid SQL; projection and sort order are not used.
                Cursor cursor = getDatabase().rawQuery("SELECT * FROM fragment_to_analytics WHERE " + selection, selectionArgs);
                return cursor;
            }

            case CATEGORY_PROVIDER_RELATIVE: {
                // The caller's sort order is not passed, so rows come back in the database's
                // default order.
                Cursor query = getDatabase().query("category_provider_relative", projection, selection, selectionArgs,
                        null, null, null);
                return query;
            }

            case PROVIDERS_ALIAS_MOBILE: {
                // Providers linked to the category whose own row has alias 'mobile', joined with
                // their relation rows, so both tables' columns are returned.
                String query =
                        "Select * from full_providers JOIN category_provider_relative on "
                                + "category_provider_relative.provider_id"
                                + " = full_providers._id where "
                                + "category_provider_relative.category_id"
                                + " = (select _id from full_providers where "
                                + "alias = 'mobile');";
                Cursor cursor = getDatabase().rawQuery(query, null);
                return cursor;
            }

            case PROVIDERS_BY_ALIAS: {
                // Providers in the category identified by the alias in the last segment, joined on
                // provider id with their position in that category and ordered by position. The
                // alias is quoted with sqlLiteral in both subqueries.
                String query =
                        "SELECT DISTINCT * FROM ("
                                + "SELECT DISTINCT _id AS its, * FROM full_providers"
                                + " WHERE _id in (SELECT provider_id"
                                + " FROM category_provider_relative WHERE "
                                + "category_id"
                                + " = (SELECT _id FROM full_providers"
                                + " WHERE alias = " + sqlLiteral(uri.getLastPathSegment()) + ")) )"
                                + " INNER JOIN "
                                + "  ((SELECT DISTINCT  position"
                                + ",provider_id as that FROM category_provider_relative"
                                + " WHERE category_id"
                                + " = (SELECT _id FROM full_providers"
                                + " WHERE alias = " + sqlLiteral(uri.getLastPathSegment()) + "))) ON its = that order by "
                                + "position ASC ";
                Cursor cursor = getDatabase().rawQuery(query, null);
                return cursor;
            }

            case ANALYTICS: {
                // Uses the fixed AnalyticsTable columns and ignores the caller's projection,
                // selection and order, returning at most 100 rows oldest first by ts.
                Cursor query =
                        getDatabase().query("analytics", AnalyticsTable.columns,
                                "_id <= (SELECT max(_id) FROM analytics)", null, null,
                                null, "ts asc", "100");
                query.setNotificationUri(getContext().getContentResolver(), uri);

                return query;
            }

            case VERIFICATION_LOG: {
                return getDatabase().query("verification_log", projection, selection, selectionArgs, null, null, sortOrder);
            }

            case BILLSHASH: {
                Cursor query;
                // With no selection, all rows are returned with the default columns and a caller
                // projection is ignored; with a selection, the caller's projection is used when
                // given.
                if (selection != null) {
                    query = getDatabase().query("billshash", projection != null ? projection : BillsHashTable.columns,
                            selection, selectionArgs, null, null, null);
                } else {
                    query =
                            getDatabase().query("billshash", BillsHashTable.columns, null, null, null, null, null);
                }
                query.setNotificationUri(getContext().getContentResolver(), uri);

                return query;
            }

        }
        // Unknown uris, and matched ones without a query case here, return null.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        switch (URI_MATCHER.match(uri)) {
            case GEO_POINTS_TYPES: {
                // The account is bound through accountArgs, after the caller's own arguments.
                int update = getDatabase().update("geo_points_types", values, accountWhere(selection), accountArgs(uri, selectionArgs));
                getContext().getContentResolver().notifyChange(uri, null, false);
                return update;
            }
            case DASHBOARD_ITEM_RESORT: {
                // For "dashboard_items/<account>/resort/<from>/<to>" the account is fourth from
                // the end; e.g. "dashboard_items/acc/resort/2/5" gives account acc, source 2 and
                // target 5.
                String account = Uri.decode(uri.getPathSegments().get(uri.getPathSegments().size() - 4));
                // The hash pattern only lets digits through, but a value beyond int range still
                // makes Integer.valueOf throw NumberFormatException.
                int sourcePosition = Integer.valueOf(uri.getPathSegments().get(uri.getPathSegments().size() - 2));
                int targetPosition = Integer.valueOf(uri.getLastPathSegment());

                // The other entries are shifted first through the statement DashboardItemsTable
                // builds, then the rows chosen by the caller's selection get the target sortorder.
                // No account condition is added to that update, so the selection alone picks the
                // moved item.
                getDatabase().execSQL(DashboardItemsTable.buildSortOrderShift(account, sourcePosition, targetPosition));
                values.put("sortorder", targetPosition);

                int update = getDatabase().update("dashboard_items", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return update;
            }
            case DASHBOARD_ITEMS: {
                // The uri's account is written into the values and also restricts the rows, so an
                // update cannot move a row to another account.
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                int update = getDatabase().update("dashboard_items", values, accountWhere(selection), accountArgs(uri, selectionArgs));
                return update;
            }

            case CONNECTED_CARDS: {
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                int update = getDatabase().update("connected_cards", values, accountWhere(selection), accountArgs(uri, selectionArgs));
                return update;
            }

            case FAVOURITES: {
                values.put("account", Uri.decode(uri.getLastPathSegment()));
                // A changed title also refreshes transliterated_title and normalized_title, as on
                // insert.
                if (values.containsKey("title")) {
                    values.put("transliterated_title",
                            Transliterator.transliterate(values.getAsString("title")));
                    values.put("normalized_title",
                            values.getAsString("title").toLowerCase());
                }
                int update = getDatabase().update("favourites", values, accountWhere(selection), accountArgs(uri, selectionArgs));
                return update;
            }

            case PROVIDERS: {
                int update = getDatabase().update(ProvidersTable.getTableName(), values, selection, selectionArgs);
                return update;
            }

            case RATES: {
                int update = getDatabase().update("rates", values, selection, selectionArgs);
                return update;
            }

            case PREFERENCES: {
                int update = getDatabase().update("preferences", values, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null, false);
                return update;
            }

            case PREFERENCES_ACCOUNT: {
                int update = getDatabase().update("preferences", values, accountWhere(selection), accountArgs(uri, selectionArgs));
                getContext().getContentResolver().notifyChange(uri, null, false);
                return update;
            }
        }
        // Unknown uris, and matched ones without an update case here, change nothing and report 0.
        return 0;
    }

    /**
     * Sets the flag read by both suggest queries and returns this provider for chaining; the
     * setting stays for every later query on this instance.
     */
    public DatasetProvider setCanBeFavourite(boolean canBeFavourite) {
        this.canBeFavourite = canBeFavourite;
        return this;
    }

    /**
     * Reports no MIME type for any uri.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

}
