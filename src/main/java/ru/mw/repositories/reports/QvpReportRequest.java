/*
 * Reuses the base report loading and row parsing for QVP cards, overriding only the URI so rows
 * are read from the account's QVP location.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class QvpReportRequest extends ReportRepository {
    public QvpReportRequest(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    @Override
    public Uri getUri() {
        return ReportsContract.getQvpUri(account);
    }

}
