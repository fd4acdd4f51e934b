package ru.mw.balances.presenter

import account.state.AccountState
import account.state.Status2
import io.reactivex.Observable
import io.reactivex.Completable
import io.reactivex.ObservableSource
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.objects.Balance

/**
 * Builds balance view states from the account state and the stored balances and offers.
 */
class BalancesStateProvider(private val balanceStorage: BalancesPresenter) {

    private fun copyBalances(balances: List<Balance>): List<Balance> {
        // Flags are then set on these new Balance objects instead of on the list elements held by
        // balanceStorage.
        val copy = balances.map { Balance(it) }
        return copy
    }

    private fun loadViewState(state: AccountState): ObservableSource<BalancesViewState> {
        return if (state.currentStatus == Status2.OK) {
            // The view state is only rebuilt for states other than OK
            Completable.complete().toObservable()
        } else Observable.combineLatest(balanceStorage.observeBalanceState().take(1),
                balanceStorage.observeOffers().take(1),
                { balanceState, offersPojo ->
                    val balances = if (state.currentStatus == Status2.LOADING || state.currentStatus == Status2.OK) {
                        // Mark only the balance matching the state's alias as default, on copies
                        val copy = copyBalances(balanceState.balancesValue)
                        // Every flag is cleared first, so at most one balance ends up default; if
                        // no alias matches, none is default.
                        copy.forEach {
                            it.isDefault = false
                        }
                        copy.find { it.alias == state.aliasText }?.let { it.isDefault = true }
                        copy
                    } else balanceState.balancesValue
                    // isLoading is true only for LOADING; errorCause is passed through unchanged.
                    BalancesViewState(
                            BalancesListItems.combineItems(balances, offersPojo.offersValue),
                            state.currentStatus == Status2.LOADING,
                            state.errorCause
                    )
                })
    }

    /**
     * Each emission of defaultAccountState is turned into a view-state stream by loadViewState.
     */
    fun observeState(): Observable<BalancesViewState> {
        return balanceStorage.defaultAccountState
                .flatMap { loadViewState(it) }
    }

}
