/*
 * Drives the balances screen in MVI style. View intents become requests on the shared balance
 * storage, and three streams derived from that storage are merged into one view state. The
 * combined list, the selected-account state and the new-account state each emit partial states,
 * which reduceState folds together before they reach the view on the main thread.
 */
package ru.mw.balances.presenter

import scopes.PresenterScope
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.mw.balances.analytics.BalanceAnalytics
import ru.mw.balances.view.BalancesView
import ru.mw.mvi.MviPresenter
import util.subscribeOnNext

@PresenterScope
class BalancesPresenter @Inject constructor() : MviPresenter<BalancesView, BalancesViewState>() {
    val analytics = BalanceAnalytics()
    @Inject
    lateinit var balanceStorage: ru.mw.balancesV2.storage.BalancesPresenter

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        // The first binding triggers a forced load and refresh, the same as a user refresh.
        dispatch(BalancesView.RefreshIntent())
    }

    override fun getMviView(): MviPresenter.MviView<BalancesViewState> {
        return mView as MviPresenter.MviView<BalancesViewState>
    }

    override fun bindActions() {
        val refreshActions = bindAction(BalancesView.RefreshIntent::class.java)
        refreshActions.subscribeOnNext {
            balanceStorage.requestLoading(true)
            balanceStorage.refresh()
        }
        val balanceActions = bindAction(BalancesView.BalanceSelectedIntent::class.java).flatMap { it.events() }
        balanceActions.subscribeOnNext {
            analytics.trackBalanceSelected(it)
            // Selecting the account that is already the default only records analytics, and no
            // storage request is made.
            if (!it.default) {
                balanceStorage.requestSetDefaultAccount(it.alias)
            }
        }
        val offerActions = bindAction(BalancesView.OfferSelectedIntent::class.java).flatMap { it.events() }
        offerActions.subscribeOnNext {
            balanceStorage.requestNewAccount(it.alias)
        }

        val stateProvider = BalancesStateCombiner(balanceStorage).observeState()
        val balanceProvider = BalancesStateProvider(balanceStorage).observeState()
        val newAccountProvider = NewAccountStateMapper(balanceStorage).observeNewAccountState()
        val states = listOf<Observable<BalancesViewState>>(stateProvider, balanceProvider, newAccountProvider)

        // scan has no seed, so the first merged state passes through unreduced.
        // distinctUntilChanged relies on the data class equality of BalancesViewState.
        val stateSequence = Observable.merge(states)
                .scan({ previous, next ->
                    reduceState(previous, next)
                }).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())

        mergeActions(stateSequence)
    }

    /**
     * Null data keeps the previous list, which is what happens with new-account states. Loading
     * and error always come from the latest partial state, so an error disappears with the next
     * emission that carries none.
     */
    private fun reduceState(previousState: BalancesViewState, partialState: BalancesViewState): BalancesViewState =
            BalancesViewState(data = partialState.data ?: previousState.data,
                    isLoading = partialState.isLoading,
                    error = partialState.error
            )

    override fun bindView(view: BalancesView?) {
        super.bindView(view)
        analytics.trackPageOpened()
    }
}
