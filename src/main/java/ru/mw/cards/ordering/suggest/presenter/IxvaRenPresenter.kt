/*
 * Runs the address suggestion screen on the MVI pattern. Search intents go through IxvaRenUseCase,
 * and its view states are merged into the view's rendering stream. Suggestion clicks are handled
 * directly: a suggestion with a house is recorded in the repository and returned to the caller,
 * and any other suggestion is put back into the search query. Analytics uses the view's screen
 * name as its prefix, which is read once when the view first binds.
 */
package ru.mw.cards.ordering.suggest.presenter

import javax.inject.Inject
import ru.mw.cards.ordering.suggest.analytics.IxvaRenAnalytics
import ru.mw.cards.ordering.suggest.api.IxvaRenScope
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.presenter.usecase.IxvaRenUseCase
import ru.mw.cards.ordering.suggest.view.IxvaRenView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.ui.adapters.Diffable

@IxvaRenScope
class IxvaRenPresenter @Inject constructor(
        val model: IxvaRenRepository) : MviPresenter<IxvaRenView, IxvaRenPresenter.IxvaRenViewState>() {

    val analytics = IxvaRenAnalytics()

    data class IxvaRenViewState(val data: List<Diffable<*>>,
                                       override val isLoading: Boolean = false,
                                       override val error: Throwable? = null) : LoadState(isLoading, error)

    override fun bindActions() {
        // Each SearchAddress intent's query string feeds the use case, and the resulting
        // view-state stream is kept for mergeActions below.
        val viewStates = bindAction(IxvaRenView.SearchAddress::class.java, IxvaRenUseCase(model))

        bindAction(IxvaRenView.ClickSuggest::class.java)
                .subscribe { intent ->
                    if (hasHouseWithType(intent.data.address?.data)) {
                        analytics.trackFullAddressClick()
                        model.pick(intent.data.address)
                        // hasHouseWithType passed, so address and its data are non-null here. The
                        // delivered object is the data copied with the response's own value
                        // string.
                        mView.deliverSuggest(intent.data.address?.data?.copy(value = intent.data.address.value))
                        mView.closeDialog()
                    } else {
                        // The trailing space ends the title as a separate word in the new query.
                        mView.setQuery("${intent.data.title} ")
                    }
                }

        mergeActions(viewStates)
    }


    override fun onFirstViewBound() {
        super.onFirstViewBound()

        // The prefix is set before trackPageOpen so the page-open event already carries the screen
        // name.
        analytics.addressPrefix = mView.getAnalyticScreenName()
        analytics.trackPageOpen()
    }

    /**
     * Gives false when the address or its houseWithType is null, or when houseWithType is an empty
     * string.
     */
    private fun hasHouseWithType(address: IxvaRen?) = !(address?.houseWithType?.isEmpty() ?: true)

    override fun getMviView(): MviPresenter.MviView<IxvaRenViewState> {
        return mView
    }
}
