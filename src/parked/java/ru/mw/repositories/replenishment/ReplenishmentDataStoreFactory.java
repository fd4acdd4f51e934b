/*
 * Picks the network data store when the cached data is more than a day old, and the database store
 * otherwise.
 */
package ru.mw.repositories.replenishment;

import android.accounts.Account;
import android.content.Context;

import java.util.Date;

public class ReplenishmentDataStoreFactory {

    private static final Long ONE_DAY_SECONDS = 60 * 60 * 24L;

    public ReplenishmentDataStore getDataStore(Context context, Account account, long lastUpdated) {
        // lastUpdated must be in epoch seconds. With now at 100000 s and lastUpdated at 13599, the
        // age is 86401, which is above 86400, so the network store is used; an age of exactly
        // 86400 keeps the database store.
        boolean isRefreshRequired = (Long.valueOf(new Date().getTime() / 1000) - lastUpdated) > ONE_DAY_SECONDS;
        return isRefreshRequired
                ? createNetworkDataStore(context, account)
                : createDatabaseDataStore(context);
    }

    private ReplenishmentDataStore createNetworkDataStore(Context context, Account account) {
        return new NetworkReplenishmentDataStore(context, account);
    }

    private ReplenishmentDataStore createDatabaseDataStore(Context context) {
        return new DatabaseReplenishmentDataStore(context);
    }
}
