/*
 * Chooses between a database-backed and a network-backed premium data store by comparing the
 * current time with a per-account timestamp read from the preferences table.
 */
package ru.mw.premium.premiumDataStoreModel;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import ru.mw.database.PreferencesTable;

public class PremiumDataStoreFactory {

    /**
     * One week: 7 * 24 * 60 * 60 = 604800 seconds.
     */
    private static final Long cacheTtlSeconds = 7L * 24L * 60L * 60L;

    private static long getLastUpdateTime(Context context, Account account) {
        // Reads the row stored under the autoupdate_favourites key for this account; with no row
        // the result stays 0.
        Cursor lastUpdateTimeCursor = context.getContentResolver().query(PreferencesTable.uriForAccount(account),
                null, "key = 'autoupdate_favourites'", null, null);
        long lastUpdateTime = 0L;
        if (lastUpdateTimeCursor.moveToFirst()) {
            // The stored text is parsed as a long, so non-numeric text makes Long.valueOf throw
            // NumberFormatException.
            lastUpdateTime = Long.valueOf(lastUpdateTimeCursor.getString(lastUpdateTimeCursor.getColumnIndex("value")));
        }

        lastUpdateTimeCursor.close();
        return lastUpdateTime;

    }

    public PremiumDataStore getPremiumDataStore(Context context, Account account, boolean isCache) {

        // Epoch seconds, the same unit as cacheTtlSeconds.
        long now = new Date().getTime() / 1000;
        long lastUpdateTime = getLastUpdateTime(context, account);

        // A timestamp 3 days old with isCache false picks the database store, while isCache true
        // or a missing timestamp (0) picks the network store.
        if (((now - lastUpdateTime) <= cacheTtlSeconds) && !isCache) {
            return new DatabasePremiumDataStore(context);
        } else {
            return new NetworkPremiumDataStore(context, account);
        }
    }
}
