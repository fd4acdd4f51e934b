package ru.mw.repositories.favourites.di;

import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;

import ru.mw.repositories.favourites.FavouritesRepositories;

/**
 * Delegates to FavouritesModule.provideFavouritesStore. Every get() invokes it, and that method
 * creates a new RepositoryFactory each time.
 */
@e_2
@r_2
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FavouritesStoreFactory implements h_2<FavouritesRepositories.RepositoryFactory> {
    private final FavouritesModule module;

    public FavouritesStoreFactory(FavouritesModule module) {
        this.module = module;
    }

    public static FavouritesStoreFactory create(FavouritesModule module) {
        return new FavouritesStoreFactory(module);
    }

    public static FavouritesRepositories.RepositoryFactory proxyProvideFavouritesStore(FavouritesModule instance) {
        return Preconditions.f(instance.provideFavouritesStore());
    }

    @Override
    public FavouritesRepositories.RepositoryFactory get() {
        return proxyProvideFavouritesStore(module);
    }
}
