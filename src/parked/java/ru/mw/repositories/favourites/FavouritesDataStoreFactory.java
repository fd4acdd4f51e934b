/*
 * Decides whether favourites come from the network or the local database. Explicit flags win;
 * otherwise a one-day cache age, stored per account under "autoupdate_favourites", picks the
 * source.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.util.concurrent.TimeUnit;

import ru.mw.database.PreferencesTable;

public class FavouritesDataStoreFactory {
    private static final Long CACHE_TTL_SECONDS = TimeUnit.DAYS.toSeconds(1);

    /**
     * Returns 0 when no row exists, which makes the cache look stale. A stored value that is not
     * numeric throws NumberFormatException.
     */
    private static long getLastUpdateTime(Context context, Account account) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null,
                "key = 'autoupdate_favourites'", null, null);

        long lastUpdateTime = 0;

        if (cursor.moveToFirst()) {
            lastUpdateTime = Long.valueOf(cursor.getString(cursor.getColumnIndex("value")));
        }

        cursor.close();

        return lastUpdateTime;
    }

    /**
     * Shorthand that never forces the database.
     */
    public static FavouritesDataStore create(Context context, Account account, boolean forceNetwork) {
        return create(context, account, forceNetwork, false);
    }

    public static FavouritesDataStore create(Context context, Account account, boolean forceNetwork, boolean forceDatabase) {
        // The two flags contradict each other, so both being true is rejected instead of one
        // silently winning.
        if (forceNetwork && forceDatabase) {
            throw new IllegalStateException("Two flags cann't be true in the same time!");
        }
        if (forceNetwork) {
            return new NetworkFavouritesDataStore(context, account);
        }
        if (forceDatabase) {
            return new DatabaseFavouritesDataStore(context, account);
        }

        Long current = System.currentTimeMillis() / 1000;

        // Strictly greater than the TTL means stale. For example, last 1000 and now 87401 gives
        // 86401 > 86400, so the network is used; a gap of exactly 86400 still uses the database.
        if (current - getLastUpdateTime(context, account) > CACHE_TTL_SECONDS) {
            return new NetworkFavouritesDataStore(context, account);
        } else {
            return new DatabaseFavouritesDataStore(context, account);
        }

    }
}
