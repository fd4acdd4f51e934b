/*
 * Fetches the premium package model through PremiumRepository.observeRemoteModel. For each model
 * emitted, it records the current time in seconds in the account's preferences table under a fixed
 * key. saveLastUpdate does the upsert by hand: it queries for the key, then updates the row if
 * found or inserts one otherwise.
 */
package ru.mw.premium.premiumDataStoreModel;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ru.mw.database.PreferencesTable;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.premium.PremiumRepository;

import rx.Observable;
import rx.schedulers.Schedulers;

class CachedPremiumDataStore implements PremiumDataStore {

    private static final String PREMIUM_PACKAGE_KEY = "qiwi_premium_package";

    protected Context context;
    protected Account account;

    CachedPremiumDataStore(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    private void saveLastUpdate() {
        // Stored in seconds, not milliseconds: 5500 ms since the epoch stores 5.
        long secondsUpdated = System.currentTimeMillis() / 1000;
        boolean isExist = false;
        Cursor cursor = context.getContentResolver().query(
                PreferencesTable.getUriForAccount(account),
                null,
                "key = '" + PREMIUM_PACKAGE_KEY + "'",
                null,
                null
        );
        // The cursor only tests whether a row exists, and is closed before the write.
        if (cursor != null && cursor.moveToFirst()) {
            isExist = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        final ContentValues values = new ContentValues();
        values.put("key", PREMIUM_PACKAGE_KEY);
        values.put("value", secondsUpdated);
        if (isExist) {
            context.getContentResolver().update(
                    PreferencesTable.getUriForAccount(account),
                    values,
                    "key = '" + PREMIUM_PACKAGE_KEY + "'",
                    null
            );
        } else {
            context.getContentResolver().insert(
                    PreferencesTable.getUriForAccount(account),
                    values
            );
        }
    }

    @Override public Observable<PremiumPackageModel> fetch() {
        PremiumRepository premiumRepository = new PremiumRepository();
        // doOnNext writes the timestamp before each model reaches the subscriber, so only a
        // successful emission records a time; an error writes nothing.
        return premiumRepository.observeRemoteModel(account, context)
                .doOnNext(this::onPackageLoaded)
                .subscribeOn(Schedulers.io());
    }

    private void onPackageLoaded(PremiumPackageModel premiumModel) {
        saveLastUpdate();
    }
}
