/*
 * Drives the borrow-money screen in MVI style. When the view is first bound, the presenter records
 * a page-open event and sends a load action, which MfoSourcesUseCase turns into a stream of states
 * that mergeState folds together. Help and provider taps are recorded first, then sent as actions
 * whose effects call the view to show the description modal or open the provider's link.
 */
package ru.mw.borrowMoney.presenter

import analytics.events2.FaqAnalytics
import app.borrowmoney.di.ComponentScope
import app.di2.Bindable
import app.mfo.organizations.MfoApi
import app.mfo.organizations.MfoOrganization
import ru.mw.borrowMoney.presenter.BorrowMoneyPresenter.BorrowMoneyViewState
import ru.mw.borrowMoney.view.BorrowMoneyView
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.utils.ui.adapters.Diffable

@ComponentScope
class BorrowMoneyPresenter @Bindable constructor(
) : MviPresenter<BorrowMoneyView, BorrowMoneyViewState>() {

    /**
     * Set by injection after construction. createActions() reads it, so it must be set before the
     * actions are built, or access throws.
     */
    @Bindable
    lateinit var mfoSourcesApi: MfoApi

    val analytics = FaqAnalytics()

    /**
     * Loading runs through the use case and ends as new states, while the two other actions only
     * call the view.
     */
    override fun createActions() = listOf(
                bindAction(LoadMfoSourcesAction::class.java, MfoSourcesUseCase(mfoSourcesApi)),
                bindEffect(MfoSourceSelected::class.java) {
                    mView.openUrl(it.link)
                },
                bindEffect(ShowDescriptionAction::class.java) { mView.showDescriptionModal() }
    )

    fun showDescription() {
        analytics.trackFaqOpened()
        send(ShowDescriptionAction())
    }

    /**
     * The title is recorded before the action is sent, so the event is logged even if opening the
     * link fails.
     */
    fun selectMfoSource(provider: MfoOrganization) {
        analytics.trackMfoClick(provider.title)
        send(MfoSourceSelected(provider))
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()

        analytics.trackOpenPage()
        loadMfoSources()
    }

    override fun getMviView(): MviPresenter.MviView<BorrowMoneyViewState> = mView

    override fun initialState(): BorrowMoneyViewState {
        return BorrowMoneyViewState()
    }

    override fun getReducer() = createReducer { state: BorrowMoneyViewState, action: BorrowMoneyViewState ->
            mergeState(state, action)
    }

    /**
     * A null data in the incoming state keeps the previous list, so a loading (null, true, null)
     * state after a loaded list keeps that list while isLoading turns true. isLoading and error
     * always come from the incoming state, so an earlier error is cleared by the next state.
     */
    private fun mergeState(prev: BorrowMoneyViewState, next: BorrowMoneyViewState): BorrowMoneyViewState {
        return prev.copy(
                data = next.data ?: prev.data,
                isLoading = next.isLoading,
                error = next.error
        )
    }

    fun loadMfoSources() {
        send(LoadMfoSourcesAction())
    }

    data class BorrowMoneyViewState(
            val data: List<Diffable<*>>? = null,
            override val isLoading: Boolean = false,
            override val error: Throwable? = null
    ) : LoadState(isLoading, error)

}
