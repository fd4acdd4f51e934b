/*
 * Supplies ExchangeRateRepository instances built from the LazyElmevikApi produced upstream, so it
 * chains after the factory that yields that API. get() fetches the API from its provider and hands
 * it, with the stored module, to the static provideService. That method delegates to
 * provideExchangeRateModel and turns a null return into a failure via
 * Preconditions.checkNotNullFromProvides.
 */
package ru.mw.exchangeRate.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import exchangerate.ExchangeRateRepository;
import ru.mw.sinaprender.foosinap.LazyElmevikApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ServiceProvisionFactory implements Factory<ExchangeRateRepository> {
    private final ExchangeRateModule module;

    private final Provider2<LazyElmevikApi> providerSource;

    public ServiceProvisionFactory(ExchangeRateModule module, Provider2<LazyElmevikApi> providerSource) {
        this.module = module;
        this.providerSource = providerSource;
    }

    public static ServiceProvisionFactory create(ExchangeRateModule module, Provider2<LazyElmevikApi> providerSource) {
        return new ServiceProvisionFactory(module, providerSource);
    }

    /**
     * Usable without a factory instance; the module is dereferenced directly, so a null module
     * fails here.
     */
    public static ExchangeRateRepository provideService(ExchangeRateModule instance, LazyElmevikApi provider) {
        return Preconditions.checkNotNullFromProvides(instance.provideExchangeRateModel(provider));
    }

    @Override
    public ExchangeRateRepository get() {
        // The provider is queried on each call, so every repository is built with whatever
        // LazyElmevikApi that provider returns at that moment.
        return provideService(module, providerSource.get());
    }
}
