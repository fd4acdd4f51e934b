/*
 * Declares a reactive lookup that emits a database cursor for rows matched by an id and a name.
 */
package ru.mw.repositories.replenishment;

import android.database.Cursor;

import rx.Observable;

public interface ReplenishmentDao {
    Observable<Cursor> queryByIdAndName(long id, String name);
}
