/*
 * Buffers favourite-payment rows for one account and writes them to the favourites content
 * provider. Each addFavourite call turns its arguments into a ContentValues row held in
 * pendingValues, and saveAll then bulk-inserts every buffered row at the account's favourites URI.
 * deleteUnlisted reads the current row ids from that URI, builds a NOT IN clause from them,
 * optionally deletes by it, and notifies observers of favourites and dashboard items. The buffer
 * is not cleared here, so a second saveAll inserts the same rows again.
 */
package ru.mw.network.variablesstorage;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import ru.mw.database.FavouritesTable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;

public class FavouriteStorage  {

    /**
     * Rows waiting for saveAll, kept in the order addFavourite was called.
     */
    private List<ContentValues> pendingValues;
    private Context context;
    private Account account;
    /** хранит текущие значения ИД Избранного */
    private ArrayList<Long> favouriteIds = new ArrayList<>();

    /**
     * Конструктор с параметрами. Инициализируем переменную аккаунта,
     * переменную контекста и список для записи пришедших данных
     */
    public FavouriteStorage(Account account, Context context) {
        this.account = account;
        this.context = context;


        this.pendingValues = new ArrayList<>();
    }


    public void saveAll() {
        //заталкиваем данные в контент провайдер
        ContentValues[] values = new ContentValues[pendingValues.size()];
        // toArray fills the presized array, so its length equals the number of buffered rows; with
        // none buffered, bulkInsert receives an empty array.
        values = pendingValues.toArray(values);
        context.getContentResolver().bulkInsert(FavouritesTable.getUriForAccount(account), values);
    }


    public void deleteUnlisted(boolean flushData) {
        StringBuilder sb = new StringBuilder();
        Cursor cursor =  context.getContentResolver().query(
                FavouritesTable.getUriForAccount(account),
                new String[]{"_id"},
                null,
                null,
                null
        );
        // A null cursor or an empty result skips reading; ids found are appended to whatever
        // earlier calls already collected in favouriteIds.
        if ((cursor != null) && (cursor.moveToFirst())) {
            cursor.moveToFirst();
            long id = 0;
            while (!cursor.isAfterLast()) {
                id = cursor.getLong(cursor.getColumnIndex("_id"));
                favouriteIds.add(id);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // Builds a selection such as "_id NOT IN (4, 7)" for ids 4 and 7; the comma is left off
        // after the last id.
        sb.append("_id").append(" NOT IN (");
        for (int i = 0; i < favouriteIds.size(); i++) {
            sb.append(String.valueOf(favouriteIds.get(i)));
            if (i < favouriteIds.size() -1) {
                sb.append(", ");
            }
        }
        sb.append(")");
        // The delete runs only when at least one id was collected and flushData is true; otherwise
        // only the notifications below happen.
        if (!favouriteIds.isEmpty()) {
            if (flushData) {
                context.getContentResolver().delete(
                        FavouritesTable.getUriForAccount(account),
                        sb.toString(),
                        null
                );
            }
        }

        // Observers of both URIs are told to reload even when nothing was deleted.
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
        context.getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
    }


public void addFavourite(
        Long    id
    ,   String  title
    ,   Long    providerId
    ,   String  providerName
    ,   String  providerLogoUrl
    ,   String  paymentAccount
    ,   Currency fromCurrencyId
    ,   Money2 amount
    ,   HashMap<String, String> extras
    ,   String  scheduleStatus
    ,   String  nextPaymentDate
    ,   Boolean isLastDay
    ,   String  favourite_status
    ,   String  favourite_status_desc_reason
    ,   String  favourite_status_desc_message
) {
    ContentValues cv = new ContentValues();
        cv.put("favourite_id", id);
        cv.put("title", title);
        cv.put("provider_id", providerId); //id провайдера
        cv.put("provider_name", providerName); // имя провайдера
        cv.put("provider_logo_url", providerLogoUrl);
        cv.put("payment_account", paymentAccount);
        // Both currencies are stored as numeric codes; amount must be non-null because its
        // currency and sum are read here and below.
        cv.put("from_currency", CurrencyUtils.getNumericCode(fromCurrencyId));
        cv.put("to_currency", CurrencyUtils.getNumericCode(amount.getCurrency()));
        cv.put("amount", amount.getSum().toPlainString());
        cv.put("extras", FavouritesTable.joinMap(extras));
        cv.put("schedule_status", scheduleStatus);

        if(nextPaymentDate != null){
            cv.put("nextPaymentDate", nextPaymentDate);
        }

        // A null isLastDay is stored as 0, the same as false.
        if(isLastDay != null && isLastDay){
            cv.put("isLastDay", 1);
        }else{
            cv.put("isLastDay", 0);
        }

        cv.put("account", account.name);
        cv.put("favourite_status", favourite_status);
        cv.put("favourite_status_desc_reason", favourite_status_desc_reason);
        cv.put("favourite_status_desc_message", favourite_status_desc_message);

        this.pendingValues.add(cv);

    }
}
