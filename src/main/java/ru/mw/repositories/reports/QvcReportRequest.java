/*
 * Turns rows of the account's QVC report table into QVCReport objects for the shared report
 * loader. getUri points the base class at the QVC location, and readReports maps each cursor row
 * column by column.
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

public class QvcReportRequest extends ReportRepository {
    public QvcReportRequest(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getUri() {
        return ReportsContract.getQvcUri(account);
    }

    @Override
    ArrayListWithExtra<AbstractReport> readReports(Cursor cursor) {
        ArrayListWithExtra<AbstractReport> reports = new ArrayListWithExtra<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            QVCReport qvcReport = new QVCReport();
            qvcReport.setDestination(parseDestination(getColumnString("destination", cursor)));
            qvcReport.setComment(getColumnString("comment", cursor));
            // The displayed amount is the one including commission; the plain amount is kept
            // separately as the original amount below.
            qvcReport.setAmount(parseMoney(getColumnString("amount_with_commission", cursor), getColumnString("amount_with_commission_currency", cursor)));
            qvcReport.setProviderAccount(getColumnString("provider_account", cursor));
            qvcReport.setAuthCode(getColumnString("auth_code", cursor));
            qvcReport.setPaymentDate(parseDate(getColumnString("payment_date", cursor)));
            // An error object is built for every row, including a zero code. A null or non-numeric
            // "error" value throws NumberFormatException and aborts the read.
            qvcReport.setError(new QiwiXmlException(Integer.valueOf(getColumnString("error", cursor)), getColumnString("error_message", cursor)));
            qvcReport.setOriginalAmount(parseMoney(getColumnString("amount", cursor), getColumnString("amount_currency", cursor)));
            // Like error and state, provider_id is parsed from its string form, so "1234" becomes
            // 1234L and a null value throws.
            qvcReport.setProviderId(Long.valueOf(getColumnString("provider_id", cursor)));
            qvcReport.setProviderName(getColumnString("provider_name", cursor));
            qvcReport.setState(Integer.valueOf(getColumnString("state", cursor)));
            qvcReport.setTerminalId(getColumnString("terminal_id", cursor));
            qvcReport.setTransactionId(getColumnString("transaction_id", cursor));
            reports.add(qvcReport);
            cursor.moveToNext();
        }
        cursor.close();
        return reports;
    }
}
