package ru.mw.favourites.mvi.presenter

import app.favourites.FavouriteListEntity
import favourites.FavouritesRepository
import favourites2.FavouriteDeleteUseCase
import favourites2.FavouriteLoadUseCase
import favourites2.FavouriteSearchUseCase
import io.reactivex.Observable
import ru.mw.favourites.mvi.analytics.FavouriteAnalytics
import ru.mw.favourites.mvi.view.FavouritesListViewState
import ru.mw.favourites.mvi.view.FavouritesView
import ru.mw.mvi.MviPresenter

@ya.b_2
class FavouritesListPresenter
@javax.inject.Inject
constructor(
    val favouritesListModel: FavouritesRepository
) :
    MviPresenter<FavouritesView, FavouritesListViewState>() {

    // The same instance is passed to the delete use case below, so both send through one tracker
    // object.
    private val analytics = FavouriteAnalytics()

    override fun bindActions() {
        val viewStateEmitters = mutableListOf<Observable<FavouritesListViewState>>()
        viewStateEmitters.add(
            bindAction(FavouritesView.ReloadAction::class.java, FavouriteLoadUseCase(favouritesListModel))
        )
        viewStateEmitters.add(
            bindAction(FavouritesView.SearchAction::class.java, FavouriteSearchUseCase(favouritesListModel))
        )
        // The item's delete button emits SelectFavouriteAction, so this is the stream that removes
        // a favourite.
        viewStateEmitters.add(
            bindAction(
                FavouritesView.SelectFavouriteAction::class.java,
                FavouriteDeleteUseCase(favouritesListModel, analytics)
            )
        )

        // Active items emit AddFavouriteAction on tap, so this opens the favourite for payment.
        observeAction(FavouritesView.AddFavouriteAction::class.java).subscribe { onFavouriteInfoClicked(it) }
        // The item's edit button emits DeleteFavouriteAction, and this opens the favourite in edit
        // mode.
        observeAction(FavouritesView.DeleteFavouriteAction::class.java).subscribe { onFavouriteEditClicked(it) }
        // Inactive items emit EditFavouriteAction on tap, which shows the blocked details instead
        // of a payment.
        observeAction(FavouritesView.EditFavouriteAction::class.java).subscribe { openBlockedDialog(it) }
        observeAction(FavouritesView.CloseAction::class.java).subscribe { onAddFavouriteClicked(it) }

        // Partial states from all three use cases are folded into one state, seeded with an empty
        // All.
        bindViewState(
            Observable.merge(viewStateEmitters).scan(initialViewState(), ::reduceViewState)
        )
    }

    override fun bindView(view: FavouritesView?) {
        super.bindView(view)
        // Runs on every view bind, while the page-open event below fires only on the first bind.
        dispatch(FavouritesView.ReloadAction(false))
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics.trackOpenPage()
    }

    private fun reduceViewState(
        previousState: FavouritesListViewState,
        partialState: FavouritesListViewState
    ): FavouritesListViewState {
        // The cast holds because the seed is All and this function only returns All; any other
        // state type here would throw. Sections are carried over, while loading, error and empty
        // flags always come from the latest partial state.
        var newState = FavouritesListViewState.All(
            (previousState as FavouritesListViewState.All).sections,
            partialState.isLoading,
            partialState.error,
            partialState.isEmptyFavourites
        )

        // Data replaces only the section of the same class and leaves sections of other classes as
        // they were.
        partialState.data?.let {
            newState = newState.replaceSection(it, it::class.java)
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

    private fun initialViewState(): FavouritesListViewState = FavouritesListViewState.All()

    override fun getStateView(): MviPresenter.MviView<FavouritesListViewState> =
        mView as MviPresenter.MviView<FavouritesListViewState>
}
