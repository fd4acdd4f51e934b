/*
 * Supplies a ProvidersCatalogApi from ProvidersListModule, needing nothing but the module, under
 * the activity scope. get() delegates to the static provideProvidersCatalogApi, which lets callers
 * skip the factory object and still gets the null check.
 */
package app.provider.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.providersCatalogue.api.ProvidersCatalogApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProvidersCatalogApiFactory implements Factory<ProvidersCatalogApi> {
    private final ProvidersListModule module;

    public ProvidersCatalogApiFactory(ProvidersListModule providersListModule) {
        this.module = providersListModule;
    }

    public static ProvidersCatalogApiFactory create(ProvidersListModule providersListModule) {
        return new ProvidersCatalogApiFactory(providersListModule);
    }

    public static ProvidersCatalogApi provideProvidersCatalogApi(ProvidersListModule providersListModule) {
        // A null from the module becomes a NullPointerException here, so injection never receives
        // null.
        return Preconditions.checkNotNullFromProvides(providersListModule.provideProvidersCatalogApi());
    }

    @Override
    public ProvidersCatalogApi get() {
        return provideProvidersCatalogApi(this.module);
    }
}
