/*
 * Holds the SQL and content URIs for four report tables that share one column layout: reports,
 * reports_qvc, reports_qvp and reports_qvv. Each public method only picks a table name and passes
 * it to createTableSql or buildQuery. Both build plain strings and run nothing. Per-account URIs
 * put the encoded account name under one of four base URIs.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.utils.Utils;

public class ReportsTable {
    /**
     * Base URIs under DatasetProvider.CONTENT_URI, one path segment per table name. The get*Uri
     * methods append an account segment to these.
     */
    private static final Uri reportsUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "reports");
    private static final Uri reportsQvcUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "reports_qvc");
    private static final Uri reportsQvpUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "reports_qvp");
    private static final Uri reportsQvvUri = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, "reports_qvv");
    /**
     * buildQuery puts this list in its columns variable when the caller passes a null projection.
     */
    public static final String[] DEFAULT_PROJECTION = {"_id", "account", "report_title", "currency", "account_number", "state", "report_status_icon", "is_hce", "provider_id", "destination", "error", "comment", "payment_date", "transaction_id", "provider_name", "provider_account", "from_provider_account", "from_provider_name", "amount_with_commission", "cashback_amount", "cashback_amount_currency", "extras", "extras"};

    public ReportsTable() {
    }

    /**
     * Uri.encode escapes characters such as '/' and spaces, so the account name stays one path
     * segment; an account named "a/b" gives .../reports/a%2Fb.
     */
    public static Uri getReportsUri(Account account) {
        return Uri.withAppendedPath(reportsUri, Uri.encode(account.name));
    }

    public static Uri getReportsQvcUri(Account account) {
        return Uri.withAppendedPath(reportsQvcUri, Uri.encode(account.name));
    }

    public static Uri getReportsQvpUri(Account account) {
        return Uri.withAppendedPath(reportsQvpUri, Uri.encode(account.name));
    }

    public static Uri getReportsQvvUri(Account account) {
        return Uri.withAppendedPath(reportsQvvUri, Uri.encode(account.name));
    }

    /**
     * Each create method passes its table name literal to createTableSql, which adds
     * table-specific columns based on that name.
     */
    public static String getCreateReportsTableSql() {
        return createTableSql("reports");
    }

    public static String getCreateReportsQvcTableSql() {
        return createTableSql("reports_qvc");
    }

    public static String getCreateReportsQvpTableSql() {
        return createTableSql("reports_qvp");
    }

    public static String getCreateReportsQvvTableSql() {
        return createTableSql("reports_qvv");
    }

    /**
     * Every column is appended with a trailing ", ", so the shared columns come first, then the
     * table-specific ones, and the list is closed by the final extras column.
     */
    private static String createTableSql(String tableName) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(tableName);
        builder.append(" (").append("_id").append(" INTEGER PRIMARY KEY, ");
        builder.append("account_number").append(" INTEGER, ");
        builder.append("account").append(" INTEGER, ");
        builder.append("report_title").append(" TEXT, ");
        builder.append("report_id").append(" TEXT, ");
        builder.append("amount").append(" TEXT, ");
        builder.append("currency").append(" TEXT, ");
        builder.append("state").append(" TEXT, ");
        builder.append("report_status_icon").append(" TEXT, ");
        builder.append("is_hce").append(" TEXT, ");
        builder.append("provider_id").append(" TEXT, ");
        builder.append("destination").append(" TEXT, ");
        builder.append("error").append(" TEXT, ");
        builder.append("error_message").append(" TEXT, ");
        builder.append("comment").append(" TEXT, ");
        builder.append("payment_date").append(" INTEGER, ");
        builder.append("transaction_id").append(" TEXT, ");
        builder.append("provider_name").append(" TEXT, ");
        builder.append("provider_account").append(" TEXT, ");
        builder.append("from_provider_account").append(" TEXT, ");
        builder.append("from_provider_name").append(" TEXT, ");
        builder.append("amount_with_commission").append(" TEXT, ");
        builder.append("amount_with_commission_currency").append(" TEXT, ");
        builder.append("normalized_title").append(" TEXT, ");
        builder.append("cashback_amount").append(" TEXT, ");
        builder.append("cashback_amount_currency").append(" TEXT, ");
        // Only the reports_qvc and reports_qvp tables get the authorization and terminal columns.
        if (tableName == "reports_qvc" || tableName == "reports_qvp") {
            builder.append("auth_code").append(" TEXT, ");
            builder.append("amount_currency").append(" TEXT, ");
            builder.append("terminal_id").append(" TEXT, ");
        }

        // Only reports_qvv gets the recipient and dual-currency amount columns.
        if (tableName == "reports_qvv") {
            builder.append("payment_recipient").append(" TEXT, ");
            builder.append("amount_in_card_currency").append(" TEXT, ");
            builder.append("amount_in_payment_currency").append(" TEXT, ");
            builder.append("amount_in_card_currency_currency").append(" TEXT, ");
            builder.append("amount_in_payment_currency_currency").append(" TEXT, ");
            builder.append("auth_date").append(" TEXT, ");
        }

        // extras must stay last, because it is the one column written without a trailing comma and
        // it closes the parenthesis.
        builder.append("extras").append(" TEXT)");
        return builder.toString();
    }

    /**
     * The four query methods differ only in the table name they pass to buildQuery.
     */
    public static String queryReports(String accountName, Context context, String[] projection, String selection, String sortOrder) {
        return buildQuery("reports", accountName, context, projection, selection, sortOrder);
    }

    public static String queryReportsQvc(String accountName, Context context, String[] projection, String selection, String sortOrder) {
        return buildQuery("reports_qvc", accountName, context, projection, selection, sortOrder);
    }

    public static String queryReportsQvp(String accountName, Context context, String[] projection, String selection, String sortOrder) {
        return buildQuery("reports_qvp", accountName, context, projection, selection, sortOrder);
    }

    public static String queryReportsQvv(String accountName, Context context, String[] projection, String selection, String sortOrder) {
        return buildQuery("reports_qvv", accountName, context, projection, selection, sortOrder);
    }

    /**
     * Returns SQL text for the caller to run. For example, table "reports", account "bob", no
     * selection and sortOrder "payment_date DESC" give "SELECT  *  FROM reports WHERE account =
     * 'bob' ORDER BY payment_date DESC".
     */
    private static String buildQuery(String tableName, String accountName, Context context, String[] projection, String selection, String sortOrder) {
        String[] columns = projection;
        // quotes inside the account name are doubled so they stay inside the SQL literal
        String escapedAccountName = String.valueOf(accountName).replace("'", "''");
        // The account filter is ANDed after any caller selection, so the WHERE clause is never
        // empty; "state = 'x'" becomes "(state = 'x') AND account = 'bob'".
        if (TextUtils.isEmpty(selection)) {
            // A null accountName reaches this line as the text "null" through String.valueOf, so
            // the filter becomes account = 'null'.
            selection = "account = '" + escapedAccountName + "'";
        } else {
            selection = "(" + selection + ") AND account = '" + escapedAccountName + "'";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        // all columns are always selected; the projection is not applied
        builder.append(" * ");
        if (projection == null) {
            columns = DEFAULT_PROJECTION;
        }

        builder.append(" FROM ");
        builder.append(tableName);
        if (!TextUtils.isEmpty(selection)) {
            builder.append(" WHERE ").append(selection);
        }

        // The sort order is appended as given; null or empty leaves out ORDER BY.
        if (!TextUtils.isEmpty(sortOrder)) {
            builder.append(" ORDER BY ").append(sortOrder);
        }

        // The logged text holds the full query, including the account name.
        Utils.log(ReportsTable.class, "Reports: " + builder.toString());
        return builder.toString();
    }
}
