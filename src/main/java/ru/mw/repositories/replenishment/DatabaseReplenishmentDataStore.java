/*
 * Queries the content provider for one folder's replenishment rows and emits the resulting Cursor
 * on an Rx Observable.
 */
package ru.mw.repositories.replenishment;

import android.content.Context;
import android.database.Cursor;

import ru.mw.database.ReplenishmentTable;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DatabaseReplenishmentDataStore implements ReplenishmentDataStore {

    private Context context;

    public DatabaseReplenishmentDataStore(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Cursor> getReplenishments(final long folderId, final String valid) {
        // defer runs the query only when something subscribes, and subscribeOn moves that query
        // onto the io scheduler.
        return Observable.defer(new Func0<Observable<Cursor>>() {
            @Override
            public Observable<Cursor> call() {
                // For folderId 5 and valid x, the selection becomes folder_id = '5' AND (valid = ?
                // OR valid = 'all') with the argument x. With valid null it becomes folder_id =
                // '5' AND valid = 'all'; format ignores the unused second argument and no
                // arguments are passed.
                String selection = "%s AND ";
                selection += valid != null ? "(%s OR valid = 'all')" : "valid = 'all'";
                selection = String.format(selection, "folder_id = '" + String.valueOf(folderId) + "'",
                        "valid = ?");
                String[] selectionArgs = valid != null ? new String[]{valid} : null;
                Cursor cursor = context.getContentResolver().query(
                        ReplenishmentTable.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null);
                return Observable.just(cursor);
            }
        }).subscribeOn(Schedulers.io());
    }
}
