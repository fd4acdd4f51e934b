/*
 * Builds a ProvidersCatalogueApi by handing a ProvidersRemoteApi and a QrScannerHandler to
 * ProvidersListModule's provideProvidersListInteractor, under the activity scope. Both inputs sit
 * behind providers read in get(), which then defers to the static provideProvidersRepository so
 * generated code and direct callers share the same null check.
 */
package app.provider.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import providers.list.ProvidersCatalogueApi;
import providers.list.ProvidersRemoteApi;
import app.qrscanner.QrScannerHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProviderInfoFactory implements Factory<ProvidersCatalogueApi> {
    private final ProvidersListModule module;
    /**
     * Supplies the ProvidersRemoteApi, the type ProviderRepositoryFactory produces; it is the
     * module's first argument.
     */
    private final Provider2<ProvidersRemoteApi> paymentProvider;
    /**
     * Supplies the QrScannerHandler passed as the module's second argument.
     */
    private final Provider2<QrScannerHandler> providerProvider;

    public ProviderInfoFactory(ProvidersListModule providersListModule, Provider2<ProvidersRemoteApi> provider2, Provider2<QrScannerHandler> provider22) {
        this.module = providersListModule;
        this.paymentProvider = provider2;
        this.providerProvider = provider22;
    }

    public static ProviderInfoFactory create(ProvidersListModule providersListModule, Provider2<ProvidersRemoteApi> provider2, Provider2<QrScannerHandler> provider22) {
        return new ProviderInfoFactory(providersListModule, provider2, provider22);
    }

    public static ProvidersCatalogueApi provideProvidersRepository(ProvidersListModule providersListModule, ProvidersRemoteApi providersRemoteApi, QrScannerHandler qrScannerHandler) {
        return Preconditions.checkNotNullFromProvides(providersListModule.provideProvidersListInteractor(providersRemoteApi, qrScannerHandler));
    }

    @Override
    public ProvidersCatalogueApi get() {
        // The remote API is fetched before the QR handler, both anew on every call.
        return provideProvidersRepository(this.module, this.paymentProvider.get(), this.providerProvider.get());
    }
}
