/*
 * Dagger factory for OrderingElmevikApi. get resolves a SuggestPolicy, an OrderFlowStrategy and an
 * AuthSession, then the module asks the strategy to build the API from the policy and the
 * session's account. All three dependencies are fetched on every get, so the account is read anew
 * for each API built. A null result from the module is rejected by checkNotNullFromProvides.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import app.cards.ordering.OrderFlowStrategy;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.api.OrderingElmevikApi;
import suggest.SuggestPolicy;

/**
 * Supplies OrderingElmevikApi through CardOrderModule.provideOrderRepository, which lets the
 * OrderFlowStrategy create the API from the policy and the session account.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardOrderModuleProvideRepositoryFactory implements Factory<OrderingElmevikApi> {
    private final CardOrderModule module;
    private final Provider2<SuggestPolicy> apiProvider;
    private final Provider2<OrderFlowStrategy> cardOrderApiProvider;
    private final Provider2<AuthSession> authProvider;

    /**
     * Only the providers are stored; nothing is fetched until get.
     */
    public CardOrderModuleProvideRepositoryFactory(CardOrderModule cardOrderModule, Provider2<SuggestPolicy> provider2,
                                                   Provider2<OrderFlowStrategy> provider22,
                                                   Provider2<AuthSession> authSessionProvider2) {
        this.module = cardOrderModule;
        this.apiProvider = provider2;
        this.cardOrderApiProvider = provider22;
        this.authProvider = authSessionProvider2;
    }

    public static CardOrderModuleProvideRepositoryFactory create(CardOrderModule cardOrderModule,
                                                                 Provider2<SuggestPolicy> provider2,
                                                                 Provider2<OrderFlowStrategy> provider22,
                                                                 Provider2<AuthSession> authSessionProvider2) {
        return new CardOrderModuleProvideRepositoryFactory(cardOrderModule, provider2, provider22, authSessionProvider2);
    }

    public static OrderingElmevikApi provideRepository(CardOrderModule cardOrderModule, SuggestPolicy orderingElmevikApi,
                                                     OrderFlowStrategy featureToggle, AuthSession authSession) {
        // Here the parameter orderingElmevikApi holds the SuggestPolicy and featureToggle holds
        // the OrderFlowStrategy. The module passes both to createOrderFlow, together with the
        // session's account.
        return Preconditions.checkNotNullFromProvides(cardOrderModule.provideOrderRepository(orderingElmevikApi, featureToggle, authSession));
    }

    @Override
    public OrderingElmevikApi get() {
        // The providers are called in argument order: policy, then strategy, then session.
        return provideRepository(
                module,
                apiProvider.get(),
                cardOrderApiProvider.get(),
                authProvider.get()
        );
    }
}
