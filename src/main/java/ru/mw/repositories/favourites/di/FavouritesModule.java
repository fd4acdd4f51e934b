/*
 * Supplies, in account scope, a favourites repository factory and a FavouritesApi built from the
 * auth session.
 */
package ru.mw.repositories.favourites.di;

import bill.FavouritePaymentsRepository;
import billapi.FavouritesApi;
import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.repositories.favourites.FavouritesRepositories;
import scopes.AccountScope;

@Module
public class FavouritesModule {

    @Provides
    @AccountScope
    public FavouritesRepositories.RepositoryFactory provideFavouritesStore() {
        FavouritesRepositories.RepositoryFactory favouritesRepositoryFactory = new FavouritesRepositories.RepositoryFactory();
        return favouritesRepositoryFactory;
    }

    @Provides
    @AccountScope
    public FavouritesApi provideFavouritesRepository(AuthSession authSession) {
        return new FavouritePaymentsRepository(authSession);
    }
}
