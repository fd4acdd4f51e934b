/*
 * Dagger factory for WelraRixPresenter. Its three providers are read in the order session, suggest
 * repository, policy, and passed straight to CardOrderModule.provideCardOrderInteractor. Whatever
 * those providers build ends up inside the presenter; for the repository that is the
 * feature-manager instance or the network-backed default. The result is null-checked before it is
 * returned. The ActivityScope metadata is left to the component, which decides whether one
 * instance is reused.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository;
import suggest.SuggestPolicy;

/**
 * Builds WelraRixPresenter through CardOrderModule.provideCardOrderInteractor. The session,
 * suggest repository and policy are pulled fresh from their providers on each get.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardOrderModuleProvideInteractorFactory implements Factory<WelraRixPresenter> {
    private final CardOrderModule module;
    private final Provider2<AuthSession> authProvider;
    private final Provider2<IxvaRenRepository> suggestModelProvider;
    private final Provider2<SuggestPolicy> apiProvider;

    /**
     * The constructor's parameter order matches the module method's parameters. The constructor
     * and create must keep that order, since the three providers differ only in their type
     * argument.
     */
    public CardOrderModuleProvideInteractorFactory(CardOrderModule cardOrderModule, Provider2<AuthSession> provider2,
                                                   Provider2<IxvaRenRepository> provider22,
                                                   Provider2<SuggestPolicy> provider23) {
        this.module = cardOrderModule;
        this.authProvider = provider2;
        this.suggestModelProvider = provider22;
        this.apiProvider = provider23;
    }

    public static CardOrderModuleProvideInteractorFactory create(CardOrderModule cardOrderModule,
                                                                 Provider2<AuthSession> provider2,
                                                                 Provider2<IxvaRenRepository> provider22,
                                                                 Provider2<SuggestPolicy> provider23) {
        return new CardOrderModuleProvideInteractorFactory(cardOrderModule, provider2, provider22, provider23);
    }

    public static WelraRixPresenter provideInteractor(CardOrderModule cardOrderModule,
                                                          AuthSession authSession,
                                                          IxvaRenRepository repository,
                                                          SuggestPolicy orderingElmevikApi) {
        // If the module returns null, checkNotNullFromProvides throws instead of handing out null.
        return Preconditions.checkNotNullFromProvides(
                cardOrderModule.provideCardOrderInteractor(
                        authSession,
                        repository,
                        orderingElmevikApi
                )
        );
    }

    @Override
    public WelraRixPresenter get() {
        // The providers are called in argument order: session, then repository, then policy. Any
        // work those providers do runs here, for example building the repository's default suggest
        // object.
        return provideInteractor(
                module,
                authProvider.get(),
                suggestModelProvider.get(),
                apiProvider.get()
        );
    }
}
