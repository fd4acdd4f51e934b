/*
 * Supplies FavouritesRepositories.RepositoryFactory by calling
 * FavouritesModule.provideFavouritesStore; checkNotNullFromProvides rejects a null result.
 */
package ru.mw.repositories.favourites.di;

import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import ru.mw.repositories.favourites.FavouritesRepositories;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FavouritesStoreFactory implements Factory<FavouritesRepositories.RepositoryFactory> {
    private final FavouritesModule module;

    public FavouritesStoreFactory(FavouritesModule module) {
        this.module = module;
    }

    public static FavouritesStoreFactory create(FavouritesModule module) {
        return new FavouritesStoreFactory(module);
    }

    /**
     * Static entry point that makes the same module call and null check on a given module
     * instance.
     */
    public static FavouritesRepositories.RepositoryFactory proxyProvideFavouritesStore(FavouritesModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFavouritesStore());
    }

    @Override
    public FavouritesRepositories.RepositoryFactory get() {
        // Nothing is cached here, and the module builds a new RepositoryFactory on every call.
        return proxyProvideFavouritesStore(module);
    }
}
