/*
 * MVI view contract for the favourites screen: it renders FavouriteListState and exposes
 * navigation calls. Each nested action wraps a single value in a single provider for the presenter
 * to read.
 */
package ru.mw.favourites.mvi.view

import app.favourites.FavouriteListEntity
import app.single.UnitSingleProvider
import app.single.ValueSingleProvider
import ru.mw.mvi.MviPresenter

interface FavouritesView : MviPresenter.MviView<FavouriteListState> {
    fun showFavourites()

    /**
     * needsRefresh is false unless the caller sets it.
     */
    fun openFavourite(favourite: FavouriteListEntity, needsRefresh: Boolean = false)

    fun showFavouriteDetails(favourite: FavouriteListEntity)

    /**
     * Carries the forceNetwork flag as its Boolean value.
     */
    class ReloadAction(private val forceNetwork: Boolean) : ValueSingleProvider<Boolean>(forceNetwork)

    class SearchAction(private val query: String) : ValueSingleProvider<String>(query)

    /**
     * This is the only action here that also exposes its favourite as a public property. The
     * others keep it private, so it can be reached only through the provider value.
     */
    class SelectFavouriteAction(val favourite: FavouriteListEntity) : ValueSingleProvider<FavouriteListEntity>(favourite)

    class AddFavouriteAction(private val favourite: FavouriteListEntity) : ValueSingleProvider<FavouriteListEntity>(favourite)

    class EditFavouriteAction(private val favourite: FavouriteListEntity) : ValueSingleProvider<FavouriteListEntity>(favourite)

    class DeleteFavouriteAction(private val favourite: FavouriteListEntity) : ValueSingleProvider<FavouriteListEntity>(favourite)

    /**
     * Carries no payload and only signals that the screen should close.
     */
    class CloseAction : UnitSingleProvider()
}
