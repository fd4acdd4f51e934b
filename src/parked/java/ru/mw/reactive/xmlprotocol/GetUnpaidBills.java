/*
 * Fetches unpaid bills over the XML protocol and delivers the parsed response storage through an
 * RxJava Observable. create captures the account, context and pageNumber. Each subscription runs
 * fetchBills on the subscribing thread through a new XmlNetworkExecutor, then emits the filled
 * storage and completes, or forwards the executor's error. It differs from GetUnpaidBillsLite only
 * in passing false to UnpaidBillsRequest and in supplying pageNumber as the row count.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.UnpaidBillsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

import rx.Observable;
import rx.Subscriber;

public class GetUnpaidBills implements Observable.OnSubscribe<UnpaidBillsResponseVariablesStorage> {

    private final Account account;
    private final Context context;
    private final Integer pageNumber;

    public GetUnpaidBills(Account account, Context context,final Integer pageNumber) {
        this.account = account;
        this.context = context;
        this.pageNumber = pageNumber;
    }

    @Override
    public void call(Subscriber<? super UnpaidBillsResponseVariablesStorage> subscriber) {
        fetchBills(subscriber);
    }

    public void fetchBills(Subscriber<? super  UnpaidBillsResponseVariablesStorage> subscriber) {
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        // getRowCount returns the captured pageNumber, which may be null because it is a boxed
        // Integer. getBillId always returns null.
        executor.executeRequest(new UnpaidBillsRequest(false), new UnpaidBillsRequest.UnpaidBillsRequestVariables() {
            @Override
            public Integer getRowCount() {
                return pageNumber;
            }

            @Override
            public Long getBillId() {
                return null;
            }
        }, new UnpaidBillsResponseVariablesStorage());
        if (executor.isSuccessful()) {
            // The response is taken from the request that executeRequest installed, and it is cast
            // to the storage type passed in above.
            subscriber.onNext((UnpaidBillsResponseVariablesStorage) executor.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    public static Observable<UnpaidBillsResponseVariablesStorage> create(Account account, Context context,Integer pageNumber) {
        return Observable.create(new GetUnpaidBills(account, context,pageNumber));
    }
}
