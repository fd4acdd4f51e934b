/*
 * Reads QVV report rows from the account's QVV reports URI and maps each cursor row to a
 * QVVReport. Parsing uses the inherited readColumn, parseDestination, parseMoney and parseDate
 * helpers.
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

public class DatabaseReportsQVVDataStore extends ReportsDataStore {
    public DatabaseReportsQVVDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getReportsUri() {
        return ReportsTable.getReportsQvvUri(account);
    }

    @Override
    ArrayListWithExtra<AbstractReport> readReports(Cursor c) {
        ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();
        c.moveToFirst();
        while (!c.isAfterLast()) {
            QVVReport report = new QVVReport();
            // The recipient is read from payment_recipient and stored through the setter spelled
            // setPaymentRecepient.
            report.setPaymentRecepient(readColumn("payment_recipient", c));
            report.setComment(readColumn("comment", c));
            report.setDestination(parseDestination(readColumn("destination", c)));
            // Each amount is paired with a currency column named after it with a _currency suffix.
            report.setAmountInCardCurrency(parseMoney(readColumn("amount_in_card_currency", c),
                    readColumn("amount_in_card_currency_currency", c)));
            report.setAmountInPaymentCurrency(parseMoney(readColumn("amount_in_payment_currency", c),
                    readColumn("amount_in_payment_currency_currency", c)));
            // The authorization date and the payment date are parsed separately.
            report.setAuthDate(parseDate(readColumn("auth_date", c)));
            report.setPaymentDate(parseDate(readColumn("payment_date", c)));
            reports.add(report);
            c.moveToNext();
        }
        // Closing here means the cursor must not be reused by the caller.
        c.close();
        return reports;
    }
}
