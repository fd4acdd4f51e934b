/*
 * Supplies a folder's replenishment rows, filtered by validity, as an Observable Cursor.
 */
package ru.mw.repositories.replenishment;

import android.database.Cursor;

import rx.Observable;

public interface ReplenishmentDataStore {

    Observable<Cursor> getReplenishments(long folderId, String valid);
}
