/*
 * Drives the favourites list screen. bindActions sends three view actions to use cases, whose
 * partial states are merged and folded by reduceViewState into one FavouriteListState stream. The
 * other four actions go to plain handlers that call mView and log analytics. Binding a view
 * dispatches a reload, and the first binding logs the page opening. The same FavouriteAnalytics
 * instance is handed to the delete use case.
 */
package ru.mw.favourites.mvi.presenter

import app.favourites.FavouriteListEntity
import favourites.FavouritesRepository
import favourites2.FavouriteDeleteUseCase
import favourites2.FavouriteLoadUseCase
import favourites2.FavouriteSearchUseCase
import io.reactivex.Observable
import ru.mw.favourites.mvi.analytics.FavouriteAnalytics
import ru.mw.favourites.mvi.view.FavouriteListState
import ru.mw.favourites.mvi.view.FavouritesView
import ru.mw.mvi.MviPresenter

@app.marker2.ActivityScope
class FavouritesListPresenter
@javax.inject.Inject
constructor(
    val favouritesListModel: FavouritesRepository
) :
    MviPresenter<FavouritesView, FavouriteListState>() {

    private val analytics = FavouriteAnalytics()

    override fun bindActions() {
        // Only the outputs of these three use cases feed the view state; the four actions bound
        // further down produce side effects only.
        val viewStateEmitters = mutableListOf<Observable<FavouriteListState>>()
        viewStateEmitters.add(
            bindAction(FavouritesView.ReloadAction::class.java, FavouriteLoadUseCase(favouritesListModel))
        )
        viewStateEmitters.add(
            bindAction(FavouritesView.SearchAction::class.java, FavouriteSearchUseCase(favouritesListModel))
        )
        viewStateEmitters.add(
            bindAction(
                FavouritesView.SelectFavouriteAction::class.java,
                FavouriteDeleteUseCase(favouritesListModel, analytics)
            )
        )

        // Routing follows the action classes as they stand: AddFavouriteAction logs a payment,
        // DeleteFavouriteAction opens with true and logs an edit, EditFavouriteAction shows
        // details, and CloseAction shows favourites and logs an add.
        bindAction(FavouritesView.AddFavouriteAction::class.java).flatMap { it.events() }.subscribe { onFavouriteInfoClicked(it) }
        bindAction(FavouritesView.DeleteFavouriteAction::class.java).flatMap { it.events() }.subscribe { onFavouriteEditClicked(it) }
        bindAction(FavouritesView.EditFavouriteAction::class.java).flatMap { it.events() }.subscribe { openBlockedDialog(it) }
        bindAction(FavouritesView.CloseAction::class.java).flatMap { it.events() }.subscribe { onAddFavouriteClicked(it) }

        mergeActions(
            Observable.merge(viewStateEmitters).scan(initialViewState(), ::reduceViewState)
        )
    }

    override fun bindView(view: FavouritesView?) {
        super.bindView(view)
        // Runs on every bind, not only the first, dispatching ReloadAction with false.
        dispatch(FavouritesView.ReloadAction(false))
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics.trackOpenPage()
    }

    private fun reduceViewState(
        previousState: FavouriteListState,
        partialState: FavouriteListState
    ): FavouriteListState {
        // The cast holds because the scan seed is All and this function only ever returns All.
        // Data carries over from the previous state, while loading, error and empty flags always
        // come from the newest partial state, so a partial state without an error clears an
        // earlier one.
        var newState = FavouriteListState.All(
            (previousState as FavouriteListState.All)._data,
            partialState.isLoading,
            partialState.error,
            partialState.emptyFavourites
        )

        // Only partial states that carry data touch the sections; the data's runtime class is
        // passed to replaceSection along with it.
        partialState.data?.let {
            newState = newState.replaceSection(it, it.javaClass)
        }

        return newState
    }

    // *** bind actions to view ***

    private fun onFavouriteInfoClicked(favourite: FavouriteListEntity) {
        mView.openFavourite(favourite)
        analytics.trackPaymentFavourite(favourite.id)
    }

    private fun onFavouriteEditClicked(favourite: FavouriteListEntity) {
        mView.openFavourite(favourite, true)
        analytics.trackEditFavourite(favourite.id)
    }

    private fun onAddFavouriteClicked(unit: Unit) {
        mView.showFavourites()
        analytics.trackAddFavourite()
    }

    private fun openBlockedDialog(favourite: FavouriteListEntity) {
        mView.showFavouriteDetails(favourite)
    }

    private fun initialViewState(): FavouriteListState = FavouriteListState.All()
}
