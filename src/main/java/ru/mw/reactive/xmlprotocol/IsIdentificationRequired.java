/*
 * Asks the server, over the XML protocol, for identification data tied to a pair of ids, and
 * exposes the answer as an RxJava Observable. The constructor is private, so instances come only
 * from create, which captures the account, context and both ids. Each subscription runs
 * checkIdentification on the subscribing thread. Unlike the sibling classes, this one assembles
 * the request by hand: request variables from the executor plus an id storage, and response
 * variables wrapped with context and account. It then runs the request with execute2.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.network.XmlBalanceResponseVariables;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.IdentificationGetRequestVariablesStorage;
import ru.mw.network.variablesstorage.IdentificationGetResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.IdentificationGetRequest;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;

import rx.Observable;
import rx.Subscriber;

public class IsIdentificationRequired implements Observable.OnSubscribe<IdentificationGetResponseVariablesStorage> {
    private final Account account;
    private final Context context;
    private final Long secondaryId;
    private final Long primaryId;

    @Override
    public void call(Subscriber<? super IdentificationGetResponseVariablesStorage> subscriber) {
        checkIdentification(subscriber);
    }

    private IsIdentificationRequired(final Account account,
                                     final Context context,
                                     final Long primaryId,
                                     final Long secondaryId) {
        this.account = account;
        this.context = context;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    public void checkIdentification(Subscriber<? super IdentificationGetResponseVariablesStorage> subscriber) {
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        IdentificationGetRequest request = new IdentificationGetRequest();


        // The executor fills two of the request-variable roles and supplies the version provider.
        // The ids travel in the storage in primaryId, secondaryId order.
        XmlProtocolRequestVariables requestVariables = new XmlProtocolRequestVariables
                (executor, executor, executor.getVersionProvider(), new IdentificationGetRequestVariablesStorage(primaryId, secondaryId));
        request.setRequestVariables(requestVariables);
        XmlBalanceResponseVariables xmlBalanceResponseVariables = new XmlBalanceResponseVariables(new IdentificationGetResponseVariablesStorage(),
                context,
                account);

        request.setResponseVariables(xmlBalanceResponseVariables);
        // The request object was built here rather than installed with setRequest, so the result
        // below is read from request.getResponseData() and not from executor.getRequest().
        executor.execute2(request);
        if (executor.isSuccessful()) {
            subscriber.onNext((IdentificationGetResponseVariablesStorage) request.getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    /**
     * primaryId comes before secondaryId here, in the constructor and in the storage, so swapping
     * them at a call site sends the ids reversed.
     */
    public static Observable<IdentificationGetResponseVariablesStorage> create(final Account account,
                                                                               final Context context,
                                                                               final Long primaryId,
                                                                               final Long secondaryId) {
        return Observable.create(new IsIdentificationRequired(account, context, primaryId, secondaryId));
    }
}
