/*
 * Loads the account's QVV cards through the XML network executor and emits the parsed list. A
 * deferred step runs the request and emits the executor. flatMap then maps it to an error or to
 * the cards held in the cardsStorage field.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.QiwiVisaVirtualCardsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirtualCardsRequest;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkQVVCardsDataStore extends ReportsDataStore {

    /**
     * Replaced on every deferred run before the request executes and read in flatMap afterwards.
     * This field is the only link between the two steps.
     */
    QiwiVisaVirtualCardsResponseVariablesStorage cardsStorage;

    public NetworkQVVCardsDataStore(Context context, Account account, Bundle arguments) {
        super(context, account, arguments);
    }

    public Observable<List<QiwiVisaVirtualCardsResponseVariablesStorage.QVVCard>> loadCards() {
        // Defer means no request is made until subscription, and each subscription makes a new
        // one.
        return Observable.defer(new Func0<Observable<IRequest>>() {
            @Override
            public Observable<IRequest> call() {
                XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor(account, context);
                QiwiVisaVirtualCardsRequest requestVariables = new QiwiVisaVirtualCardsRequest();

                // No request variables object is passed; only the request and the response storage
                // are supplied.
                networkExecutor.setRequest(requestVariables,
                        null, cardsStorage = new QiwiVisaVirtualCardsResponseVariablesStorage());
                networkExecutor.execute(context);
                // The executor is emitted as the IRequest that flatMap checks for an exception.
                return Observable.just(networkExecutor);
            }
        }).flatMap(new Func1<IRequest, Observable<List<QiwiVisaVirtualCardsResponseVariablesStorage.QVVCard>>>() {
            @Override
            public Observable<List<QiwiVisaVirtualCardsResponseVariablesStorage.QVVCard>> call(IRequest result) {
                // A failed request surfaces as onError. Success calls saveAutoUpdateTime, then emits
                // the card list.
                if (result.getException() != null) {
                    return Observable.error(result.getException());
                } else {
                    saveAutoUpdateTime(context, account);
                    return Observable.just(cardsStorage.getCards());
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
