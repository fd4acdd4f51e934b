/*
 * Rx source that runs a Megafon balance request for one account, rebuilds that account's balances
 * from the balances table and emits the response storage. Each subscription calls call, which
 * builds a fresh executor and request, so nothing is shared between subscriptions. The subscriber
 * gets either one item followed by completion or a single error from the executor.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;

import ru.mw.database.BalancesTable;
import ru.mw.generic.QiwiApplication;
import ru.mw.network.XmlBalanceResponseVariables;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.MegafonBalanceResponseVariablesStorage;
import ru.mw.objects.UserBalances;
import ru.mw.qiwiwallet.networking.network.api.xml.MegafonBalanceRequest;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;

import rx.Observable;
import rx.Subscriber;

public class GetMegafonBalances implements Observable.OnSubscribe {
    private final Account account;
    private final QiwiApplication application;

    @Override
    public void call(Object o) {
        // OnSubscribe is used raw, so this cast to the typed subscriber is unchecked.
        this.fetchBalances((Subscriber<? super MegafonBalanceResponseVariablesStorage>) o);
    }

    public GetMegafonBalances(Account account, QiwiApplication application) {
        this.account = account;
        this.application = application;
    }


    public void fetchBalances(Subscriber<? super MegafonBalanceResponseVariablesStorage> subscriber) {


        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, application).setRequest(new MegafonBalanceRequest(), null, new MegafonBalanceResponseVariablesStorage(application, account));

        MegafonBalanceRequest megafonBalanceRequest = new MegafonBalanceRequest();
        // The executor is passed as both the device-id and the credentials provider, so it has to
        // implement both interfaces; the null last argument leaves the request without a request
        // value.
        megafonBalanceRequest.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), null));
        // The response holder wraps a Megafon storage bound to this application and account.
        megafonBalanceRequest.setResponseVariables(new XmlBalanceResponseVariables(new MegafonBalanceResponseVariablesStorage(application, account), application, account));
        executor.execute2(megafonBalanceRequest);
        // Success is read from the executor as soon as execute2 returns, and createBalances
        // finishes before onNext, so the subscriber is only notified after the balances have been
        // rebuilt from all of the account's rows.
        if (executor.isSuccessful()) {
            UserBalances.createBalances(application.getContentResolver().query(BalancesTable.uriForAccount(account), null, null, null, null), application, account);
            subscriber.onNext((MegafonBalanceResponseVariablesStorage) (megafonBalanceRequest.getResponseData()));
            subscriber.onCompleted();

        } else {
            // On failure no item and no onCompleted are sent; the executor's error is the only
            // signal.
            subscriber.onError(executor.getError());
        }
    }

    /**
     * Nothing runs until subscription, and every subscription repeats the request.
     */
    public static Observable<MegafonBalanceResponseVariablesStorage> createObservable(Account account, QiwiApplication app) {
        return Observable.create(new GetMegafonBalances(account, app));
    }

}
