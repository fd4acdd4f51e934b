package ru.mw.repositories.favourites;

import dagger.Subcomponent;
import jalremex.PresenterComponent;
import ru.mw.favourites.mvi.presenter.FavouritesListPresenter;

/**
 * The account graph's favourites graph (AccountComponent.favouritesBuilder(), its modules hold
 * ru.mw.repositories.favourites.di.FavouritesModule): the favourites list's presenter
 * (FavouritesListFragment).
 */
@Subcomponent
public interface FavouritesComponent extends PresenterComponent<FavouritesListPresenter> {

    @Subcomponent.Builder
    interface Builder {
        FavouritesComponent build();
    }
}
