/*
 * Loads an account's stored payment reports through a ContentResolver and turns each cursor row
 * into a PaymentReport. loadReports reads the date_from, date_to and type entries of the copied
 * argument Bundle and builds a payment_date BETWEEN selection from them. It queries the Uri from
 * getUri and hands the cursor to readReports, which reads every column as a string and parses
 * amounts, dates and destinations with protected helpers that subclasses can override.
 * saveLastUpdate stores the current time in seconds under AUTO_UPDATE_KEY in the account's
 * preferences table, and ReportRepositoryFactory reads that value to decide whether reports are
 * stale.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

import ru.mw.database.PreferencesTable;
import ru.mw.moneyutils.Money2;
import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsReportRequest;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ReportRepository {

    /**
     * Preferences row key that ReportRepositoryFactory also reads back, so both classes must use
     * this same constant.
     */
    static final String AUTO_UPDATE_KEY = "autoupdate_reports";

    protected Context context;
    protected Account account;
    Bundle arguments;

    public ReportRepository(Context context, Account account, Bundle arguments ) {
        this.context = context;
        this.account = account;
        // Copied into a new Bundle, so keys that are later put into or removed from the caller's
        // Bundle do not change the filter that loadReports builds.
        this.arguments = new Bundle(arguments);
    }

    /**
     * Changes the given Date in place and returns the same object. The time of day becomes
     * 00:00:00.000.
     */
    static Date startOfDay(Date date) {
        // The deprecated setters work on local time in the default time zone. The last step drops
        // the leftover milliseconds, so 14:05:33.456 becomes 00:00:00.000.
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);
        date.setTime(date.getTime() / 1000 * 1000);
        return date;
    }

    /**
     * Changes the given Date in place. The time of day becomes 23:59:59.999.
     */
    static Date endOfDay(Date date) {
        // Milliseconds are cut to whole seconds and then 999 is added, so 09:10:11.250 ends as
        // 23:59:59.999, the last instant that an inclusive BETWEEN bound still covers.
        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);
        date.setTime(date.getTime() / 1000 * 1000 + 999);
        return date;
    }

    /**
     * A null date maps to 0 ms, the epoch.
     */
    private long toMillis(Date date) {
        if(date != null) {
            return date.getTime();
        }
        return 0;
    }

    /**
     * Parses text such as "1,234.5" into the BigDecimal 1234.5 with the given ISO currency code.
     * Returns null when both strings are empty, and also when parsing fails or the code is
     * unknown, because those exceptions are logged and swallowed here.
     */
    protected Money2 parseMoney(String amount, String currency) {

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        DecimalFormat format = new DecimalFormat("#,##0.0#", symbols);
        // Makes parse return a BigDecimal instead of a Long or Double, which the cast below
        // depends on.
        format.setParseBigDecimal(true);
        if (!TextUtils.isEmpty(amount) || !TextUtils.isEmpty(currency)) {
            try {
                return new Money2(Currency.getInstance(currency), (BigDecimal) format.parse(amount));
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }
        return null;
    }

    /**
     * loadReports queries whatever Uri this returns; the base class returns Uri.EMPTY.
     */
    public Uri getUri() {
        return Uri.EMPTY;
    }

    public Observable<ArrayListWithExtra<AbstractReport>> loadReports() {
        String selection = null;
        if (!arguments.isEmpty()) {
            Date dateFrom = (Date) arguments.getSerializable("date_from");
            Date dateTo = (Date) arguments.getSerializable("date_to");
            GetPaymentsReportRequest.ReportPeriod period = (GetPaymentsReportRequest.ReportPeriod) arguments
                    .getSerializable("type");

            StringBuilder whereClause = new StringBuilder();

            // With a period, TODAY and YESTERDAY both take their day from dateTo, spanning its
            // 00:00:00.000 to 23:59:59.999, while other periods use dateFrom and dateTo exactly as
            // given.
            if (period != null && dateFrom != null && dateTo != null) {
                long from, to;

                switch (period) {
                    case TODAY:
                        from = toMillis(startOfDay(dateTo));
                        to = toMillis(endOfDay(dateTo));
                        break;
                    case YESTERDAY:
                        from = toMillis(startOfDay(dateTo));
                        to = toMillis(endOfDay(dateTo));
                        break;
                    default:
                        from = toMillis(dateFrom);
                        to = toMillis(dateTo);
                }
                selection = whereClause
                        .append(ReportsContract.PAYMENT_DATE)
                        .append(" BETWEEN ")
                        .append(from)
                        .append(" AND ")
                        .append(to).toString();
            } else if (period == null && dateFrom != null && dateTo != null) {
                long from = toMillis(startOfDay(dateFrom));
                long to = toMillis(endOfDay(dateTo));

                selection = whereClause
                        .append(ReportsContract.PAYMENT_DATE)
                        .append(" BETWEEN ")
                        .append(from)
                        .append(" AND ")
                        .append(to).toString();

            }
        }


        // Observable.just receives an already opened cursor, so the query runs on the calling
        // thread during this call. The scheduler calls affect only delivery, and because concatMap
        // follows observeOn, readReports runs on the main thread.
        return Observable.just(context.getContentResolver().query(getUri(),
                null,
                selection,
                null,
                null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .concatMap(this::emitReports);
    }

    /**
     * Wraps the parsed list in a one-item Observable for concatMap; readReports also closes the
     * cursor.
     */
    private Observable emitReports(Cursor c) {
        return Observable.just(readReports(c));
    }

    // Stored timestamp is shifted by the default time zone's raw offset
    protected Date parseDate(String paymentDate) {
        // The raw offset leaves out daylight saving. With a raw offset of +3 h, a stored value of
        // 0 becomes 10800000 ms. A non-numeric string makes Long.valueOf throw
        // NumberFormatException.
        return new Date((Long.valueOf(paymentDate) + DateTimeZone.forTimeZone(TimeZone.getDefault())
                .toTimeZone().getRawOffset()));
    }

    /**
     * Writes the current time in whole seconds under AUTO_UPDATE_KEY. It updates the row when one
     * already matches and inserts one otherwise, so repeated calls overwrite the value instead of
     * adding rows.
     */
    void saveLastUpdate(Context context, Account account) {
        long timeInSeconds = System.currentTimeMillis() / 1000;

        Cursor cursor = null;
        boolean exist = false;

        cursor = context.getContentResolver().query(PreferencesTable.
                getUriForAccount(account), null, "key = '" +
                AUTO_UPDATE_KEY + "'", null, null);
        if (cursor.moveToFirst()) {
            exist = true;
        }
        cursor.close();

        ContentValues contentValues = new ContentValues();

        contentValues.put("key", AUTO_UPDATE_KEY);
        contentValues.put("value", timeInSeconds);

        if (exist)
            context.getContentResolver().update(PreferencesTable.
                            getUriForAccount(account), contentValues,
                    "key = '" + AUTO_UPDATE_KEY + "'",
                    null);
        else context.getContentResolver().insert(PreferencesTable.
                getUriForAccount(account), contentValues);
    }

    /**
     * Enum.valueOf needs the exact constant name: any other string throws IllegalArgumentException
     * and null throws NullPointerException.
     */
    protected PaymentReport.Destination parseDestination(String s) {
        return PaymentReport.Destination.valueOf(s);
    }

    /**
     * Walks the rows from first to last and closes the cursor at the end, so the caller must not
     * reuse it. An empty cursor gives an empty list. State and provider id must be numeric
     * strings, or Integer.valueOf and Long.valueOf throw.
     */
    ArrayListWithExtra<AbstractReport> readReports(Cursor cursor) {
        ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            PaymentReport paymentReport = new PaymentReport();

            paymentReport.setState(Integer.valueOf(getColumnString(ReportsContract.STATE, cursor)));
            paymentReport.setProviderId(Long.valueOf(getColumnString(ReportsContract.PROVIDER_ID, cursor)));
            String amount = getColumnString(ReportsContract.AMOUNT, cursor);
            String currency = getColumnString(ReportsContract.CURRENCY, cursor);

            paymentReport.setAmount(parseMoney(amount, currency));
            // The commission amount is parsed with the currency column of the main amount.
            paymentReport.setAmountWithCommission(parseMoney(getColumnString(ReportsContract.
                    AMOUNT_WITH_COMMISSION, cursor), currency));

            Money2 cashbackAmount = parseMoney(getColumnString(ReportsContract.CASHBACK_AMOUNT,
                    cursor), getColumnString(ReportsContract.CASHBACK_AMOUNT_CURRENCY, cursor));
            // A null cashback, from empty or unparsable columns, is not set, so the report keeps
            // whatever value it already had.
            if (cashbackAmount != null) {
                paymentReport.setCashBackAmount(cashbackAmount);
            }

            paymentReport.setComment(getColumnString(ReportsContract.COMMENT, cursor));
            paymentReport.setDestination(parseDestination(getColumnString(ReportsContract.
                    DESTINATION, cursor)));
            // The error column text is wrapped in an exception with code 0.
            paymentReport.setError(new QiwiXmlException(0, getColumnString(ReportsContract.ERROR
                    , cursor)));
            paymentReport.setFromProviderAccount(getColumnString(ReportsContract.
                    FROM_PROVIDER_ACCOUNT, cursor));
            paymentReport.setFromProviderName(getColumnString(ReportsContract.FROM_PROVIDER_NAME,
                    cursor));
            paymentReport.setPaymentDate(parseDate(getColumnString(ReportsContract.PAYMENT_DATE,
                    cursor)));
            paymentReport.setToProviderAccount(getColumnString(ReportsContract.PROVIDER_ACCOUNT,
                    cursor));
            paymentReport.setToProviderName(getColumnString(ReportsContract.PROVIDER_NAME, cursor));
            paymentReport.setTransactionId(getColumnString(ReportsContract.TRANSACTION_ID, cursor));
            reports.add(paymentReport);

            cursor.moveToNext();
        }
        cursor.close();
        return reports;
    }

    /**
     * getColumnIndex returns -1 when the cursor has no column with that name.
     */
    String getColumnString(String columnName, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }
}
