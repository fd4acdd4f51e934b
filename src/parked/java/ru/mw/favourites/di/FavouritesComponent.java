/*
 * Extends HasPresenter for FavouritesPresenter and declares no members of its own.
 */
package ru.mw.favourites.di;

import jalremex.HasPresenter;

import ru.mw.favourites.presenters.FavouritesPresenter;

public interface FavouritesComponent extends HasPresenter<FavouritesPresenter> {

}
