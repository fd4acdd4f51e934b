/*
 * Fetches unpaid bills with no paging input: UnpaidBillsRequest is built with true, and both
 * request variables are null. create captures the account and context. Each subscription runs
 * fetchBills on the subscribing thread through a new XmlNetworkExecutor, then emits the response
 * storage and completes, or passes on the executor's error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.UnpaidBillsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.UnpaidBillsRequest;

import rx.Observable;
import rx.Subscriber;

public class GetUnpaidBillsLite implements Observable.OnSubscribe<UnpaidBillsResponseVariablesStorage> {

    private final Account account;
    private final Context context;

    public GetUnpaidBillsLite(Account account, Context context) {
        this.account = account;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super UnpaidBillsResponseVariablesStorage> subscriber) {
        fetchBills(subscriber);
    }

    public void fetchBills(Subscriber<? super  UnpaidBillsResponseVariablesStorage> subscriber) {
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        // Both getters return null, so neither a row count nor a bill id is supplied.
        // GetUnpaidBills, by contrast, sends its pageNumber.
        executor.executeRequest(new UnpaidBillsRequest(true), new UnpaidBillsRequest.UnpaidBillsRequestVariables() {
            @Override
            public Integer getRowCount() {
                return null;
            }

            @Override
            public Long getBillId() {
                return null;
            }
        }, new UnpaidBillsResponseVariablesStorage());

        // The result comes from executor.getRequest(), the request installed by executeRequest,
        // and it is cast to the storage type passed above.
        if (executor.isSuccessful()) {
            subscriber.onNext((UnpaidBillsResponseVariablesStorage) executor.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    public static Observable<UnpaidBillsResponseVariablesStorage> create(Account account, Context context) {
        return Observable.create(new GetUnpaidBillsLite(account, context));
    }
}
