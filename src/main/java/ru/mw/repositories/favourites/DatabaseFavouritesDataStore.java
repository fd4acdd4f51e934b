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
        // The query runs when this method is called, because just receives its result. The chained
        // call below does not move the query off the caller's thread.
        return Observable
                .just(context.getContentResolver().
                        query(FavouritesTable.getUriForAccount(account), null, null, null, "normalized_title"))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Cursor> getFavouriteById(long paymentId) {
        return Observable
                .just(context.getContentResolver()
                        .query(Uri.withAppendedPath(FavouritesTable.getUriForAccount(account), String.valueOf(paymentId)),
                                null, null, null, null))
                .subscribeOn(Schedulers.io());
    }
}
