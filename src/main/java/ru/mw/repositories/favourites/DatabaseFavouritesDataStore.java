/*
 * Reads the current account's favourite payments from the favourites content provider and returns
 * the Cursor through an Observable on the io scheduler. The returned cursor is left open, so the
 * subscriber owns it and must close it.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ru.mw.database.FavouritesTable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DatabaseFavouritesDataStore implements FavouritesDataStore {
    protected Context context;
    protected Account account;

    public DatabaseFavouritesDataStore(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public Observable<Cursor> getFavourites() {
        // The query is deferred until subscription, so the chained call below runs it on the io scheduler.
        return Observable
                .fromCallable(() -> context.getContentResolver().
                        query(FavouritesTable.getUriForAccount(account), null, null, null, "normalized_title"))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Cursor> getFavouriteById(long paymentId) {
        // The id is appended as the last path segment of the account's favourites URI to select
        // one row.
        return Observable
                .fromCallable(() -> context.getContentResolver()
                        .query(Uri.withAppendedPath(FavouritesTable.getUriForAccount(account), String.valueOf(paymentId)),
                                null, null, null, null))
                .subscribeOn(Schedulers.io());
    }
}
