/*
 * Maps rows of the account's QVV report table into QVVReport objects for the shared report loader,
 * with getUri selecting the QVV location.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.QVVReport;
import ru.mw.reports.AbstractReport;

public class QvvReportRequest extends ReportRepository {
    public QvvReportRequest(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getUri() {
        return ReportsContract.getQvvUri(account);
    }

    @Override
    ArrayListWithExtra<AbstractReport> readReports(Cursor cursor) {
        ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            QVVReport report = new QVVReport();
            report.setPaymentRecepient(getColumnString("payment_recipient", cursor));
            report.setComment(getColumnString("comment", cursor));
            report.setDestination(parseDestination(getColumnString("destination", cursor)));
            // Each amount pairs a value column with its own currency column, once for the card
            // currency and once for the payment currency.
            report.setAmountInCardCurrency(parseMoney(getColumnString("amount_in_card_currency", cursor), getColumnString("amount_in_card_currency_currency", cursor)));
            report.setAmountInPaymentCurrency(parseMoney(getColumnString("amount_in_payment_currency", cursor), getColumnString("amount_in_payment_currency_currency", cursor)));
            // The authorization date and the payment date are parsed separately, so a row can
            // carry two different dates.
            report.setAuthDate(parseDate(getColumnString("auth_date", cursor)));
            report.setPaymentDate(parseDate(getColumnString("payment_date", cursor)));
            reports.add(report);
            cursor.moveToNext();
        }
        cursor.close();
        return reports;
    }
}
