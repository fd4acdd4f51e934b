/*
 * Refreshes exchange rates from the server, then reads them back through the parent's database
 * query. On subscription it builds an XML rates request, hands the response to
 * ExchangeRatesResponseVariablesStorage, and executes the request. Only if the request has no
 * error does it record the current time under "autoupdate_exchange_rate", the key the factory
 * compares against. It then delegates to DatabaseExchangeRateDataStore.getExchangeRates. Callers
 * therefore always receive what is in the rates table, never the raw response.
 */
package ru.mw.repositories.ExchangeRate;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ru.mw.database.PreferencesTable;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ExchangeRatesResponseVariablesStorage;
import ru.mw.objects.ExchangeRate;
import ru.mw.qiwiwallet.networking.network.api.xml.ExchangeRatesRequest;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class NetworkExchangeRateDataStore extends DatabaseExchangeRateDataStore {
    public NetworkExchangeRateDataStore(Context context, Account account) {
        super(context, account);
    }

    /**
     * Inserts or updates the one preferences row for this account holding the last refresh time,
     * in seconds. It first queries for the row, then updates it if it was found or inserts it
     * otherwise.
     */
    private void saveUpdateTime() {
        long timestamp = System.currentTimeMillis() / 1000;
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null,
                "key = 'autoupdate_exchange_rate'", null, null);
        boolean isExist = false;
        if (cursor.moveToFirst()) {
            isExist = true;
            cursor.close();
        }
        ContentValues cv = new ContentValues();
        cv.put("key", "autoupdate_exchange_rate");
        cv.put("value", timestamp);
        // The selection limits the update to the exchange-rate key, leaving other preference rows
        // untouched.
        if (isExist){
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv,
                    "key = 'autoupdate_exchange_rate'",null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }

    @Override
    public Observable<ExchangeRate> getExchangeRates() {
        // The request is executed before being emitted, so the flatMap below can inspect its
        // outcome through getError.
        return Observable.defer(new Func0<Observable<IRequest>>() {
            @Override
            public Observable<IRequest> call() {
                //у нас запрос сразу получается и кидается во viewStorage
                IRequest request = new XmlNetworkExecutor(account, context)
                        .setRequest(new ExchangeRatesRequest(), null, new ExchangeRatesResponseVariablesStorage(context));
                request.execute(context);
                return Observable.just(request);

            }
        }).flatMap(new Func1<IRequest, Observable<? extends ExchangeRate>>() {
            @Override
            public Observable<? extends ExchangeRate> call(IRequest iRequest) {
                // On error the update time is not saved, so the factory keeps choosing the network
                // until a refresh succeeds.
                if (iRequest.getError() != null) {
                    return Observable.error(iRequest.getError());
                } else {
                    // The time is recorded before the table is read. The read is itself deferred,
                    // so it runs when the returned Observable is subscribed.
                    saveUpdateTime();
                    return NetworkExchangeRateDataStore.super.getExchangeRates();
                }
            }
        });
    }
}
