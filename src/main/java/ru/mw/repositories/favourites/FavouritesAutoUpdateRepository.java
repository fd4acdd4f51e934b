/*
 * Keeps the account's favourite payments in step with the remote favourites API, then answers
 * reads from the local superclass. A list read fetches from the API and keeps only syncable
 * payments. It writes them through a FavouriteStorage that is then told to delete unlisted
 * entries, stores the sync time in the preferences table, and returns the superclass's local list.
 * Saving calls the API and then re-runs that list read; deleting removes remotely, then locally;
 * lookups sync first. The API client is built lazily unless passed in, and autoUpdateEnabled,
 * cleared by a single-favourite read, goes to the delete step of later syncs.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.List;

import ru.mw.database.FavouritesTable;
import ru.mw.database.PreferencesTable;
import ru.mw.favourites.api.FavouritesApiCreator;
import ru.mw.favourites.api.FavouritesApiCreatorProd;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritePaymentRequest;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.network.variablesstorage.FavouriteStorage;
import ru.mw.utils.Transliterator;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fetches favourites from the remote API, writes the syncable ones into local storage, records
 * when that happened, and then answers from the local superclass.
 */
public class FavouritesAutoUpdateRepository extends LocalFavouritesRepository {
    /**
     * Preferences key under which saveLastUpdate stores the last sync time.
     */
    public static final String AUTOUPDATE_KEY = "autoupdate_favourites";
    /**
     * Compared with the payment status and reason in isSyncable; the schedule task status is
     * compared separately with the literal "Active".
     */
    public static final String STATUS_ACTIVE = "ACTIVE";
    public static final String STATUS_INACTIVE = "INACTIVE";
    public static final String REASON_PROVIDER_INACTIVE = "PROVIDER_INACTIVE";
    /**
     * Passed to deleteUnlisted after each sync; it starts true and getFavouriteCursor sets it
     * false, and nothing in this class sets it back.
     */
    private boolean autoUpdateEnabled = true;
    /**
     * Null when the two-argument constructor is used; getApi then fills it with the production
     * creator on first use.
     */
    private FavouritesApiCreator api;
    /**
     * Replaced by a new storage on every updateSchedules call, so it carries nothing from one sync
     * to the next.
     */
    private FavouriteStorage scheduler;

    public FavouritesAutoUpdateRepository(Context context, Account account, FavouritesApiCreator api) {
        super(context, account);
        this.api = api;
    }

    public FavouritesAutoUpdateRepository(Context context, Account account) {
        super(context, account);
    }

    /**
     * Builds a one-row cursor in the FavouritesTable column layout, so the values must stay in the
     * order of FavouritesTable.columns. The id fills two columns and the numeric currency code
     * fills two more. The last-day flag and next payment date are kept only when the schedule
     * status equals "Active" exactly; for any other status the flag is 0 and the date is null.
     */
    private Cursor toCursor(FavouritePayment payment) {
        MatrixCursor cursor = new MatrixCursor(FavouritesTable.columns);
        boolean active = "Active".equals(payment.getScheduleTask().getStatus());
        boolean lastDay = active && payment.getScheduleTask().getInterval().isLastDay();
        String nextPaymentDate = active ? payment.getScheduleTask().getNextPaymentDate() : null;
        cursor.addRow(new Object[]{
                payment.getId(),
                account.name,
                payment.getId(),
                payment.getTitle(),
                Transliterator.transliterate(payment.getTitle()),
                payment.getAccount(),
                payment.getAmount().getSum().toPlainString(),
                CurrencyUtils.getNumericCode(payment.getAmount().getCurrency()),
                CurrencyUtils.getNumericCode(payment.getAmount().getCurrency()),
                payment.getProviderId(),
                payment.getProviderName(),
                payment.getProviderLogoUrl(),
                payment.getTitle().toLowerCase(),
                FavouritesTable.joinMap(payment.getFields()),
                payment.getScheduleTask().getStatus(),
                lastDay ? 1 : 0,
                nextPaymentDate,
                payment.getStatus(),
                payment.getStatusReason(),
                payment.getStatusUserMessage()
        });
        return cursor;
    }

