/*
 * Dagger factory that builds the CatalogApi through the module's createCatalogApi, passing it an
 * ExpiredTokenNotifier taken from a provider. The notifier is fetched anew on each get, and a null
 * result from the module is rejected with an exception rather than returned.
 */
package app.di.account2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth.retry.ExpiredTokenNotifier;
import app.di2.Provider2;
import ru.mw.common.online_catalog.api.CatalogApi;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class OnlineCatalogApiFactory implements Factory<CatalogApi> {
    private final ProvidersModule module;
    private final Provider2<ExpiredTokenNotifier> dataProvider;

    public OnlineCatalogApiFactory(ProvidersModule module, Provider2<ExpiredTokenNotifier> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    @Override
    public CatalogApi get() {
        // Each call asks the provider for a notifier and runs the module again; caching depends on
        // the enclosing component.
        return provideOnlineCatalogApi(module, dataProvider.get());
    }

    public static OnlineCatalogApiFactory create(ProvidersModule module, Provider2<ExpiredTokenNotifier> dataProvider) {
        return new OnlineCatalogApiFactory(module, dataProvider);
    }

    public static CatalogApi provideOnlineCatalogApi(ProvidersModule instance, ExpiredTokenNotifier expiredTokenNotifier) {
        return Preconditions.checkNotNullFromProvides(instance.createCatalogApi(expiredTokenNotifier));
    }
}
