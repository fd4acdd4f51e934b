/*
 * Reads QVC report rows from the account's QVC reports URI and turns each cursor row into a
 * QVCReport. Column strings come from the inherited readColumn. They are converted with the
 * inherited parseDestination, parseMoney and parseDate helpers or with Integer/Long.valueOf.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import ru.mw.objects.ArrayListWithExtra;
import ru.mw.objects.QVCReport;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.reports.AbstractReport;

public class DatabaseReportsQVCDataStore extends ReportsDataStore {

    public DatabaseReportsQVCDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getReportsUri() {
        // The URI depends on the account, so each account reads its own rows.
        return ReportsTable.getReportsQvcUri(account);
    }

    @Override
    ArrayListWithExtra<AbstractReport> readReports(Cursor c) {
        ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();
        // For an empty cursor, moveToFirst leaves it after the last row, the loop never runs, and
        // an empty list is returned.
        c.moveToFirst();
        while(!c.isAfterLast()) {
            QVCReport report = new QVCReport();

            report.setDestination(parseDestination(readColumn("destination", c)));
            report.setComment(readColumn("comment", c));
            // The charged amount pairs amount_with_commission with its own currency column, while
            // the original amount below uses amount and amount_currency.
            report.setAmount(parseMoney(readColumn("amount_with_commission", c),
                    readColumn("amount_with_commission_currency", c)));
            report.setProviderAccount(readColumn("provider_account", c));
            report.setAuthCode(readColumn("auth_code", c));
            report.setPaymentDate(parseDate(readColumn("payment_date", c)));
            // The error column must hold integer text. Otherwise Integer.valueOf throws
            // NumberFormatException and the whole read fails. An exception object is attached to
            // every row, whatever the error code.
            report.setError(new QiwiXmlException(Integer.valueOf(readColumn("error", c)),
                    readColumn("error_message", c)));
            report.setOriginalAmount(parseMoney(readColumn("amount", c),
                    readColumn("amount_currency", c)));
            // provider_id and state are parsed the same way, so non-numeric text in either column
            // aborts the read.
            report.setProviderId(Long.valueOf(readColumn("provider_id", c)));
            report.setProviderName(readColumn("provider_name", c));
            report.setState(Integer.valueOf(readColumn("state", c)));
            report.setTerminalId(readColumn("terminal_id", c));
            report.setTransactionId(readColumn("transaction_id", c));
            reports.add(report);
            c.moveToNext();
        }
        c.close();
        return reports;
    }

}
