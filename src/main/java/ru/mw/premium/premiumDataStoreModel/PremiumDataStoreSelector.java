/*
 * Chooses a PremiumDataStore from three inputs: a stored last-update time, a refresh flag and
 * whether a premium status row exists. getDataStore returns the remote-fetching
 * CachedPremiumDataStore if the stored time is older than the lifetime, a refresh is asked for, or
 * no status row exists. Otherwise it returns the stored-model NetworkPremiumDataStore.
 */
package ru.mw.premium.premiumDataStoreModel;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

import ru.mw.database.PreferencesTable;
import ru.mw.utils.Utils;

public class PremiumDataStoreSelector {

    /**
     * 7 * 86400 = 604800 seconds, seven days.
     */
    private static final Long CACHE_LIFETIME_SECONDS = 7 * 86400L;

    private static long readLastUpdate(Context context, Account account) {
        final Cursor cursor = context.getContentResolver().query(
                PreferencesTable.getUriForAccount(account),
                null,
                "key = 'autoupdate_favourites'",
                null,
                null
        );

        // A missing row, a null cursor or an unparsable value leaves 0, which makes the last
        // update look older than any lifetime; parse errors are logged, not thrown.
        long result = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String strResult = cursor.getString(cursor.getColumnIndex("value"));
                result = Long.valueOf(strResult);
            }
        } catch (Exception e) {
            Utils.logThrowable(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean hasPremiumStatus(Context context) {
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUri(),
                new String[]{"value"},
                "key = 'premium_user_status'", null, null);
        // Only the presence of a row counts; the stored value is not read.
        if (cursor.getCount() == 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public PremiumDataStore getDataStore(Context context, Account account, boolean needRefresh) {
        long now = (new Date().getTime()) / 1000;
        long diff = now - readLastUpdate(context, account);
        // Example: a stored time of 1000 and a now of 500000 give a diff of 499000, under 604800.
        // With needRefresh false and a status row, the stored-model store is returned.
        if (diff > CACHE_LIFETIME_SECONDS || needRefresh || !hasPremiumStatus(context)) {
            return new CachedPremiumDataStore(context, account);
        } else {
            return new NetworkPremiumDataStore(context);
        }
    }
}
