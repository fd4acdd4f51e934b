/*
 * Wraps the bills request in an RxJava Observable: each subscription runs fetchBills, which
 * executes UnpayedBillsRequest through an XmlNetworkExecutor with a fresh response storage. On
 * success it emits that storage once and completes; otherwise it signals the executor's error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.UnpayedBillsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpayedBillsRequest;

import rx.Observable;
import rx.Subscriber;

public class GetUnpayedBills implements Observable.OnSubscribe {

    private final Account account;
    private final Context context;

    @Override
    public void call(Object subscriber) {
        // The raw OnSubscribe hands over an Object, which is cast to the subscriber type
        // fetchBills expects.
        fetchBills((Subscriber<? super UnpayedBillsResponseVariablesStorage>) subscriber);
    }

    public GetUnpayedBills(Account account, Context context){
        this.account = account;
        this.context = context;
    }

    public void fetchBills(Subscriber<? super UnpayedBillsResponseVariablesStorage> subscriber){
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        // Request data is null, matching the request's Void type; the storage passed here is what
        // getResponseData returns afterwards.
        executor.setRequest(new UnpayedBillsRequest(),
                         null,
                         new UnpayedBillsResponseVariablesStorage()).execute(context);
        if (executor.isSuccessful()) {
            subscriber.onNext((UnpayedBillsResponseVariablesStorage) executor.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    /**
     * Observable.create defers the work: nothing is sent until subscription, and every subscriber
     * triggers its own request.
     */
    public static Observable<UnpayedBillsResponseVariablesStorage> createObservable(Account account, Context context){
        return Observable.create(new GetUnpayedBills(account, context));
    }

}
