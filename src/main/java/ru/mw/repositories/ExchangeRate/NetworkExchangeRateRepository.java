/*
 * Refreshes exchange rates from the server, then reads them back through the inherited local table
 * read. A cross-rates request is configured through AccountRequestLoader with a RateStorage and
 * wrapped in a deferred Observable, so nothing is built until subscription. When the finished task
 * has no error, the current epoch second is written under autoupdate_exchange_rate in the account
 * preferences, the same key name ExchangeRateLoader checks, and the parent's read supplies the
 * emitted rates.
 */
package ru.mw.repositories.ExchangeRate;

import android.accounts.Account;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ru.mw.database.PreferencesTable;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.RateStorage;
import ru.mw.objects.ExchangeRate;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCrossRatesRequest;
import ru.ixvimex.android.requestloaders.RequestTask;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class NetworkExchangeRateRepository extends LocalExchangeRateRepository {

    static final String autoupdateKey = "autoupdate_exchange_rate";

    public NetworkExchangeRateRepository(Context context, Account account) {
        super(context, account);
    }

    /**
     * Upserts the current epoch second for the autoupdate key. A lookup first decides between
     * update and insert, so a second refresh rewrites the existing row instead of adding another.
     */
    private void markAutoupdated() {
        long nowTime = System.currentTimeMillis() / 1000;
        Cursor cursor = context.getContentResolver().query(PreferencesTable.getUriForAccount(account), null, "key = '" + autoupdateKey + "'", null, null);
        boolean exists = false;
        if (cursor.moveToFirst()) {
            exists = true;
        }
        cursor.close();
        ContentValues cv = new ContentValues();
        cv.put("key", autoupdateKey);
        cv.put("value", Long.valueOf(nowTime));

        if (exists) {
            context.getContentResolver().update(PreferencesTable.getUriForAccount(account), cv, "key = '" + autoupdateKey + "'", null);
        } else {
            context.getContentResolver().insert(PreferencesTable.getUriForAccount(account), cv);
        }
    }


    @Override
    public Observable<ExchangeRate> getExchangeRates() {
        return Observable.defer(new Func0<Observable<RequestTask>>() {
            @Override
            public Observable<RequestTask> call() {
                final AccountRequestLoader rateAccountRequestLoader = new AccountRequestLoader(account, context);
                GetCrossRatesRequest rateRequest = new GetCrossRatesRequest();
                RequestTask rateRequestTask = rateAccountRequestLoader.configure(rateRequest, null, new RateStorage(context));
                rateRequestTask.bindContext(context);
                return Observable.just(rateRequestTask);
            }
        }).flatMap(new Func1<RequestTask, Observable<ExchangeRate>>() {
            @Override
            public Observable<ExchangeRate> call(RequestTask requestTask) {
                // A failed request becomes onError and leaves the timestamp untouched, so the
                // cache still counts as stale afterwards.
                if (requestTask.getError() != null) {
                    return Observable.<ExchangeRate>error(requestTask.getError());
                } else {
                    markAutoupdated();
                    // Calls the parent's deferred table read directly; a plain getExchangeRates()
                    // here would recurse into this override.
                    return NetworkExchangeRateRepository.super.getExchangeRates();
                }
            }
        });
    }

}
