/*
 * Applies a deletion response to local data. Each reported id removes one row from the account's
 * favourites content URI, and observers are notified only in deleteStaleRows, not after each
 * delete.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.Context;
import android.net.Uri;

import ru.mw.database.FavouritesTable;
import ru.mw.qiwiwallet.networking.network.api.xml.FavouritePaymentDeletionRequest;

public class FavouritePaymentDeletionResponseVariablesStorage implements FavouritePaymentDeletionRequest.FavouritePaymentDeletionResponseVariables {
    private Context context;
    private Account account;

    public FavouritePaymentDeletionResponseVariablesStorage(Account account, Context context) {
        this.context = context;
        this.account = account;
    }

    @Override
    public void addDeletedId(Long deletedId) {
        // The row URI is the account's favourites URI with the id appended as a path segment, for
        // example ending in /42 for id 42.
        context.getContentResolver().delete(Uri.withAppendedPath(FavouritesTable.getUriForAccount(account), deletedId.toString()), null, null);
    }

    @Override
    public void deleteStaleRows() {
        // syncToNetwork is false, so only local observers of these URIs are told to reload.
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
    }
}
