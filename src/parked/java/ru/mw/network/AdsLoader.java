/*
 * Serves ad data from a cursor loader and limits network refreshes to one per day for each
 * account. The last refresh time is kept in seconds under a fixed key in the account's key-value
 * table. loadCursor compares it with the clock; when it is stale, it forces a network update,
 * delegates to the parent load and then records the current time. Background loading goes through
 * the same check.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import storage.KeyValueTable;

import ru.mw.utils.NetworkCursorLoader;

public class AdsLoader extends NetworkCursorLoader {
    /**
     * Seconds, compared against differences of second-based timestamps.
     */
    private static final Long cacheLifetime = 86400l; // 1 сутки
    private Account account;

    private Long getLastUpdateTime() {
        Cursor cursor = getContext().getContentResolver().query(
                KeyValueTable.getUri(account),
                null,
                "key = 'ads_last_update_time'",
                null,
                null
        );

        Long lastUpdateTime;
        if (cursor.moveToFirst()) {
            lastUpdateTime = cursor.getLong(cursor.getColumnIndex("value"));
        } else {
            lastUpdateTime = 0l;
        }
        cursor.close();

        // Converts stored seconds to milliseconds; yields 0 when no row exists.
        return lastUpdateTime * 1000l;
    }

    private void saveLastUpdateTime() {
        Long currentTime = new Date().getTime() / 1000l;
        Long lastUpdateTime = getLastUpdateTime();

        ContentValues cv = new ContentValues();
        cv.put("key", "ads_last_update_time");

        // Zero means no row was found, so a row is inserted rather than updated.
        if (lastUpdateTime == 0l) {
            cv.put("value", currentTime);
            getContext().getContentResolver().insert(
                    KeyValueTable.getUri(account),
                    cv
            );
        } else {
            cv.put("value", currentTime);
            getContext().getContentResolver().update(
                    KeyValueTable.getUri(account),
                    cv,
                    "key = 'ads_last_update_time'",
                    null
            );
        }
    }

    @Override
    public Cursor loadCursor() {
        // Если с момента последнего обновления данных прошли сутки, обновим данные рекламы
        Long currentTime = new Date().getTime() / 1000l;
        Long lastUpdateTime = getLastUpdateTime();
        // E.g. stored 1000 s and now 90000 s: 89000 exceeds 86400, so the data is refreshed.
        if (currentTime - lastUpdateTime / 1000l > cacheLifetime) {
            forceNetworkUpdate();

            Cursor cursor = super.loadCursor();
            // The stamp is written only after the forced load returns.
            saveLastUpdateTime();
            return cursor;
        } else {
            return super.loadCursor();
        }
    }

    @Override
    public Object onLoadInBackground() {
        return loadCursor();
    }

    protected AdsLoader() {
        super(null, null, null, null, null, null, null);
    }
}
