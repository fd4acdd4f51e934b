/*
 * Builds a TopProvidersModel for the activity scope from
 * ProvidersModule.provideProvidersRepository, using a TopProvidersApi, the AuthSession and a
 * ProviderCatalog. The TopProvidersApi matches what ActivityWalletStoreFactory binds from the same
 * module, so a component can pass that factory in as walletStoreProvider.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import banners.TopProvidersApi;
import app.providers2.ProviderCatalog;
import app.di2.Provider2;
import app.payments.data.TopProvidersModel;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class TopProvidersModelFactory implements Factory<TopProvidersModel> {
    private final ProvidersModule module;
    private final Provider2<TopProvidersApi> walletStoreProvider;
    private final Provider2<AuthSession> authSessionProvider;
    /**
     * Supplies the ProviderCatalog, the third module argument.
     */
    private final Provider2<ProviderCatalog> notificationsProvider;

    public TopProvidersModelFactory(
            ProvidersModule module,
            Provider2<TopProvidersApi> walletStoreProvider,
            Provider2<AuthSession> authSessionProvider,
            Provider2<ProviderCatalog> notificationsProvider) {
        this.module = module;
        this.walletStoreProvider = walletStoreProvider;
        this.authSessionProvider = authSessionProvider;
        this.notificationsProvider = notificationsProvider;
    }

    @Override
    public TopProvidersModel get() {
        // The three providers are asked left to right before the module runs. A failure in any of
        // them means no TopProvidersModel is built, and the providers after it are not reached.
        return provideTopProvidersModel(
                module,
                walletStoreProvider.get(),
                authSessionProvider.get(),
                notificationsProvider.get());
    }

    public static TopProvidersModelFactory create(ProvidersModule module, Provider2<TopProvidersApi> walletStoreProvider, Provider2<AuthSession> authSessionProvider, Provider2<ProviderCatalog> notificationsProvider) {
        return new TopProvidersModelFactory(module, walletStoreProvider, authSessionProvider, notificationsProvider);
    }

    public static TopProvidersModel provideTopProvidersModel(ProvidersModule module, TopProvidersApi walletStore, AuthSession authSession, ProviderCatalog notifications) {
        // The module gets the arguments in parameter order; a null result is turned into a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideProvidersRepository(walletStore, authSession, notifications));
    }
}
