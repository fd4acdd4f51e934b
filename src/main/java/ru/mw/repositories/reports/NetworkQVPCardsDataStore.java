/*
 * Loads Qiwi Visa cards of one card type through the XML network executor and emits the parsed
 * card list. The card type passed to the constructor is used twice: by the request variables and
 * by the response storage. All the work happens inside one deferred block on the IO scheduler.
 */
package ru.mw.repositories.reports;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.QiwiVisaCardsResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardsRequest;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class NetworkQVPCardsDataStore extends ReportsDataStore {

    /**
     * Fixed at construction and read whenever loadCards runs, so one instance always requests a
     * single card type.
     */
    QiwiVisaCardsRequest.CardType cardType;

    public NetworkQVPCardsDataStore(Context context, Account account, Bundle arguments,
                                    QiwiVisaCardsRequest.CardType cardType) {
        super(context, account, arguments);
        this.cardType = cardType;
    }

    public Observable<List<QiwiVisaCardsResponseVariablesStorage.QiwiCard>> loadCards() {
        // Defer makes each subscription build and run its own request.
        return Observable.defer(new Func0<Observable<List<QiwiVisaCardsResponseVariablesStorage.QiwiCard>>>() {
            @Override
            public Observable<List<QiwiVisaCardsResponseVariablesStorage.QiwiCard>> call() {
                XmlNetworkExecutor networkExecutor = new XmlNetworkExecutor(account, context);
                QiwiVisaCardsRequest requestVariables = new QiwiVisaCardsRequest();
                // Local and final so the returned card list comes from this request's own storage
                // and not from shared instance state.
                final QiwiVisaCardsResponseVariablesStorage storage =
                        new QiwiVisaCardsResponseVariablesStorage(account, context, cardType);

                networkExecutor.setRequest(requestVariables,
                        new QiwiVisaCardsRequest.QiwiVisaCardsRequestVariables() {
                    @Override
                    public QiwiVisaCardsRequest.CardType getCardType() {
                        return cardType;
                    }
                }, storage);
                // The exception and the cards are read only after this call returns.
                networkExecutor.execute(context);
                // Request exceptions pass through as onError. On success, saveAutoUpdateTime runs
                // before the card list is emitted.
                if (networkExecutor.getException() != null) {
                    return Observable.error(networkExecutor.getException());
                }
                saveAutoUpdateTime(context, account);
                return Observable.just(storage.getCards());
            }
        }).subscribeOn(Schedulers.io());
    }
}
