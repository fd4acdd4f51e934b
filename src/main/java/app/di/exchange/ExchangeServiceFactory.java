/*
 * Supplies an ElmevikProvider as a Dagger Factory by passing an ElmevikGateway and an AuthSession,
 * each taken from its own provider, to ExchangeModule.provideExchangeInteractor. No result is
 * cached, so every get() yields whatever the module builds for the current gateway and session.
 * The static method can also be called directly with ready values, without going through the
 * providers.
 */
package app.di.exchange;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di.exchange2.ElmevikProvider;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import app.elmevik.terms.ElmevikGateway;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.exchange.di.ExchangeScope")
public final class ExchangeServiceFactory implements Factory<ElmevikProvider> {
    private final ExchangeModule module;
    private final Provider2<ElmevikGateway> handlerProvider;
    private final Provider2<AuthSession> accountProvider;

    public ExchangeServiceFactory(ExchangeModule module, Provider2<ElmevikGateway> handlerProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.handlerProvider = handlerProvider;
        this.accountProvider = accountProvider;
    }

    public static ExchangeServiceFactory create(ExchangeModule module, Provider2<ElmevikGateway> handlerProvider, Provider2<AuthSession> accountProvider) {
        return new ExchangeServiceFactory(module, handlerProvider, accountProvider);
    }

    /**
     * Only the module's result is checked: a null gateway or session reaches the module unchanged,
     * while a null interactor makes the check throw.
     */
    public static ElmevikProvider provideExchangeService(ExchangeModule instance, ElmevikGateway handler, AuthSession account) {
        return Preconditions.checkNotNullFromProvides(instance.provideExchangeInteractor(handler, account));
    }

    @Override
    public ElmevikProvider get() {
        // Both providers are queried on every get(): first the gateway, then the session. The
        // module then builds the interactor, and Preconditions.f runs on its result.
        return provideExchangeService(this.module, this.handlerProvider.get(), this.accountProvider.get());
    }
}
