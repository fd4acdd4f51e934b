/*
 * Wraps a one-shot fetch of unpaid bills as an Observable. Each subscription builds a fresh
 * AccountRequestLoader, runs the request synchronously on the subscribing thread, and either emits
 * the filled BillCollector once before completing or emits the loader's error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.BillCollector;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

import rx.Observable;
import rx.Subscriber;

public class AllBillsOnSubscribe implements Observable.OnSubscribe<BillCollector> {

    private final Account account;
    private final Context context;

    public AllBillsOnSubscribe(Account account, Context context) {
        this.account = account;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super BillCollector> subscriber) {
        AccountRequestLoader loader = new AccountRequestLoader(account, context);
        // Both the row count and the bill id are left null, unlike BillsOnSubscribe and
        // BillFetcher, which each set one of them.
        loader.executeRequest(
                new UnpaidBillsRequest(true),
                new UnpaidBillsRequest.UnpaidBillsData() {
                    @Override
                    public Integer getRowCount() {
                        return null;
                    }

                    @Override
                    public Long getBillId() {
                        return null;
                    }
                },
                new BillCollector()
        );
        if (loader.isSuccessful()) {
            // The cast assumes the response data is a BillCollector; any other type throws
            // ClassCastException from call.
            subscriber.onNext((BillCollector) loader.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(loader.getError());
        }
    }

    public static Observable<BillCollector> create(Account account, Context context) {
        return Observable.create(new AllBillsOnSubscribe(account, context));
    }
}
