/*
 * Chooses which ReportRepository to build for the three report kinds. Each create method measures
 * how long ago the stored auto-update time was written. It returns the Preload type when
 * pagination is requested or that age exceeds MAX_AGE_SECONDS, and the Request type otherwise. The
 * stored time is the preferences row that ReportRepository.saveLastUpdate writes in seconds.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Date;

import ru.mw.database.PreferencesTable;

public class ReportRepositoryFactory {

    /**
     * Ten minutes: a last update 601 s ago counts as expired, and one 600 s ago does not.
     */
    private static final Long MAX_AGE_SECONDS = 600L;

    public static ReportRepository createTransactionReports(Context context, Account account,
                                                            boolean pagination,
                                                            Bundle arguments) {
        // Current time in seconds minus the stored seconds. A missing row yields 0, so the
        // difference is the full epoch age and always exceeds the limit.
        boolean reportsTableExpired = (Long.valueOf(new Date().getTime() / 1000) -
                getLastUpdateTime(context, account)) > MAX_AGE_SECONDS;
        if (pagination | reportsTableExpired) {
            return new QvcReportPreload(context, account, arguments);
        }
        return new QvcReportRequest(context, account, arguments);
    }

    public static ReportRepository createTransferReports(Context context, Account account,
                                                         boolean pagination,
                                                         Bundle arguments) {

        boolean reportsTableExpired = (Long.valueOf(new Date().getTime() / 1000) -
                getLastUpdateTime(context, account)) > MAX_AGE_SECONDS;
        if (pagination | reportsTableExpired) {
            return new QvpReportPreload(context, account, arguments);
        }
        return new QvpReportRequest(context, account, arguments);
    }

    public static ReportRepository createCardReports(Context context, Account account,
                                                     boolean pagination,
                                                     Bundle arguments) {

        boolean reportsTableExpired = (Long.valueOf(new Date().getTime() / 1000) -
                getLastUpdateTime(context, account)) > MAX_AGE_SECONDS;
        if (pagination | reportsTableExpired) {
            return new QvvReportPreload(context, account, arguments);
        }
        return new QvvReportRequest(context, account, arguments);
    }

    // Last update time in seconds, 0 if never stored
    private static long getLastUpdateTime(Context context, Account account) {
        Cursor c = null;
        long lastUpdate = 0;
        c = context.getContentResolver().query(PreferencesTable
                        .getUriForAccount(account),
                null,
                "key = '" + ReportRepository.AUTO_UPDATE_KEY + "'",
                null,
                null);
        try {
            if (c != null && c.moveToFirst()) {
                // The value column holds text; a non-numeric value makes Long.valueOf throw, and
                // the exception propagates after the finally block closes the cursor.
                lastUpdate = Long.valueOf(c.getString(c.getColumnIndex("value")));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return lastUpdate;
    }

    public static ReportRepository createDefaultReports(Context context, Account account,
                                                        Bundle arguments) {
        // No staleness check here; this method always returns a PaymentReportRequest.
        return new PaymentReportRequest(context, account, arguments);
    }
}
