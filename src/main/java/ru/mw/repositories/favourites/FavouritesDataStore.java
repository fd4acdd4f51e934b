/*
 * Contract for sources of favourite payments, each delivering its result as a Cursor.
 */
package ru.mw.repositories.favourites;

import android.database.Cursor;

import rx.Observable;

public interface FavouritesDataStore {

    Observable<Cursor> getFavourites();

    Observable<Cursor> getFavouriteById(long favouriteId);
}
