/*
 * Base for the report stores: it reads payment reports for one account from a content provider and
 * turns each row into a PaymentReport. queryReports builds a payment_date range filter from the
 * date_from, date_to and type arguments, then queries and parses on the io scheduler and delivers
 * on the main thread. loadReports falls back to queryReports. saveAutoUpdateTime writes the
 * autoupdate_reports timestamp that the factory reads to choose between network and database
 * stores.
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
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentReportsRequest;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ReportsDataStore
{
    protected Context context;
    protected Account account;

    protected Bundle arguments;
    /**
     * Set from the type argument on each queryReports call with non-empty arguments.
     */
    protected PaymentReportsRequest.ReportPeriodType reportPeriodType;

    public Observable<ArrayListWithExtra<AbstractReport>> queryReports()
    {
        String where = null;
        // Empty arguments leave where null, so every row behind the reports URI is returned.
        if (!arguments.isEmpty())
        {
            Date fromDate = (Date) arguments.getSerializable("date_from");
            Date toDate = (Date) arguments.getSerializable("date_to");
            reportPeriodType = (PaymentReportsRequest.ReportPeriodType) arguments.getSerializable("type");
            StringBuilder wClause = new StringBuilder();
            // With a type and both dates, TODAY and YESTERDAY span the whole day of date_to, while
            // other types use the two dates as given. If a date is missing, no filter is added.
            if ((reportPeriodType != null) && (fromDate != null) && (toDate != null))
            {
                long startTime;
                long endTime;
                switch (reportPeriodType)
                {
                    case TODAY:
                        // startOfDay and endOfDay change the Date object passed in. The hour, minute
                        // and second are set, e.g. 14:35:10 becomes 00:00:00.000 and 23:59:59.999.
                        startTime = toMillis(ReportRepository.startOfDay(toDate));
                        endTime = toMillis(ReportRepository.endOfDay(toDate));
                        break;
                    case YESTERDAY:
                        startTime = toMillis(ReportRepository.startOfDay(toDate));
                        endTime = toMillis(ReportRepository.endOfDay(toDate));
                        break;
                    default:
                        startTime = toMillis(fromDate);
                        endTime = toMillis(toDate);
                        break;
                }
                // The bounds are inlined as numbers, e.g. payment_date BETWEEN 1000 AND 2000, so
                // no selection arguments are passed to the query.
                wClause.append("payment_date").append(" BETWEEN ").append(startTime).append(
                        " AND ").append(endTime);
                where = wClause.toString();
            }  else if(reportPeriodType == null && fromDate != null && toDate != null)
            {
                // Without a type, the range is widened to whole days: it runs from the start of
                // date_from's day to the end of date_to's day.
                long startTime = toMillis(ReportRepository.startOfDay(fromDate));
                long endTime = toMillis(ReportRepository.endOfDay(toDate));
                wClause.append("payment_date").append(" BETWEEN ").append(startTime).append(
                        " AND ").append(endTime);
                where = wClause.toString();
            }

        }
        // The query and reading run on subscription, on the io scheduler. readReports closes the
        // cursor once it has been read.
        final String selection = where;
        // selection is a final copy because the lambda cannot capture where, which is reassigned
        // above. Parsed reports are delivered on the Android main thread.
        return Observable.fromCallable(() -> readReports(context.getContentResolver().query(getReportsUri(),
                null,
                selection,
                null,
                null
        ))).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Default paging just repeats the stored-data query; NetworkReportsDataStore overrides it with
     * page-by-page network loading.
     */
    public Observable<ArrayListWithExtra<AbstractReport>> loadReports()
    {
        return queryReports();
    }

    public ReportsDataStore(final Context context, Account account, Bundle args)
    {
        this.context = context;
        this.account = account;
        // This is a top-level copy, so later changes to the caller's Bundle do not alter these
        // arguments; the Date values inside are shared.
        arguments = new Bundle(args);
    }

    public Uri getReportsUri()
    {
        // queryReports reads from this per-account URI. It is public and non-final, so subclasses
        // can point the same parsing at another table.
        return ReportsTable.getReportsUri(account);
    }

    // Stores the current time in seconds as the moment of the last reports update
    void saveAutoUpdateTime(Context context, Account account)
    {
        // Seconds, matching the seconds the factory compares against its 600 second cache window.
        long current = System.currentTimeMillis() / 1000L;
        Cursor preferenceCourcor = context.getContentResolver().query(
                PreferencesTable.getUriForAccount(account),
                null,
                "key = 'autoupdate_reports'",
                null,
                null
        );
        boolean hasTime = false;
        // An existing row is updated and a missing one inserted, so the key is not written twice.
        if (preferenceCourcor.moveToFirst())
        {
            hasTime = true;
        }
        preferenceCourcor.close();

        ContentValues values = new ContentValues();
        values.put("key", "autoupdate_reports");
        values.put("value", current);

        if (hasTime)
        {
            context.getContentResolver().update(
                    PreferencesTable.getUriForAccount(account),
                    values,
                    "key = 'autoupdate_reports'",
                    null
            );
        } else
        {
            context.getContentResolver().insert(
                    PreferencesTable.getUriForAccount(account),
                    values
            );
        }
    }

    ArrayListWithExtra<AbstractReport> readReports(Cursor cursor)
    {
        // An empty cursor gives an empty list: moveToFirst fails and isAfterLast is already true.
        ArrayListWithExtra<AbstractReport> result = new ArrayListWithExtra<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            PaymentReport report = new PaymentReport();

            // state and provider_id must hold numbers, since Integer.valueOf and Long.valueOf
            // throw on anything else.
            report.setState(Integer.valueOf(readColumn("state", cursor)));
            report.setProviderId(Long.valueOf(readColumn("provider_id", cursor)));

            String amountStr = readColumn("amount", cursor);
            String currencyStr = readColumn("currency", cursor);
            report.setAmount(
                    parseMoney(
                            amountStr,
                            currencyStr
                    )
            );
            // The amount with commission is parsed with the plain amount's currency; only cashback
            // has its own currency column.
            report.setAmountWithCommission(parseMoney(readColumn("amount_with_commission", cursor),
                    currencyStr
            ));
            Money2 cashBackAmount = parseMoney(
                    readColumn("cashback_amount", cursor),
                    readColumn("cashback_amount_currency",
                            cursor
                    )
            );

            // parseMoney returns null for an unparsable or empty cashback, and then no cashback is
            // set on the report.
            if (cashBackAmount != null)
            {
                report.setCashBackAmount(cashBackAmount);
            }

            report.setComment(readColumn("comment", cursor));
            report.setDestination(parseDestination(readColumn("destination", cursor)));
            // Every row gets a QiwiXmlException with code 0 built from the error column, even when
            // that column is null.
            report.setError(
                    new QiwiXmlException(
                            0,
                            readColumn("error",
                                    cursor
                            )
                    )
            );
            report.setFromProviderAccount(readColumn("from_provider_account", cursor));
            report.setFromProviderName(readColumn("from_provider_name", cursor));
            report.setPaymentDate(parseDate(readColumn("payment_date", cursor)));
            report.setToProviderAccount(readColumn("provider_account", cursor));
            report.setToProviderName(readColumn("provider_name", cursor));
            report.setTransactionId(readColumn("transaction_id", cursor));
            result.add(report);

            cursor.moveToNext();
        }

        cursor.close();

        return result;
    }

    String readColumn(String col, Cursor cursor)
    {
        return cursor.getString(cursor.getColumnIndex(col));
    }

    protected Date parseDate(String millis)
    {
        // The stored value is millis, and the default zone's raw offset is added, ignoring
        // daylight saving. Example: 0 in a zone at UTC+3 gives a Date of 10800000 ms.
        return new Date(Long.valueOf(millis) + DateTimeZone.forTimeZone(
                TimeZone.getDefault()
        ).toTimeZone().getRawOffset()
        );
    }

    protected Money2 parseMoney(String amountStr, String currencyStr)
    {
        Money2 result = null;
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setGroupingSeparator(',');
        decimalFormatSymbols.setDecimalSeparator('.');
        // Grouping is ',' and the decimal point is '.', parsed to BigDecimal: "1,234.50" becomes
        // 1234.50 exactly, with no float rounding.
        DecimalFormat formater = new DecimalFormat(
                "#,##0.0#",
                decimalFormatSymbols
        );
        formater.setParseBigDecimal(true);
        // If both strings are empty, null is returned at once. If only one is empty, the parse or
        // Currency.getInstance throws, the exception is passed to Utils.handleException and null
        // is returned.
        if (!TextUtils.isEmpty(amountStr) || !TextUtils.isEmpty(currencyStr))
        {
            try
            {
                result = new Money2(
                        Currency.getInstance(currencyStr),
                        (BigDecimal) formater.parse(amountStr)
                );
            } catch (Exception ignored)
            {
                Utils.handleException(ignored);
            }
        }
        return result;
    }

    protected PaymentReport.Destination parseDestination(String destination)
    {
        // The text must match an enum constant name exactly; otherwise valueOf throws.
        return PaymentReport.Destination.valueOf(destination);
    }

    private long toMillis(Date date)
    {
        // A null date becomes 0, the epoch.
        if (date != null)
        {
            return date.getTime();
        } else
        {
            return 0;
        }
    }
}
