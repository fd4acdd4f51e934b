/*
 * Contract shared by favourites stores: list all, read one row by database id, delete, save, and
 * look up a favourite by provider and account, each as an Observable.
 */
package ru.mw.repositories.favourites;

import android.database.Cursor;

import java.util.List;

import ru.mw.favourites.model.FavouritePayment;

import rx.Observable;

public interface FavouritesRepository {
    Observable<List<FavouritePayment>> getFavourites();

    Observable<Cursor> getFavouriteCursor(long dbId);

    Observable<Void> deleteFavourite(String favouriteId);

    Observable<FavouritePayment> saveFavourite(FavouritePayment fp);

    Observable<FavouritePayment> findPayment(String providerId, String accountField);
}
