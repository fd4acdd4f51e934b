package ru.mw.repositories.favourites;

import dagger.Subcomponent;

/**
 * The account graph's favourites graph (AccountComponent.favouritesBuilder(), its modules hold
 * ru.mw.repositories.favourites.di.FavouritesModule). Nothing in the tree calls it yet, so the
 * builder only builds.
 */
@Subcomponent
public interface FavouritesComponent {

    @Subcomponent.Builder
    interface Builder {
        FavouritesComponent build();
    }
}
