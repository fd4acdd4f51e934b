/*
 * Rx source that runs a provider-by-phone-number request for one number and emits the response
 * storage once, or the executor's error. The executor is given the request, a request storage
 * holding the number and an empty response storage, and is then run with the context. The result
 * is read back from the executor's request instead of from the local variable.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberRequestVariablesStorage;
import ru.mw.network.variablesstorage.ProviderByPhoneNumberResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.ProviderByPhoneNumberRequest;

import rx.Observable;
import rx.Subscriber;

public class GetProviderByPhone implements Observable.OnSubscribe{


    private final Account account;
    private final Context context;
    private final String phoneNumber;

    @Override
    public void call(Object o) {
        this.fetchProvider((Subscriber<? super ProviderByPhoneNumberResponseVariablesStorage>) o);
    }

    public GetProviderByPhone(Account account, Context context, String phoneNumber) {
        this.account = account;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    public void fetchProvider(Subscriber<? super ProviderByPhoneNumberResponseVariablesStorage> subscriber) {

        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        ProviderByPhoneNumberRequest request = new ProviderByPhoneNumberRequest();
        // setRequest returns an XmlNetworkExecutor, which lets execute be chained straight onto
        // it.
        executor.setRequest(
                request,
                new ProviderByPhoneNumberRequestVariablesStorage(phoneNumber),
                new ProviderByPhoneNumberResponseVariablesStorage()).execute(context);

        // On success exactly one item is emitted and then completion; otherwise only onError is
        // called.
        if (executor.isSuccessful()) {
            // The cast assumes the response data is the
            // ProviderByPhoneNumberResponseVariablesStorage passed to setRequest above.
            subscriber.onNext((ProviderByPhoneNumberResponseVariablesStorage) (executor.getRequest().getResponseData()));
            subscriber.onCompleted();

        } else {
            subscriber.onError(executor.getError());
        }

    }


    /**
     * Lazy: the request runs on subscription and runs again for every further subscriber.
     */
    public static Observable<ProviderByPhoneNumberResponseVariablesStorage> createObservable(Account account,Context context, String phoneNumber) {
        return Observable.create(new GetProviderByPhone( account,context, phoneNumber));
    }




}
