/*
 * Supplies a ProvidersRemoteApi from ProvidersListModule's provideProvidersRepository with the
 * module as its only input; ProviderInfoFactory consumes this type. get() defers to the static
 * provideProviderSource, which throws a NullPointerException if the module returns null.
 */
package app.provider.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import providers.list.ProvidersRemoteApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProviderRepositoryFactory implements Factory<ProvidersRemoteApi> {
    private final ProvidersListModule module;

    public ProviderRepositoryFactory(ProvidersListModule providersListModule) {
        this.module = providersListModule;
    }

    public static ProviderRepositoryFactory create(ProvidersListModule providersListModule) {
        return new ProviderRepositoryFactory(providersListModule);
    }

    public static ProvidersRemoteApi provideProviderSource(ProvidersListModule providersListModule) {
        return Preconditions.checkNotNullFromProvides(providersListModule.provideProvidersRepository());
    }

    @Override
    public ProvidersRemoteApi get() {
        // Each call reaches the module again; nothing is kept in this class.
        return provideProviderSource(this.module);
    }
}
