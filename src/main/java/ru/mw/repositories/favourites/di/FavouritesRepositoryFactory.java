/*
 * Supplies FavouritesApi by calling FavouritesModule.provideFavouritesRepository with an
 * AuthSession from the given provider; checkNotNullFromProvides rejects a null result from the
 * module.
 */
package ru.mw.repositories.favourites.di;

import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import billapi.FavouritesApi;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FavouritesRepositoryFactory implements Factory<FavouritesApi> {
    private final FavouritesModule module;
    private final Provider2<AuthSession> accountProvider;

    public FavouritesRepositoryFactory(FavouritesModule module, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.accountProvider = accountProvider;
    }

    public static FavouritesRepositoryFactory create(FavouritesModule module, Provider2<AuthSession> accountProvider) {
        return new FavouritesRepositoryFactory(module, accountProvider);
    }

    /**
     * Static path that takes an AuthSession directly instead of a provider and applies the same
     * null check.
     */
    public static FavouritesApi proxyProvideFavouritesRepository(FavouritesModule instance, AuthSession accountProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideFavouritesRepository(accountProvider));
    }

    @Override
    public FavouritesApi get() {
        // Nothing is cached here: each get fetches an AuthSession and calls the module again.
        return proxyProvideFavouritesRepository(module, accountProvider.get());
    }
}
