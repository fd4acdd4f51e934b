/*
 * Emits the collector of unpaid bills from a single request run synchronously at each
 * subscription; success gives one BillCollector and then completion, failure gives the loader's
 * error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.variablesstorage.BillCollector;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

import rx.Observable;
import rx.Subscriber;

public class BillsOnSubscribe implements Observable.OnSubscribe<BillCollector> {

    private final Account account;
    private final Context context;
    /**
     * Despite its name, this value is sent as the request's row count, not as a bill id, and a
     * null is passed through as is.
     */
    private final Integer billId;

    public BillsOnSubscribe(Account account, Context context, Integer billId) {
        this.account = account;
        this.context = context;
        this.billId = billId;
    }

    @Override
    public void call(Subscriber<? super BillCollector> subscriber) {
        AccountRequestLoader loader = new AccountRequestLoader(account, context);
        loader.executeRequest(
                new UnpaidBillsRequest(false),
                new UnpaidBillsRequest.UnpaidBillsData() {
                    @Override
                    public Integer getRowCount() {
                        return billId;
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
            // ClassCastException.
            subscriber.onNext((BillCollector) loader.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(loader.getError());
        }
    }

    public static Observable<BillCollector> create(Account account, Context context, Integer billId) {
        return Observable.create(new BillsOnSubscribe(account, context, billId));
    }
}
