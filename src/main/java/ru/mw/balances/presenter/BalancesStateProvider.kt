/*
 * Turns default-account states from the balance storage into balances view states: observeState
 * flat-maps each state through loadViewState, which pairs the first balance state with the first
 * offers list and builds list items. OK states produce a stream that completes with no item.
 */
package ru.mw.balances.presenter

import account.SetDefaultAccountState
import account.Status
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.ObservableSource
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.objects.Balance

class BalancesStateProvider(private val balanceStorage: BalancesPresenter) {

    /**
     * Maps each item through the Balance constructor that accepts a Balance.
     */
    private fun copyBalances(balances: List<Balance>): List<Balance> {
        val copy = balances.map { Balance(it) }
        return copy
    }

    private fun loadViewState(state: SetDefaultAccountState): ObservableSource<BalancesViewState> {
        return if (state.status == Status.OK) {
            // The view state is only rebuilt for states other than OK
            Completable.complete().toObservable()
        } else Observable.combineLatest(balanceStorage.observeBalanceState().take(1),
                balanceStorage.observeOffers().take(1),
                { balanceState, offersPojo ->
                    val balances = if (state.status == Status.LOADING || state.status == Status.OK) {
                        // Mark only the balance matching the state's alias as default, on copies
                        val copy = copyBalances(balanceState.balances)
                        copy.forEach {
                            it.setDefault(false)
                        }
                        // With duplicate aliases, find marks only the first match as default; with
                        // no match, every copy stays non-default.
                        copy.find { it.alias == state.alias }?.let { it.setDefault(true) }
                        copy
                    } else balanceState.balances
                    BalancesViewState(
                            BalancesListItems.combineItems(balances, offersPojo.offers),
                            state.status == Status.LOADING,
                            state.error
                    )
                })
    }

    /**
     * take(1) on both sources makes each inner stream complete after one combined item, and
     * flatMap merges these per-state results into one stream.
     */
    fun observeState(): Observable<BalancesViewState> {
        return balanceStorage.defaultAccountState
                .flatMap { loadViewState(it) }
    }

}
