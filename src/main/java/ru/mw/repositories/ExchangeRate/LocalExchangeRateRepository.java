/*
 * Reads every row of the rates table through the content resolver into one ExchangeRate and emits
 * it. The query is deferred, so it runs on each subscription rather than at construction. The
 * network subclass reuses this read after a successful refresh.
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

public class LocalExchangeRateRepository implements ExchangeRateRepository {
    Context context;
    Account account;

    public LocalExchangeRateRepository(Context context, Account account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public Observable<ExchangeRate> getExchangeRates() {
        return Observable.defer(new Func0<Observable<ExchangeRate>>() {
            @Override
            public Observable<ExchangeRate> call() {
                final ExchangeRate tempRate = new ExchangeRate();

                // Currency.getInstance and BigDecimal throw on an unknown code or a malformed
                // rate, and defer passes that exception to the subscriber as an error.
                Cursor cursor = context.getContentResolver().query(RatesTable.uri, null, null, null, null);
                while (cursor.moveToNext()) {
                    tempRate.addRate(Currency.getInstance(cursor.getString(cursor.getColumnIndex("alpha_from"))),
                            Currency.getInstance(cursor.getString(cursor.getColumnIndex("alpha_to"))),
                            new BigDecimal(cursor.getString(cursor.getColumnIndex("rate"))));

                }
                cursor.close();
                // An empty table still emits one ExchangeRate, just with no rates added.
                return Observable.just(tempRate);
            }
        });
    }
}
