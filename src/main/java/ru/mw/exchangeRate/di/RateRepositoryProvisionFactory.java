/*
 * Builds the LazyElmevikApi for the exchange-rate graph. get() takes the current AuthSession from
 * its provider and passes it, with the stored ExchangeRateModule, to the static provideRepository.
 * That method calls the module's provideFooApi and rejects a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package ru.mw.exchangeRate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.sinaprender.foosinap.LazyElmevikApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class RateRepositoryProvisionFactory implements Factory<LazyElmevikApi> {
    private final ExchangeRateModule module;

    private final Provider2<AuthSession> authProvider;

    public RateRepositoryProvisionFactory(ExchangeRateModule module, Provider2<AuthSession> authProvider) {
        this.module = module;
        this.authProvider = authProvider;
    }

    public static RateRepositoryProvisionFactory create(ExchangeRateModule module, Provider2<AuthSession> authProvider) {
        return new RateRepositoryProvisionFactory(module, authProvider);
    }

    public static LazyElmevikApi provideRepository(ExchangeRateModule instance, AuthSession auth) {
        return Preconditions.checkNotNullFromProvides(instance.provideFooApi(auth));
    }

    @Override
    public LazyElmevikApi get() {
        // A session is fetched on every call and nothing is cached here, so each result reflects
        // the session at that moment.
        return provideRepository(module, authProvider.get());
    }
}
