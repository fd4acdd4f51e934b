/*
 * A Dagger Factory that builds a CardListInteractor from three providers. get pulls a fresh value
 * from each provider on every call and passes them to newInstance in the constructor's order:
 * cards API, config API, then session. The scope metadata names the account scope, and the static
 * create and newInstance methods let callers build the factory or the interactor directly.
 */
package ru.mw.cards.list.model;

import ru.mw.cards.list.api.CardsApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.config.api.WalletConfigApi;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CardListInteractorFactory implements Factory<CardListInteractor> {

    private final Provider2<WalletConfigApi> cardBlockApiProvider;
    private final Provider2<AuthSession> accountProvider;
    private final Provider2<CardsApi> cardsApiProvider;

    public CardListInteractorFactory(Provider2<CardsApi> cardsApiProvider,
                                     Provider2<WalletConfigApi> cardBlockApiProvider,
                                     Provider2<AuthSession> accountProvider) {

        this.cardsApiProvider = cardsApiProvider;
        this.cardBlockApiProvider = cardBlockApiProvider;
        this.accountProvider = accountProvider;
    }

    public static CardListInteractorFactory create(Provider2<CardsApi> cardsApiProvider,
                                                   Provider2<WalletConfigApi> cardBlockApiProvider,
                                                   Provider2<AuthSession> accountProvider) {

        return new CardListInteractorFactory(cardsApiProvider, cardBlockApiProvider, accountProvider);
    }

    public static CardListInteractor newInstance(CardsApi cardsApi,
                                                 WalletConfigApi cardBlockApi,
                                                 AuthSession account) {
        return new CardListInteractor(cardsApi, cardBlockApi, account);
    }

    /**
     * Caches nothing: every call constructs a new interactor with its own subjects, streams and
     * cached data.
     */
    @Override
    public CardListInteractor get() {
        return newInstance(cardsApiProvider.get(), cardBlockApiProvider.get(), accountProvider.get());
    }
}
