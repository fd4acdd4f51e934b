package app.di.exchange2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.elmevik.terms.ElmevikGateway;

import ru.mw.authentication.objects.AuthSession;

/**
 * No module is involved here. get() builds a new ElmevikProvider with its constructor on every call,
 * so any sharing is left to the component holding this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.exchange.di.ExchangeScope")
public final class ExchangeFactory implements Factory<ElmevikProvider> {

    private final Provider2<ElmevikGateway> dependencyProvider;
    private final Provider2<AuthSession> accountProvider;

    public ExchangeFactory(Provider2<ElmevikGateway> dependencyProvider, Provider2<AuthSession> accountProvider) {
        this.dependencyProvider = dependencyProvider;
        this.accountProvider = accountProvider;
    }

    public static ExchangeFactory create(Provider2<ElmevikGateway> dependencyProvider, Provider2<AuthSession> accountProvider) {
        return new ExchangeFactory(dependencyProvider, accountProvider);
    }

    /**
     * Unlike the module-backed factories, this result does not go through Preconditions.
     */
    public static ElmevikProvider provideExchange(ElmevikGateway dependency, AuthSession account) {
        return new ElmevikProvider(dependency, account);
    }

    @Override
    public ElmevikProvider get() {
        return provideExchange(dependencyProvider.get(), accountProvider.get());
    }
}
