/*
 * Rx source that runs a balance request for one account, rebuilds the balances from that account's
 * table rows and signals completion with a single null item. The request is built by hand, with
 * the executor acting as device and credentials provider, and is run through execute2. On failure
 * the executor's error goes to onError and the table is not read.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;

import ru.mw.database.BalancesTable;
import ru.mw.generic.QiwiApplication;
import ru.mw.network.XmlBalanceResponseVariables;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.objects.UserBalances;
import ru.mw.qiwiwallet.networking.network.api.xml.BalanceRequest;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;

import rx.Observable;
import rx.Subscriber;

public class GetQiwiBalances implements Observable.OnSubscribe {
    private final Account account;
    private final QiwiApplication application;

    @Override
    public void call(Object o) {
        // OnSubscribe is used raw, so this cast to the typed subscriber is unchecked.
        this.fetchBalances((Subscriber<? super Void>) o);
    }

    public GetQiwiBalances(Account account, QiwiApplication application) {
        this.account = account;
        this.application = application;
    }


    public void fetchBalances(Subscriber<? super Void> subscriber) {
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, application);
        BalanceRequest balanceRequest = new BalanceRequest();
        // The null last argument leaves the request without a request value.
        balanceRequest.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), null));
        // Unlike the Megafon source, the response holder is created here without a storage
        // argument.
        balanceRequest.setResponseVariables(new XmlBalanceResponseVariables(application, account));
        executor.execute2(balanceRequest);
        if (executor.isSuccessful()) {
            // createBalances finishes before onNext, so the subscriber is only notified after the
            // balances have been rebuilt.
            UserBalances.createBalances(application.getContentResolver().query(BalancesTable.uriForAccount(account), null, null, null, null), application, account);
            // The single Void item is null, so subscribers can treat onNext and onCompleted only
            // as done signals.
            subscriber.onNext(null);
            subscriber.onCompleted();

        } else {
            subscriber.onError(executor.getError());
        }
    }

    /**
     * Lazy: the request runs on subscription and repeats for each subscriber.
     */
    public static Observable<Void> createObservable(Account account, QiwiApplication app) {
        return Observable.create(new GetQiwiBalances(account, app));
    }

}
