/*
 * Downloads favourite payments for the account and writes each one into local storage through
 * FavouritePaymentsResponseVariablesStorage. It then returns the parent's database Cursor, so
 * callers see stored rows, not the raw response. Fetching the full list also records the refresh
 * time that FavouritesDataStoreFactory reads. The fetchAll field is instance state shared between
 * getFavouriteById and storePayments, and it is passed on to removeStaleFavourites.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import ru.mw.database.PreferencesTable;
import ru.mw.favourites.api.FavouritesApiCreator;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.network.variablesstorage.FavouritePaymentsResponseVariablesStorage;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkFavouritesDataStore extends DatabaseFavouritesDataStore {

    /**
     * A new storage object is created on every storePayments call.
     */
    private FavouritePaymentsResponseVariablesStorage paymentsStorage;
    /**
     * Starts true and is set false only by getFavouriteById. Nothing in this class resets it, so
     * any later full fetch on the same instance also passes false.
     */
    private boolean fetchAll = true;

    public NetworkFavouritesDataStore(Context context, Account account) {
        super(context, account);
    }

    /**
     * Inserts or updates the account's "autoupdate_favourites" row with the current time in
     * seconds. moveToFirst reports whether that row already exists.
     */
    private void saveUpdateTime() {
        long timestamp = System.currentTimeMillis() / 1000;
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null,
                "key = 'autoupdate_favourites'", null, null);
        boolean isExist = false;
        if (cursor != null) {
            isExist = cursor.moveToFirst();
            cursor.close();
        }
        ContentValues cv = new ContentValues();
        cv.put("key", "autoupdate_favourites");
        cv.put("value", timestamp);
        if (isExist) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv,
                    "key = 'autoupdate_favourites'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    @Override
    public Observable<Cursor> getFavourites() {
        // Every non-digit is stripped from the account name before it is sent, so "+1 (234) 56"
        // becomes "123456". Storing and reading back run inside flatMap on the io scheduler.
        return FavouritesApiCreator.create().getFavouritePayments(account.name.replaceAll("\\D", ""))
                .flatMap(new Func1<List<FavouritePayment>, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(List<FavouritePayment> favouritePayments) {
                        return storePaymentsAndGet(favouritePayments);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<Cursor> storePaymentsAndGet(List<FavouritePayment> favourites) {
        // The time is saved after storing, so an error while storing leaves the cache
        // marked stale.
        storePayments(favourites);

        saveUpdateTime();

        // Reading back through the parent returns the database rows ordered by normalized_title,
        // including the rows just stored.
        return NetworkFavouritesDataStore.super.getFavourites();
    }

    @Override
    public Observable<Cursor> getFavouriteById(final long id) {
        // Marks that only a single item is being fetched, before the request starts, so
        // storePayments can pass this to removeStaleFavourites.
        fetchAll = false;
        return FavouritesApiCreator.create().getFavouritePayment(account.name.replaceAll("\\D", ""), String.valueOf(id))
                .flatMap(new Func1<FavouritePayment, Observable<Cursor>>() {
                    @Override
                    public Observable<Cursor> call(FavouritePayment favouritePayment) {
                        return storePaymentAndGet(favouritePayment, id);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stores just the one payment and queries it by id. The update time is not saved here, so a
     * single-item fetch does not extend the full-list cache.
     */
    private Observable<Cursor> storePaymentAndGet(FavouritePayment favouritePayment, long id) {
        storePayments(Collections.singletonList(favouritePayment));

        return NetworkFavouritesDataStore.super.getFavouriteById(id);
    }

    private void storePayments(List<FavouritePayment> responseFavourites) {
        paymentsStorage = new FavouritePaymentsResponseVariablesStorage(account, context);
        for (FavouritePayment item : responseFavourites) {
            // There are three cases. An Active schedule whose interval is on the last day passes
            // the next payment date and true. Any other Active schedule passes the date and null.
            // A schedule that is not Active passes null for both.
            if ("Active".equals(item.getSchedule().getStatus()) && item.getSchedule().getInterval().isLastDay()) {
                // Long.parseLong throws on a non-numeric id or provider id, which reaches the
                // subscriber as an error.
                paymentsStorage.insertFavourite(Long.parseLong(item.getId()), item.getTitle(), Long.parseLong(item.getProviderId()), item.getProviderName(), item.getAccount(),
                        item.getAmount().getCurrency(), item.getAmount(), item.getFields(), item.getSchedule().getStatus(), item.getSchedule().getNextPaymentDate(), true);

            } else if (("Active".equals(item.getSchedule().getStatus()))) {
                paymentsStorage.insertFavourite(Long.parseLong(item.getId()), item.getTitle(), Long.parseLong(item.getProviderId()), item.getProviderName(), item.getAccount(), item.getAmount().getCurrency(), item.getAmount(), item.getFields(), item.getSchedule().getStatus(), item.getSchedule().getNextPaymentDate(), null);

            } else {
                paymentsStorage.insertFavourite(Long.parseLong(item.getId()), item.getTitle(), Long.parseLong(item.getProviderId()), item.getProviderName(), item.getAccount(), item.getAmount().getCurrency(), item.getAmount(), item.getFields(), item.getSchedule().getStatus(), null, null);
            }
        }
        // Called after all inserts, with fetchAll saying whether this call handled the full list
        // or one item.
        paymentsStorage.removeStaleFavourites(fetchAll);
    }
}