    /**
     * Keeps payments for which isSyncable is true, in their original order; nulls are dropped
     * because isSyncable returns false for them, and an empty input gives an empty list.
     */
    private List<FavouritePayment> filterActive(List<FavouritePayment> list) {
        ArrayList<FavouritePayment> result = new ArrayList<>();
        for (FavouritePayment payment : list) {
            if (isSyncable(payment)) {
                result.add(payment);
            }
        }
        return result;
    }

    private FavouritesApiCreator getApi() {
        if (api == null) {
            api = new FavouritesApiCreatorProd();
        }
        return api;
    }

    /**
     * Because && binds tighter than ||, this reads as ACTIVE, or INACTIVE with reason
     * PROVIDER_INACTIVE. For example, INACTIVE with any other reason is rejected, while ACTIVE
     * passes whatever the reason.
     */
    private Boolean isSyncable(FavouritePayment favouritePayment) {
        return favouritePayment != null ? STATUS_ACTIVE.equals(favouritePayment.getStatus()) || STATUS_INACTIVE.equals(favouritePayment.getStatus())
                && REASON_PROVIDER_INACTIVE.equals(favouritePayment.getStatusReason()) : Boolean.FALSE;
    }
    /**
     * Stores whole seconds since the epoch, so 12345 ms becomes 12. The AUTOUPDATE_KEY row is
     * looked up first so an existing row is updated instead of a second one being inserted; the
     * cursor is closed before writing.
     */
    private void saveLastUpdate() {
        long time = System.currentTimeMillis() / 1000;
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, String.format("key = '%s'", AUTOUPDATE_KEY), null, null);
        boolean exists = cursor != null && cursor.moveToFirst();
        if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("key", AUTOUPDATE_KEY);
        values.put("value", time);
        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), values, String.format("key = '%s'", AUTOUPDATE_KEY), null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), values);
        }
    }
    /**
     * Adds every given payment to a fresh FavouriteStorage, then calls saveAll and deleteUnlisted
     * with the current autoUpdateEnabled. Ids and provider ids go through Long.parseLong, so a
     * non-numeric one throws NumberFormatException and ends the sync before saveAll.
     */
    private void updateSchedules(List<FavouritePayment> list) {
        scheduler = new FavouriteStorage(account, context);
        for (FavouritePayment payment : list) {
            if (payment.getScheduleTask().getStatus().equals("Active")
                    && payment.getScheduleTask().getInterval().isLastDay()) {
                // Active with a last-day interval: the next payment date is kept and true is
                // passed as the last-day flag.
                scheduler.addFavourite(Long.parseLong(payment.getId()),
                        payment.getTitle(), Long.parseLong(payment.getProviderId()),
                        payment.getProviderName(), payment.getProviderLogoUrl(),
                        payment.getAccount(), payment.getAmount().getCurrency(),
                        payment.getAmount(), payment.getFields(),
                        payment.getScheduleTask().getStatus(),
                        payment.getScheduleTask().getNextPaymentDate(), true,
                        payment.getStatus(),
                        payment.getStatusReason(),
                        payment.getStatusUserMessage());
            } else if (payment.getScheduleTask().getStatus().equals("Active")) {
                // Active without a last-day interval: the next date is kept and the flag is null.
                scheduler.addFavourite(Long.parseLong(payment.getId()),
                        payment.getTitle(), Long.parseLong(payment.getProviderId()),
                        payment.getProviderName(), payment.getProviderLogoUrl(),
                        payment.getAccount(), payment.getAmount().getCurrency(),
                        payment.getAmount(), payment.getFields(),
                        payment.getScheduleTask().getStatus(),
                        payment.getScheduleTask().getNextPaymentDate(), null,
                        payment.getStatus(),
                        payment.getStatusReason(),
                        payment.getStatusUserMessage());
            } else {
                // Any other schedule status: both the next date and the flag are null.
                scheduler.addFavourite(Long.parseLong(payment.getId()),
                        payment.getTitle(), Long.parseLong(payment.getProviderId()),
                        payment.getProviderName(), payment.getProviderLogoUrl(),
                        payment.getAccount(), payment.getAmount().getCurrency(),
                        payment.getAmount(), payment.getFields(),
                        payment.getScheduleTask().getStatus(), null, null,
                        payment.getStatus(),
                        payment.getStatusReason(),
                        payment.getStatusUserMessage());
            }
        }
        scheduler.saveAll();
        scheduler.deleteUnlisted(autoUpdateEnabled);
    }

    @Override
    public Observable<Void> deleteFavourite(String id) {
        // The API takes the account name reduced to its digits, e.g. "+1 (555) 010" becomes
        // "1555010". The superclass's local delete runs only for an item the remote call emits, so
        // a failed or empty remote call leaves local storage untouched.
        return getApi().create().deleteFavourite(account.name.replaceAll("\\D", ""), id)
                .flatMap((Void v) -> callSuperEnableAutoUpdate(id, v));
    }

    @Override
    public Observable<Cursor> getFavouriteCursor(final long id) {
        // Reads one favourite straight from the API, skipping local storage, and maps it to a
        // one-row cursor; clearing the flag first changes what later syncs pass to deleteUnlisted.
        autoUpdateEnabled = false;
        String name = account.name.replaceAll("\\D", "");
        Observable<FavouritePayment> paymentObservable = getApi().create().getFavourite(name, String.valueOf(id), Boolean.TRUE);
        return paymentObservable.flatMap(new Func1<FavouritePayment, Observable<Cursor>>() {
            @Override
            public Observable<Cursor> call(FavouritePayment favouritePayment) {
                return Observable.just(toCursor(favouritePayment));
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<FavouritePayment> saveFavourite(FavouritePayment payment) {
        Observable<FavouritePayment> source;
        // No id means a new favourite is created; with an id it is updated. Either way the
        // payment's possible error fields go to the API creator.
        if (payment.getId() == null) {
            source = getApi().create(payment.getPossibleErrorFields()).createFavourite(account.name.replaceAll("\\D", ""), payment);
        } else {
            source = getApi().create(payment.getPossibleErrorFields()).updateFavourite(account.name.replaceAll("\\D", ""), payment.getId(), new FavouritePaymentRequest(payment));
        }
        // Each API result triggers a full list sync and is then re-emitted unchanged; concatMap
        // keeps results in their original order.
        return source.concatMap((Func1<FavouritePayment, Observable<FavouritePayment>>) p -> refreshAfterSave(p));
    }


    /**
     * Ignores the list and emits the given payment, so the saved payment is passed on only after
     * the sync has emitted.
     */
    private static Observable justPayment(FavouritePayment p, List<FavouritePayment> list) {
        return Observable.just(p);
    }

    /**
     * Lets the lambda in deleteFavourite reach the superclass's local delete; the emitted value is
     * not used.
     */
    private Observable callSuperEnableAutoUpdate(String id, Void v) {
        return super.deleteFavourite(id);
    }

    private Observable refreshAfterSave(FavouritePayment p) {
        return getFavourites().flatMap(list -> justPayment(p, list));
    }

    @Override
    public Observable<List<FavouritePayment>> getFavourites() {
        // The remote list only refreshes storage. The emitted list comes from the superclass's
        // local read after the sync, so it reflects what storage holds, not the raw API response.
        return getApi().create().getFavourites(account.name.replaceAll("\\D", ""))
                .flatMap(new Func1<List<FavouritePayment>, Observable<List<FavouritePayment>>>() {
                    @Override
                    public Observable<List<FavouritePayment>> call(List<FavouritePayment> favouritePayments) {
                        // Only syncable payments reach storage, and the sync time is written after
                        // the storage update.
                        updateSchedules(filterActive(favouritePayments));
                        saveLastUpdate();
                        return FavouritesAutoUpdateRepository.super.getFavourites();
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    @Override
    public Observable<FavouritePayment> findPayment(String phone, String account) {
        // Syncs first, then delegates the lookup to the superclass with the synced list ignored;
        // each emitted list causes one lookup.
        return getFavourites().flatMap(payments -> callSuperGetPayment(phone, account, payments));
    }

    private Observable callSuperGetPayment(String phone, String account, List<FavouritePayment> payments) {
        return super.findPayment(phone, account);
    }
}
