/*
 * Defines the column and table names of the locally stored reports, builds CREATE TABLE statements
 * for the four report tables, and builds SELECT statements limited to one account value.
 * createTableSql writes the shared columns for every table and adds extra columns only for the
 * qvc, qvp and qvv tables. buildQuery always filters by the account column and appends any caller
 * selection and sort order. The Uri helpers append the encoded account name under
 * DatasetProvider.CONTENT_URI, giving a per-account path for each table.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import ru.mw.contentproviders.DatasetProvider;
import ru.mw.utils.Utils;

public class ReportsContract {


    public final static String PAGINATION_TXN_DATE = "reports_pagination_txn_date";
    public final static String PAGINATION_TXN_ID = "reports_pagination_txn_id";


    /**
     * Stored as the last TEXT column of every table that createTableSql creates.
     */
    public final static String EXTRAS = "extras";


    /**
     * Column names shared by the SQL built here and by ReportRepository, which reads cursor values
     * by these names.
     */
    public static final String ID = BaseColumns._ID;
    public static final String ACCOUNT = "account";
    public static final String REPORT_TITLE = "report_title";
    public static final String REPORT_ID = "report_id";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String STATE = "state";

    public static final String REPORT_STATUS_ICON = "report_status_icon";
    public static final String IS_HCE = "is_hce";
    public static final String PROVIDER_ID = "provider_id";
    public static final String DESTINATION = "destination";
    public static final String ERROR = "error";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String COMMENT = "comment";
    public static final String PAYMENT_DATE = "payment_date";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String PROVIDER_NAME = "provider_name";
    public static final String PROVIDER_ACCOUNT = "provider_account";
    public static final String FROM_PROVIDER_ACCOUNT = "from_provider_account";
    public static final String FROM_PROVIDER_NAME = "from_provider_name";
    public static final String AMOUNT_WITH_COMMISSION = "amount_with_commission";
    public static final String AMOUNT_WITH_COMMISSION_CURRENCY = "amount_with_commission_currency";
    public static final String NORMALIZED_TITLE = "normalized_title";
    public static final String CASHBACK_AMOUNT = "cashback_amount";
    public static final String CASHBACK_AMOUNT_CURRENCY = "cashback_amount_currency";


    /**
     * createTableSql compares its argument to these constants by reference, so callers must pass
     * the constants themselves and not equal strings built elsewhere.
     */
    public static final String TABLE_REPORTS = "reports";
    public static final String TABLE_QVC = "reports_qvc";
    public static final String TABLE_QVV = "reports_qvv";
    public static final String TABLE_QVP = "reports_qvp";
    public static final String TABLE_SEARCH = "reports_search";

    /* Fields for report types QVC and QVP detalization*/
    public static final String AUTH_CODE = "auth_code";
    public static final String AMOUNT_CURRENCY = "amount_currency";
    public static final String TERMINAL_ID = "terminal_id";

    /* Fields for report type QVV detalization*/
    public static final String PAYMENT_RECIPIENT = "payment_recipient";
    public static final String AMOUNT_IN_CARD_CURRENCY = "amount_in_card_currency";
    public static final String AMOUNT_IN_PAYMENT_CURRENCY = "amount_in_payment_currency";
    public static final String AMOUNT_IN_CARD_CURRENCY_CURRENCY = "amount_in_card_currency_currency";
    public static final String AMOUNT_IN_PAYMENT_CURRENCY_CURRENCY = "amount_in_payment_currency_currency";
    public static final String AUTH_DATE = "auth_date";


    public static final String[] PROJECTION = new String[]{
            ID,
            ACCOUNT,
            REPORT_TITLE,
            CURRENCY,
            ACCOUNT_NUMBER,
            STATE,
            REPORT_STATUS_ICON,
            IS_HCE,
            PROVIDER_ID,
            DESTINATION,
            ERROR,
            COMMENT,
            PAYMENT_DATE,
            TRANSACTION_ID,
            PROVIDER_NAME,
            PROVIDER_ACCOUNT,
            FROM_PROVIDER_ACCOUNT,
            FROM_PROVIDER_NAME,
            AMOUNT_WITH_COMMISSION,
            CASHBACK_AMOUNT,
            CASHBACK_AMOUNT_CURRENCY,
            EXTRAS,
            EXTRAS,
    };

    /**
     * Base Uri of each table; the get*Uri methods add the account as one more path segment.
     */
    private final static Uri REPORTS_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, TABLE_REPORTS);
    private final static Uri REPORTS_QVC_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, TABLE_QVC);
    private final static Uri REPORTS_QVP_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, TABLE_QVP);
    private final static Uri REPORTS_QVV_URI = Uri.withAppendedPath(DatasetProvider.CONTENT_URI, TABLE_QVV);


    /**
     * Every column except the last is followed by ", ", so EXTRAS closes the list with no trailing
     * comma. _id is INTEGER PRIMARY KEY, account, account_number and payment_date are INTEGER, and
     * the rest are TEXT, so payment_date compares numerically in ReportRepository's BETWEEN
     * selections.
     */
    private  static String createTableSql(String table) {

        StringBuilder sql = new StringBuilder();

        sql.append("CREATE TABLE ");
        sql.append(table);
        sql.append(" (");

        sql.append(ID);
        sql.append(" INTEGER PRIMARY KEY, ");

        sql.append(ACCOUNT_NUMBER);
        sql.append(" INTEGER, ");

        sql.append(ACCOUNT);
        sql.append(" INTEGER, ");

        sql.append(REPORT_TITLE);
        sql.append(" TEXT, ");

        sql.append(REPORT_ID);
        sql.append(" TEXT, ");

        sql.append(AMOUNT);
        sql.append(" TEXT, ");

        sql.append(CURRENCY);
        sql.append(" TEXT, ");

        sql.append(STATE);
        sql.append(" TEXT, ");

        sql.append(REPORT_STATUS_ICON);
        sql.append(" TEXT, ");

        sql.append(IS_HCE);
        sql.append(" TEXT, ");

        sql.append(PROVIDER_ID);
        sql.append(" TEXT, ");

        sql.append(DESTINATION);
        sql.append(" TEXT, ");

        sql.append(ERROR);
        sql.append(" TEXT, ");

        sql.append(ERROR_MESSAGE);
        sql.append(" TEXT, ");

        sql.append(COMMENT);
        sql.append(" TEXT, ");

        sql.append(PAYMENT_DATE);
        sql.append(" INTEGER, ");

        sql.append(TRANSACTION_ID);
        sql.append(" TEXT, ");

        sql.append(PROVIDER_NAME);
        sql.append(" TEXT, ");

        sql.append(PROVIDER_ACCOUNT);
        sql.append(" TEXT, ");

        sql.append(FROM_PROVIDER_ACCOUNT);
        sql.append(" TEXT, ");

        sql.append(FROM_PROVIDER_NAME);
        sql.append(" TEXT, ");

        sql.append(AMOUNT_WITH_COMMISSION);
        sql.append(" TEXT, ");

        sql.append(AMOUNT_WITH_COMMISSION_CURRENCY);
        sql.append(" TEXT, ");

        sql.append(NORMALIZED_TITLE);
        sql.append(" TEXT, ");

        sql.append(CASHBACK_AMOUNT);
        sql.append(" TEXT, ");

        sql.append(CASHBACK_AMOUNT_CURRENCY);
        sql.append(" TEXT, ");

        // This is a reference comparison, so only the TABLE_QVC and TABLE_QVP constants match.
        // These two tables get auth code, amount currency and terminal id.
        if (table == TABLE_QVC || table == TABLE_QVP) {

            sql.append(AUTH_CODE);
            sql.append(" TEXT, ");

            sql.append(AMOUNT_CURRENCY);
            sql.append(" TEXT, ");

            sql.append(TERMINAL_ID);
            sql.append(" TEXT, ");

        }

        // Only the qvv table gets the recipient, the card and payment amounts with their
        // currencies, and the auth date.
        if (table == TABLE_QVV) {
            sql.append(PAYMENT_RECIPIENT);
            sql.append(" TEXT, ");

            sql.append(AMOUNT_IN_CARD_CURRENCY);
            sql.append(" TEXT, ");

            sql.append(AMOUNT_IN_PAYMENT_CURRENCY);
            sql.append(" TEXT, ");

            sql.append(AMOUNT_IN_CARD_CURRENCY_CURRENCY);
            sql.append(" TEXT, ");

            sql.append(AMOUNT_IN_PAYMENT_CURRENCY_CURRENCY);
            sql.append(" TEXT, ");

            sql.append(AUTH_DATE);
            sql.append(" TEXT, ");

        }

        sql.append(EXTRAS);
        sql.append(" TEXT");

        sql.append(")");
        return sql.toString();
    }

    /**
     * Builds SELECT * from the table named by reportType, limited to rows whose account equals
     * tablePostfix. String.valueOf turns a null postfix into the text "null". A non-empty
     * selection is joined to the account filter with AND, so it must be a complete SQL expression.
     * sortOrder, when given, becomes the ORDER BY clause.
     */
    private static String buildQuery(String reportType, String tablePostfix,
                                     Context context, String[] projection, String selection,
                                     String sortOrder) {

        // Quotes in the account value are doubled so it stays inside the SQL literal
        String escapedAccount = String.valueOf(tablePostfix).replace("'", "''");
        String select;
        // With selection "payment_date BETWEEN 1 AND 2" and postfix o'k on reports_qvc, the result
        // is SELECT  *  FROM reports_qvc WHERE payment_date BETWEEN 1 AND 2 AND account = 'o''k'.
        if (TextUtils.isEmpty(selection)) {
            select = ACCOUNT + " = " + "'" + escapedAccount + "'";
        } else {
            select = selection + " AND " + ACCOUNT + " = " + "'" + escapedAccount + "'";
        }

        StringBuilder qb = new StringBuilder();
        qb.append("SELECT ");

        qb.append(" * ");

        qb.append(" FROM ").append(reportType);

        // At this point select always holds at least the account filter, so the WHERE clause is
        // always added.
        if (!TextUtils.isEmpty(select)) {
            qb.append(" WHERE ").append(select);
        }

        if (!TextUtils.isEmpty(sortOrder)) {
            qb.append(" ORDER BY ").append(sortOrder);
        }

        // The whole statement, including the account value, is written to the log.
        Utils.logClassMessage(ReportsContract.class, "Reports: " + qb.toString());

        return qb.toString();
    }

    /**
     * Uri.encode escapes reserved characters so the account name stays a single path segment; "a
     * b/c" becomes a%20b%2Fc.
     */
    public static Uri getReportsUri(Account account) {
        return Uri.withAppendedPath(REPORTS_URI, Uri.encode(account.name));
    }

    public static Uri getQvcUri(Account account) {
        return Uri.withAppendedPath(REPORTS_QVC_URI, Uri.encode(account.name));
    }

    public static Uri getQvpUri(Account account) {
        return Uri.withAppendedPath(REPORTS_QVP_URI, Uri.encode(account.name));
    }

    public static Uri getQvvUri(Account account) {
        return Uri.withAppendedPath(REPORTS_QVV_URI, Uri.encode(account.name));
    }

    /**
     * Each getter passes the table constant itself, which the reference checks in createTableSql
     * rely on.
     */
    public static String getQvcCreateSql(){
        return createTableSql(TABLE_QVC);
    }

    public static String getQvpCreateSql(){
        return createTableSql(TABLE_QVP);
    }

    public static String getQvvCreateSql(){
        return createTableSql(TABLE_QVV);
    }

    public static String getReportsCreateSql() {
        return createTableSql(TABLE_REPORTS);
    }

    /**
     * The reportType argument reaches buildQuery as tablePostfix, so it is the value matched
     * against the account column, while the table is fixed to reports_qvc.
     */
    public static String getQvcQuery (String reportType, Context context, String[] projection,
                                             String selection, String sortOrder){

        return buildQuery(TABLE_QVC, reportType, context, projection, selection, sortOrder);
    }

    public static String getQvpQuery (String reportType, Context context, String[] projection,
                                      String selection, String sortOrder){
        return buildQuery(TABLE_QVP, reportType, context, projection, selection, sortOrder);
    }

    public static String getQvvQuery (String reportType, Context context, String[] projection,
                                      String selection, String sortOrder){
        return buildQuery(TABLE_QVV, reportType, context, projection, selection, sortOrder);
    }

    /**
     * Same pattern as getQvcQuery, with the table fixed to reports.
     */
    public static String getReportsQuery (String reportType, Context context, String[] projection,
                                          String selection, String sortOrder){
        return buildQuery(TABLE_REPORTS, reportType, context, projection, selection, sortOrder);
    }

}
