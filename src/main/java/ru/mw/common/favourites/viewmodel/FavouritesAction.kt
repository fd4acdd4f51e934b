/*
 * Actions the view model hands to use cases, picked by their class.
 */
package ru.mw.common.favourites.viewmodel

sealed class FavouritesAction {
    object Load : FavouritesAction()

    data class Delete(val id: String) : FavouritesAction()

    object Update : FavouritesAction()
}
