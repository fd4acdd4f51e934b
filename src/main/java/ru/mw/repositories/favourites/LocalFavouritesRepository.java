/*
 * Keeps the account's favourite payments in the favourites table through the content resolver and
 * turns rows into FavouritePayment objects. The list and single-row reads are subscribed on the io
 * scheduler, but their query runs when the method is called, because Observable.just takes an
 * already computed value. findPayment, deleteFavourite and saveFavourite do their work
 * synchronously before returning. The list is enriched with category ids from the
 * provider-category relation table, and saving notifies the favourites and dashboard URIs.
 */
package ru.mw.repositories.favourites;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.mw.database.CategoryProviderRelativeTable;
import ru.mw.database.FavouritesTable;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalFavouritesRepository implements FavouritesRepository {
    protected Context context;
    protected Account account;

    public LocalFavouritesRepository(Context context, Account account) {
        this.context = context;
        this.account = account;
    }


    @Override
    public Observable<Cursor> getFavouriteCursor(long dbId) {
        // The row is addressed by appending the database id to the account's favourites URI; the
        // cursor is not closed here, so the subscriber owns it.
        return Observable.just(context.getContentResolver().query(Uri.withAppendedPath(FavouritesTable.getUriForAccount(account), String.valueOf(dbId)), null, null, null, null)).subscribeOn(Schedulers.io());
    }

    /**
     * Scans this provider's rows for a payment_account equal to accountField, either exactly or
     * after both pass through Utils.digitsOnly. The first match with an Active schedule wins;
     * without one, the last match is used. Any exception during the scan or mapping is swallowed.
     */
    @Override
    public Observable<FavouritePayment> findPayment(String providerId, String accountField) {
        FavouritePayment fp = new FavouritePayment();
        try {
            int position;
            Cursor cursor = context.getContentResolver().query(FavouritesTable.getUriForAccount(account), null, "provider_id = ?", new String[]{providerId}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // -1 marks that no row matched yet.
                position = -1;
                while (!cursor.isAfterLast()) {
                    String account = cursor.getString(cursor.getColumnIndex("payment_account"));
                    boolean accountEqual = accountField.equals(account) || Utils.digitsOnly(accountField).equals(Utils.digitsOnly(account));
                    boolean scheduleActive = accountEqual && "Active".equals(cursor.getString(cursor.getColumnIndex("schedule_status")));
                    if (accountEqual) {
                        position = cursor.getPosition();
                        if (scheduleActive) {
                            break;
                        }
                    }
                    cursor.moveToNext();
                }

                if (position != -1) {
                    cursor.moveToPosition(position);
                    fp.setId(cursor.getString(cursor.getColumnIndex("favourite_id")));
                    fp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    fp.setProviderId(cursor.getLong(cursor.getColumnIndex("provider_id")));
                    fp.setProviderName(cursor.getString(cursor.getColumnIndex("provider_name")));
                    fp.setProviderLogoUrl(cursor.getString(cursor.getColumnIndex("provider_logo_url")));
                    String currency = cursor.getString(cursor.getColumnIndex("to_currency"));
                    // A missing or zero currency code falls back to numeric code 643.
                    if (TextUtils.isEmpty(currency) || "0".equals(currency)) {
                        currency = "643";
                    }
                    // Amount defaults to zero when the column is absent from the projection or
                    // null in the row.
                    BigDecimal amount = (cursor.getColumnIndex("amount") != -1 && cursor.getString(cursor.getColumnIndex("amount")) != null) ? new BigDecimal(cursor.getString(cursor.getColumnIndex("amount"))) : new BigDecimal("0");
                    fp.setAmount(new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.valueOf(Integer.parseInt(currency))), amount));

                    if ("Active".equals(cursor.getString(cursor.getColumnIndex("schedule_status")))) {
                        String nextPaymentDateSchedule = cursor.getString(cursor.getColumnIndex("nextPaymentDate"));
                        // The schedule day is the day of month of nextPaymentDate capped at 29: a
                        // date on the 31st yields 29, one on the 12th yields 12.
                        int nextPaymentDay = Math.min(new org.joda.time.DateTime(nextPaymentDateSchedule).dayOfMonth().get(), 29);

                        fp.setScheduleTask(new FavouritesScheduleTask(nextPaymentDay));
                    }
                    // Extras are stored as one joined string and split back into a map;
                    // saveFavourite writes them with FavouritesTable.joinMap.
                    fp.addExtrasFrom(FavouritesTable.splitMap(cursor.getString(cursor.getColumnIndex("extras"))));
                }
                cursor.close();
            }
        } catch (Exception ignore) {
        }
        if (fp.getId() != null) {
            return Observable.just(fp);
        } else {
            // No match emits null rather than an error or an empty stream, so subscribers must
            // handle a null payment.
            return Observable.just(null);
        }
    }


    /**
     * Maps each provider id to a category id with one IN query over the joined ids; a provider
     * listed in several categories keeps the last row read.
     */
    private Map<Long, Long> getProviderCategories(Set<Long> providerIds) {
        // получим привязку к группам.
        Map<Long, Long> map = new HashMap<>();
        Cursor cursorRelation = context.getContentResolver().query(CategoryProviderRelativeTable.getUri(), new String[]{"provider_id", "category_id"}, "provider_id IN (" + TextUtils.join(",", providerIds) + ")", null, null);
        if (cursorRelation != null) {
            cursorRelation.moveToFirst();
            while (!cursorRelation.isAfterLast()) {
                long provider_id = cursorRelation.getLong(cursorRelation.getColumnIndex("provider_id"));
                long group_id = cursorRelation.getLong(cursorRelation.getColumnIndex("category_id"));
                map.put(provider_id, group_id);
                cursorRelation.moveToNext();
            }
            cursorRelation.close();
        }
        return map;
    }


    @Override
    public Observable<Void> deleteFavourite(String favouriteId) {

        // Removes every row with this favourite_id for the account before the Observable is built;
        // the emitted null only signals completion.
        context.getContentResolver().delete(FavouritesTable.getUriForAccount(account), "favourite_id = ?", new String[]{String.valueOf(favouriteId)});
        return Observable.just(null);

    }

    @Override
    public Observable<FavouritePayment> saveFavourite(FavouritePayment fp) {
        // fields is dereferenced for the account value, so getFields must not return null.
        HashMap<String, String> fields = fp.getFields();


        ContentValues cv = new ContentValues();
        cv.put("favourite_id", fp.getId());
        cv.put("extras", FavouritesTable.joinMap(fields));
        // payment_account is copied from the account field so findPayment can match on it.
        cv.put("payment_account", fields.get("account"));
        cv.put("provider_id", fp.getProviderId());
        // The local next payment date is preferred over the other one; without a schedule task
        // neither the date nor the status column is set.
        if (fp.getScheduleTask() != null) {
            if (fp.getScheduleTask().getNextPaymentDateLocal() != null) {
                cv.put("nextPaymentDate", fp.getScheduleTask().getNextPaymentDateLocal());
            } else if (fp.getScheduleTask().getNextPaymentDate() != null) {
                cv.put("nextPaymentDate", fp.getScheduleTask().getNextPaymentDate());
            }
            cv.put("schedule_status", fp.getScheduleTask().getStatus());
        }
        cv.put("provider_name", fp.getProviderName());
        cv.put("provider_logo_url", fp.getProviderLogoUrl());
        // The amount is stored as text and the currency as its numeric code, which findPayment
        // parses back.
        if (fp.getAmount() != null) {
            cv.put("amount", fp.getAmount().getSum().toString());
            cv.put("to_currency", CurrencyUtils.getNumericCode(fp.getAmount().getCurrency()));
        }
        cv.put("title", fp.getTitle());

        // Saving inserts a row, then notifies the favourites and dashboard URIs so their observers
        // are told of the change.
        context.getContentResolver().insert(FavouritesTable.getUriForAccount(account), cv);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);

        return Observable.just(fp);
    }

    @Override
    public Observable<List<FavouritePayment>> getFavourites() {
        // Each row is mapped by castCursorToFavouritePayment, then provider ids are gathered into
        // a set so a single category query covers all rows.
        return Observable.just(context.getContentResolver().query(FavouritesTable.getUriForAccount(account), null, null, null, null)).map(new Func1<Cursor, List<FavouritePayment>>() {
            @Override
            public List<FavouritePayment> call(Cursor cursor) {
                List<FavouritePayment> favouritePayments = new ArrayList<>();
                if (cursor != null) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        FavouritePayment fp = new FavouritePayment().castCursorToFavouritePayment(cursor);
                        favouritePayments.add(fp);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                Set<Long> providerIds = new HashSet<>();
                for (FavouritePayment favouritePayment : favouritePayments) {
                    providerIds.add(favouritePayment.getProviderIdLong());
                }
                Map<Long, Long> groups = getProviderCategories(providerIds);
                for (FavouritePayment favouritePayment : favouritePayments) {
                    // Only favourites whose provider has a category get a group id; the others are
                    // left unchanged.
                    if (groups.containsKey(favouritePayment.getProviderIdLong())) {
                        favouritePayment.setProviderGroupId(groups.get(Long.parseLong(favouritePayment.getProviderId())));
                    }
                }
                return favouritePayments;
            }
        }).subscribeOn(Schedulers.io());
    }
}
