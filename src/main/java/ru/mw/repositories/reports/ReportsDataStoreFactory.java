/*
 * Chooses which report store to build. For the three card kinds, it compares the current time with
 * the autoupdate_reports time stored for the account. It returns a network store once the 600
 * second window has passed or when forced, and otherwise a database store. The general reports and
 * bills stores are always network stores.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import java.util.Date;

import ru.mw.database.PreferencesTable;

public class ReportsDataStoreFactory
{
    // Seconds after the last update before the network is used again
    private static final Long cacheDuration = 600L;

    // Time of the last reports update in seconds, 0 if it was never stored
    private static long getLastUpdateTime(Context context, Account account)
    {
        long result = 0;
        Cursor preferenceCourcor = context.getContentResolver().query(
                PreferencesTable.getUriForAccount(account),
                null,
                "key = 'autoupdate_reports'",
                null,
                null
        );

        if (preferenceCourcor.moveToFirst())
        {
            // The value is read as text and parsed, so it must hold a whole number of seconds.
            result = Long.valueOf(preferenceCourcor.getString(preferenceCourcor.getColumnIndex("value")))
                    ;
        }
        preferenceCourcor.close();
        return result;
    }

    public static ReportsDataStore createQVCDataStore(Context context,
                                                      Account account,
                                                      boolean forceNetworkSource,
                                                      Bundle args)
    {
        // Example: a last update stored at 1000 s with now at 1500 s gives 500, not over 600, so
        // the database store is used unless forced. At 1700 s it gives 700 and the network store
        // is chosen. A never-stored time of 0 exceeds the window.
        long currentTime = (new Date().getTime()) / 1000;
        // The non-short-circuit | means the preference query runs even when forceNetworkSource is
        // true.
        if ((currentTime - getLastUpdateTime(context,
                account
        ) > cacheDuration) | forceNetworkSource)
        {
            return new NetworkReportsQVCDataStore(context, account, args);
        } else
        {
            return new DatabaseReportsQVCDataStore(context, account, args);
        }
    }


    public static ReportsDataStore createQVPDataStore(Context context,
                                                      Account account,
                                                      boolean forceNetworkSource,
                                                      Bundle args)
    {
        long currentTime = (new Date().getTime()) / 1000;
        // All three card kinds read the same key, so a successful refresh of any one keeps the
        // others on the database for the next 600 seconds.
        if ((currentTime - getLastUpdateTime(context,
                account
        ) > cacheDuration) | forceNetworkSource)
        {
            return new NetworkReportsQVPDataStore(context, account, args);
        } else
        {
            return new DatabaseReportsQVPDataStore(context, account, args);
        }
    }


    public static ReportsDataStore createQVVDataStore(Context context,
                                                      Account account,
                                                      boolean forceNetworkSource,
                                                      Bundle args
    )
    {
        long currentTime = (new Date().getTime()) / 1000;
        if ((currentTime - getLastUpdateTime(context,
                account
        ) > cacheDuration) | forceNetworkSource)
        {
            return new NetworkReportsQVVDataStore(context, account, args);
        } else
        {
            return new DatabaseReportsQVVDataStore(context, account, args);
        }
    }

    public static ReportsDataStore createReportsDataStore(Context context,
                                                          Account account,
                                                          Bundle args)
    {
        // No cache check: general reports always come from the network store.
        return new NetworkReportsDataStore(context, account, args);
    }

    public static ReportsDataStore createBillsDataStore(Context context,
                                                        Account account,
                                                        Bundle args
    )
    {
        // Bills likewise skip the cache check.
        return new NetworkBillsDataStore(context, account, (args));
    }
}
