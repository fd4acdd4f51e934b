/*
 * Loads geo point type rows through a cursor over the given content URI, sorted by type_id
 * ascending, and forces a network refresh when the stored update time is more than a day old. The
 * network step is a request loader wrapping an XML executor. That executor sends a map types
 * request and hands the reply to a response storage bound to the same account. The age check reads
 * the last update timestamp from that account's preferences table.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.Date;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.database.PreferencesTable;
import ru.mw.network.variablesstorage.MapTypesResponseStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.MapTypesRequest;

import ru.mw.utils.NetworkCursorLoader;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class GeoPointTypesLoader extends NetworkCursorLoader {
    /**
     * One day in seconds: 60 * 60 * 24 = 86400.
     */
    private static final Long CACHE_TIME_SECONDS = 60L * 60L * 24L;
    private final Account mAccount;

    @Override
    public Cursor onLoadInBackground() {
        return loadInBackground();
    }

    public GeoPointTypesLoader(Uri uri, String selection, Context context, Account account) {
        super(context, uri, null, selection, null, "type_id ASC", new RequestLoader(context,
                new XmlNetworkExecutor(account, context).setRequest(new MapTypesRequest(), null, new MapTypesResponseStorage(account, context))));
        mAccount = account;
    }

    private Long getLastUpdateTime() {
        // Stays zero when no preference row is found, so the elapsed time below becomes the full
        // epoch seconds, which exceeds a day and triggers a refresh.
        Long result = 0L;
        Cursor cursor = getContext().getContentResolver().query(PreferencesTable.getUriForAccount(mAccount), null,
                "key = 'geo_points_last_update'", null, null);
        if (cursor.moveToFirst()) {
            result =
                    cursor.getLong(cursor.getColumnIndex("value"));
        }
        cursor.close();
        return result;
    }

    // Refreshes the types from the network once the stored copy is older than a day
    @Override
    public Cursor loadInBackground() {
        Long currentTime = (new Date().getTime() / 1000);

        Long lastUpdateTime = getLastUpdateTime();
        // Elapsed seconds since the last update. For example, a stored value 1000 seconds old
        // keeps the cached rows, while one 90000 seconds old calls markNetworkRequired before the
        // same cursor load runs.
        if (currentTime - lastUpdateTime > CACHE_TIME_SECONDS) {
            markNetworkRequired();
            return super.loadInBackground();
        } else {
            return super.loadInBackground();
        }
    }
}
