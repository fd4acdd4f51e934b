/*
 * Reads every row of the exchange-rates content table into one ExchangeRate object and emits it as
 * a single item. The query runs only when the returned Observable is subscribed to, not when
 * getExchangeRates is called. Each row supplies a source currency code, a target currency code and
 * a rate kept as a string.
 */
package ru.mw.repositories.ExchangeRate;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;

import java.math.BigDecimal;
import java.util.Currency;

import ru.mw.database.RatesTable;
import ru.mw.objects.ExchangeRate;

import rx.Observable;
import rx.functions.Func0;

public class DatabaseExchangeRateDataStore {
    Account account;

    Context context;

    public DatabaseExchangeRateDataStore(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    public Observable<ExchangeRate> getExchangeRates() {
        // defer rebuilds the source on each subscription, so every subscriber gets a fresh read of
        // the table, and an exception thrown inside call is delivered as onError.
        return Observable.defer(new Func0<Observable<ExchangeRate>>() {
            @Override
            public Observable<ExchangeRate> call() {

                ExchangeRate rate = new ExchangeRate();

                Cursor cursor = context.getContentResolver().query(RatesTable.uri, null, null, null, null);
                // Currency.getInstance throws on an unrecognised code and BigDecimal on a
                // non-numeric string; either ends the read with an error.
                while (cursor.moveToNext()) {
                    rate.addRate(
                            Currency.getInstance(cursor.getString(cursor.getColumnIndex("alpha_from"))),
                            Currency.getInstance(cursor.getString(cursor.getColumnIndex("alpha_to"))),
                            new BigDecimal(cursor.getString(cursor.getColumnIndex("rate"))));
                }
                cursor.close();

                // An empty table still emits one ExchangeRate with no rates added.
                return Observable.just(rate);
            }
        });
    }
}
